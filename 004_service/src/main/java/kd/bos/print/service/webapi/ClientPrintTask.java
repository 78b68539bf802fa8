/*
 * Collects the print tasks reported for one print client service number, each task a map of
 * values. tasks starts empty and grows through addTask; getTasks returns the live list rather than
 * a copy.
 */
package kd.bos.print.service.webapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The client print tasks of a print client service.
 */
public class ClientPrintTask {

    private String serviceNumber;
    private final List<Map<String, Object>> tasks = new ArrayList<>();

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public List<Map<String, Object>> getTasks() {
        return tasks;
    }

    public void addTask(Map<String, Object> task) {
        tasks.add(task);
    }
}
