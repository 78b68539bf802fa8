/*
 * Carries one print client service: its number and name, its printers, and the tenant id, tenant
 * code and instance it serves. Every field starts null and is filled through its setter.
 * PrintClientServiceTest shows queryPrinter filling in the tenant code and instance.
 */
package kd.bos.print.service.webapi;

import java.util.List;
import java.util.Map;

/**
 * A print client service with its printers (printeraddress, name) and the tenant it serves.
 */
public class ClientPrinterParam {

    private String serviceNumber;
    private String serviceName;
    /**
     * Each map holds "printeraddress" and "name". For an unknown service number queryPrinter
     * leaves this null rather than an empty list.
     */
    private List<Map<String, Object>> printers;
    private String tenantId;
    private String tenantCode;
    /**
     * The tenant's instance; tenant1 maps to "inst1" in PrintClientServiceTest.
     */
    private String instanceN;

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public List<Map<String, Object>> getPrinters() {
        return printers;
    }

    public void setPrinters(List<Map<String, Object>> printers) {
        this.printers = printers;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getInstanceN() {
        return instanceN;
    }

    public void setInstanceN(String instanceN) {
        this.instanceN = instanceN;
    }
}
