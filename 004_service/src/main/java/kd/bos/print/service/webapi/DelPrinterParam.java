/*
 * Names a print client service by number and lists the printer addresses to remove from it.
 * delPrinter deletes only the printers whose address matches an entry here.
 */
package kd.bos.print.service.webapi;

import java.util.List;

/**
 * The printer addresses to delete from a print client service.
 */
public class DelPrinterParam {

    private String serviceNumber;
    private List<String> printers;

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public List<String> getPrinters() {
        return printers;
    }

    public void setPrinters(List<String> printers) {
        this.printers = printers;
    }
}
