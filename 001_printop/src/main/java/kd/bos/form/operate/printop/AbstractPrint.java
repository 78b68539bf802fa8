package kd.bos.form.operate.printop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.operate.DefaultDynamicFormOperate;
import kd.bos.print.PrintJob;
import kd.bos.print.api.facade.param.PrintLogParam;
import kd.bos.print.business.utils.PrintOpLogUtils;

/**
 * 打印操作基类
 * The print setting is the operation's parameter in its metadata, a JSON text:
 * {"printlang": "...", "templates": [{"id": "...", "newPrint": true}, ...]}. Selected keys, the
 * extParam option and the template selection form are those of SelectTplPrint.
 */
public abstract class AbstractPrint extends DefaultDynamicFormOperate {

    private static final String BOS_NOTEPRINT = "bos-noteprint";

    protected PrintTypes printTypes;

    /**
     * True when no template was set and the template selection form was opened instead.
     */
    protected boolean showSelectPrintForm;

    private Map<String, Object> opMeta;

    private Map<String, Object> printSetting = new HashMap<>(0);

    private List<PrintJob> printJobs;

    @Override
    public void initialize(Map<String, Object> opMeta) {
        super.initialize(opMeta);
        this.opMeta = opMeta;
        Object parameter = opMeta == null ? null : opMeta.get("parameter");
        if (StringUtils.isNotBlank(parameter)) {
            printSetting = SerializationUtils.fromJsonString(parameter.toString(), Map.class);
        }
    }

    /**
     * Nothing selected stops the operation with a tip. Without a template, the template selection
     * form is opened as SelectTplPrint opens it.
     */
    @Override
    protected boolean beforeInvokeOperation(OperationResult opResult) {
        if (selectTplPrint().getPKIds().isEmpty()) {
            getView().showTipNotification(ResManager.loadKDString("请选择要打印的数据。", "AbstractPrint_0", BOS_NOTEPRINT));
            return false;
        }
        if (getTemplates().isEmpty()) {
            selectTplPrint().execute(opMeta);
            showSelectPrintForm = true;
        }
        return true;
    }

    protected Map<String, Object> getPrintSetting() {
        return printSetting;
    }

    /**
     * One job per template of the setting, in its order, for the selected bills.
     */
    protected List<PrintJob> getPrintJobs() {
        if (printJobs == null) {
            printJobs = new ArrayList<>();
            List<Object> pkIds = selectTplPrint().getPKIds();
            for (Map<String, Object> template : getTemplates()) {
                PrintJob job = new PrintJob();
                job.setBillIds(pkIds);
                job.setFormId(getEntityTypeId());
                job.setPageId(getView().getPageId());
                job.setTemplateId(template.get("id"));
                printJobs.add(job);
            }
        }
        return printJobs;
    }

    /**
     * Splits the jobs into "newPrintJobs" and "oldPrintJobs" by their template's newPrint mark,
     * both in the setting's order.
     */
    protected Map<String, List<PrintJob>> classifySortPrintJob(List<PrintJob> jobs) {
        Map<String, List<PrintJob>> classified = new HashMap<>(2);
        classified.put("newPrintJobs", new ArrayList<>());
        classified.put("oldPrintJobs", new ArrayList<>());
        for (Map<String, Object> template : getTemplates()) {
            String key = Boolean.TRUE.equals(template.get("newPrint")) ? "newPrintJobs" : "oldPrintJobs";
            for (PrintJob job : jobs) {
                if (String.valueOf(template.get("id")).equals(String.valueOf(job.getTemplateId()))) {
                    classified.get(key).add(job);
                }
            }
        }
        return classified;
    }

    protected Map<String, Object> getExtParamMap() {
        return selectTplPrint().getExtParamFromOption();
    }

    /**
     * The entity printed, as SelectTplPrint finds it for the view.
     */
    protected String getEntityTypeId() {
        return selectTplPrint().getEntityTypeId();
    }

    protected String getFormId() {
        return getView().getFormShowParameter().getFormId();
    }

    /**
     * 记录操作日志
     */
    protected void addLog() {
        if (!isLogEnable()) {
            return;
        }
        String opName = String.valueOf(getOperateName());
        PrintLogParam logParam = new PrintLogParam();
        logParam.setEntityId(getEntityTypeId());
        logParam.setOpName(opName);
        PrintOpLogUtils.addLog(PrintOpLogUtils.buildLogInfo(getView(), opName,
                String.format(ResManager.loadKDString("%s成功", "AbstractPrint_39", BOS_NOTEPRINT), opName)), logParam);
    }

    private List<Map<String, Object>> getTemplates() {
        Object templates = printSetting.get("templates");
        return templates == null ? Collections.emptyList() : (List<Map<String, Object>>) templates;
    }

    /**
     * A SelectTplPrint on this operation's view, option and parameters.
     */
    private SelectTplPrint selectTplPrint() {
        SelectTplPrint selectTplPrint = new SelectTplPrint();
        selectTplPrint.setView(getView());
        selectTplPrint.setOption(getOption());
        selectTplPrint.setParameter(getParameter());
        return selectTplPrint;
    }
}
