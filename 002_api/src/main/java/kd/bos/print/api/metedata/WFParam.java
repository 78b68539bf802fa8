package kd.bos.print.api.metedata;

import java.io.Serializable;

/**
 * Workflow parameters of a template, kept as an object of its own (ControlField.Type.OBJECT).
 */
public class WFParam implements Serializable {
}
