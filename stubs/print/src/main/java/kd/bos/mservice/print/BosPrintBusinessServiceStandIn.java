/* Stand-in for the new print engine (a renderer, not rebuilt): writes one attachment per print task. */
package kd.bos.mservice.print;

import kd.bos.print.PrintEngineOutput;
import kd.bos.print.api.PrintParam;
import kd.bos.print.api.PrintTask;

public class BosPrintBusinessServiceStandIn implements BosPrintBusinessService {
    @Override
    public void doPrint(String taskId, PrintParam param) {
        for (PrintTask task : param.getTaskList()) {
            PrintEngineOutput.write(taskId, param.getExpType(), param.getServiceN(), param.getPrinterName(),
                    task.getFormId(), task.getTplId(), task.getPkIds());
        }
    }
}
