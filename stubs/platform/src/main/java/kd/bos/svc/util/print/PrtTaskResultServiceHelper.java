/* Stand-in for the platform: print task results, rows of t_svc_printresult with their attachments in t_svc_printattach. */
package kd.bos.svc.util.print;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class PrtTaskResultServiceHelper {
    public static void addAttach(String taskId, String fileName, byte[] data) {
        DB.update(DBRoute.basedata, "insert into t_svc_printattach (fid, ftaskid, ffilename, fdata) values (?, ?, ?, ?)",
                DB.genLongId("t_svc_printattach"), taskId, fileName, data);
    }

    /** Null when no print result has this task id. */
    public static PrtTaskResult getPrtResult(String taskId) {
        boolean exists = DB.query(DBRoute.basedata, "select 1 from t_svc_printresult where ftaskid = ?", new Object[]{taskId},
                rs -> rs.next());
        if (!exists) {
            return null;
        }
        return DB.query(DBRoute.basedata, "select fid, ffilename from t_svc_printattach where ftaskid = ? order by fid",
                new Object[]{taskId}, rs -> {
                    PrtTaskResult result = new PrtTaskResult(taskId);
                    while (rs.next()) {
                        result.getAttach().add(new PrtTaskResult.Attach(rs.getString(1), rs.getString(2)));
                    }
                    return result;
                });
    }
}
