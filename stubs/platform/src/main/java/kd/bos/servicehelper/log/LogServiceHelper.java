/* Stand-in for the platform's operation log service: keeps the entries in memory and echoes them to standard error. */
package kd.bos.servicehelper.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.log.api.AppLogInfo;

public class LogServiceHelper {
    private static final List<AppLogInfo> LOGS = new CopyOnWriteArrayList<>();

    public static void addLog(AppLogInfo logInfo) {
        LOGS.add(logInfo);
        System.err.println("OPLOG " + logInfo.getBizObjID() + " " + logInfo.getOpName() + ": " + logInfo.getOpDescription());
    }

    public static List<AppLogInfo> getLogs() {
        return LOGS;
    }
}
