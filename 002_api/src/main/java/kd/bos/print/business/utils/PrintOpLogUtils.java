package kd.bos.print.business.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ServiceLoader;

import kd.bos.context.RequestContext;
import kd.bos.form.IFormView;
import kd.bos.log.api.AppLogInfo;
import kd.bos.print.api.facade.IPrintServiceFacade;
import kd.bos.print.api.facade.param.PrintLogParam;
import kd.bos.servicehelper.log.LogServiceHelper;

/**
 * Writes print operation logs. Every print service facade registered through ServiceLoader is
 * asked before a log is written, and any one of them can cancel the log.
 */
public class PrintOpLogUtils {

    private static final List<IPrintServiceFacade> FACADES = new ArrayList<>();

    static {
        ServiceLoader.load(IPrintServiceFacade.class).forEach(FACADES::add);
    }

    public static boolean cancelOpLog() {
        return FACADES.stream().anyMatch(IPrintServiceFacade::cancelOpLog);
    }

    public static AppLogInfo buildLogInfo(IFormView view, String opName, String message) {
        return newLogInfo(view.getFormShowParameter().getFormId(), opName, message);
    }

    public static void addLog(String bizAppId, String entityId, String opName, String description, PrintOpLogMsgEnum msg) {
        AppLogInfo logInfo = newLogInfo(entityId, opName, msg.getMsg() + description);
        logInfo.setBizAppID(bizAppId);
        PrintLogParam logParam = new PrintLogParam();
        logParam.setEntityId(entityId);
        logParam.setOpName(opName);
        addLog(logInfo, logParam);
    }

    /**
     * Each facade sees the log parameter first; the entry is written unless one cancels the log.
     */
    public static void addLog(AppLogInfo logInfo, PrintLogParam logParam) {
        FACADES.forEach(facade -> facade.beforeDoOperationLog(logParam));
        if (!cancelOpLog()) {
            LogServiceHelper.addLog(logInfo);
        }
    }

    private static AppLogInfo newLogInfo(String entityId, String opName, String message) {
        AppLogInfo logInfo = new AppLogInfo();
        logInfo.setBizObjID(entityId);
        logInfo.setOpName(opName);
        logInfo.setOpDescription(message);
        logInfo.setUserID(RequestContext.get().getCurrUserId());
        logInfo.setOrgID(RequestContext.get().getOrgId());
        logInfo.setOpTime(new Date());
        return logInfo;
    }
}
