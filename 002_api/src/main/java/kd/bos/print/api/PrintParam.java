/*
 * Print job parameters: it extends PrintWork with a bill form id, a service string, a copy count
 * and a printer name. It overrides the two IPrintWorkExt defaults so they return the stored fields
 * instead of null.
 */
package kd.bos.print.api;

import java.io.Serializable;

public final class PrintParam extends PrintWork implements Serializable {


    private String billFormId;

    private String serviceN;

    private int copyNum;

    private String printerName;


    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }


    /**
     * Returns the stored field, which is null until set, rather than the interface default.
     */
    @Override
    public String getServiceN() {
        return serviceN;
    }

    public void setServiceN(String serviceN) {
        this.serviceN = serviceN;
    }


    public int getCopyNum() {
        return copyNum;
    }

    /**
     * No range check is applied here; an unset value stays at the int default of 0.
     */
    public void setCopyNum(int copyNum) {
        this.copyNum = copyNum;
    }


    @Override
    public String getPrinterName() {
        return printerName;
    }


    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }
}
