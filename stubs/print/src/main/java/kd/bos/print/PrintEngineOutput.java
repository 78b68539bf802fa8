/*
 * Stand-in for the print engines' output (the engines render and are not rebuilt): one small
 * attachment naming form, template and keys per task or job, written into the result of the task
 * id, which is recorded as a t_svc_printresult row with an ExecuteLife registered for it.
 */
package kd.bos.print;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.List;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.svc.util.print.PrtTaskResultServiceHelper;

public class PrintEngineOutput {
    /** A client export waits for the client (status A); any other is done (status B). */
    public static void write(String taskId, String expType, String serviceN, String printer, String formId, Object tplId,
                             List<Object> pkIds) {
        if (ExecuteLife.get(taskId) == null) {
            new ExecuteLife(taskId);
        }
        DB.update(DBRoute.basedata, "merge into t_svc_printresult (fid, ftaskid, fexptype, fservicen, fprinter, fstatus, fcreatetime)"
                + " key(fid) values (?, ?, ?, ?, ?, ?, ?)", Long.parseLong(taskId), taskId, expType, serviceN, printer,
                "client".equals(expType) ? "A" : "B", new Timestamp(System.currentTimeMillis()));
        String content = "form=" + formId + "\ntemplate=" + tplId + "\nkeys=" + pkIds + "\n";
        PrtTaskResultServiceHelper.addAttach(taskId, formId + "_" + tplId + "." + expType, content.getBytes(StandardCharsets.UTF_8));
    }
}
