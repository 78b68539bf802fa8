package kd.bos.print.api.metedata.control.grid.layoutgrid;

import kd.bos.print.api.metedata.control.BaseControl;

/**
 * Base of the grids: a control laid out in rows and columns.
 */
public class LayoutGrid extends BaseControl {
}
