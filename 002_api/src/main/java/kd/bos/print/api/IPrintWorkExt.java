/*
 * Serializable print-job hooks whose two defaults return null until overridden.
 */
package kd.bos.print.api;

import java.io.Serializable;

public interface IPrintWorkExt extends Serializable {

    default String getServiceN(){
        return null;
    }

    default String getPrinterName() { return null;}

}
