/* Stand-in for the old print engine (a renderer, not rebuilt): writes one attachment per print job. */
package kd.bos.form.plugin.print;

import java.util.List;
import java.util.Map;

import kd.bos.print.PrintEngineOutput;
import kd.bos.print.PrintJob;

public class OldPrintOperationHelper {
    public static void doPrint(String taskId, String expType, List<PrintJob> jobs, Map<String, Object> extParam) {
        for (PrintJob job : jobs) {
            PrintEngineOutput.write(taskId, expType, null, null, job.getFormId(), job.getTemplateId(), job.getBillIds());
        }
    }
}
