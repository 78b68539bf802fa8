/*
 * Exports the bills behind the current print jobs to Excel through the print service and offers
 * the generated files as downloads. The jobs are split into new- and old-engine groups that both
 * write under one generated print task id. The task's attachments are then read back, and each one
 * is downloaded through the print download endpoint. After a successful export, the print count of
 * each distinct bill is updated and a log is added; nothing is exported while the inherited
 * showSelectPrintForm flag is set.
 */
package kd.bos.form.operate.printop;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.bill.IBillView;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.form.IFormView;
import kd.bos.form.IMobileView;
import kd.bos.form.plugin.print.OldPrintOperationHelper;
import kd.bos.form.plugin.print.PrintOperationHelper;
import kd.bos.lang.Lang;
import kd.bos.list.IListView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mservice.print.BosPrintBusinessService;
import kd.bos.print.PrintJob;
import kd.bos.print.api.PrintParam;
import kd.bos.print.api.PrintTask;
import kd.bos.report.IReportView;
import kd.bos.service.ServiceFactory;
import kd.bos.svc.util.print.PrtTaskResult;
import kd.bos.svc.util.print.PrtTaskResultServiceHelper;
import kd.bos.url.UrlService;

/**
 * 导出Xls方法实现
 */
public class XlsPrint
        extends AbstractPrint {
    
    private static final Log log = LogFactory.getLog(XlsPrint.class);


    @Override
    protected boolean beforeInvokeOperation(OperationResult opResult) {
        printTypes = PrintTypes.Preview;
        // A view that is none of list, report, mobile or bill view returns true here, bypassing
        // the superclass checks.
        if(isDynamicForm()){
            return true;
        }
        return super.beforeInvokeOperation(opResult);
    }

    @Override
    protected OperationResult invokeOperation() {

        // 显示选择打印界面时不导出
        if(showSelectPrintForm){
            return new OperationResult();
        }

        return downloadXls();
    }

    @Override
    protected void afterInvokeOperation(OperationResult opResult) {
        // With no print jobs the method returns before the print count and the log are touched.
        if (opResult.isSuccess() && !showSelectPrintForm) {

        	if(getPrintJobs() == null) {
        		return;
        	}
            String formId = this.getEntityTypeId();
            // The set merges ids shared by several jobs, so jobs with [1,2] and [2,3] pass bills
            // 1, 2 and 3 once each.
            Set<Object> billIds = new HashSet<>(16);
            for (PrintJob job : getPrintJobs()) {
            	if(job.getBillIds() == null) {
            		continue;
            	}
                billIds.addAll(job.getBillIds());
            }
            PrintOperationHelper.updatePrintCountField(formId, new ArrayList<>(billIds));
            addLog();
        }
    }
    
    /**
     * 下载xls
     */
    private OperationResult downloadXls() {
        OperationResult result = new OperationResult();
        IFormView formview = this.getView();
        Lang curLang = RequestContext.get().getLang();
        try{

            Map<String, Object> extParamMap = getExtParamMap();
            List<PrintJob> printJobs = this.getPrintJobs();
            //分类并排序
            Map<String, List<PrintJob>> classifyPrintJob = classifySortPrintJob(printJobs);

            //切换语言
            // A non-blank "printlang" switches the request language for both print paths. The
            // saved language is restored before results are read, or when either path throws.
            String printLangStr = (String) this.getPrintSetting().get("printlang");
            if(StringUtils.isNotBlank(printLangStr)){
                RequestContext.get().setLang(Lang.from(printLangStr));
            }
            // The new and old paths share this id, so getPrtResult later returns the attachments
            // of both.
            String printTaskId = String.valueOf(DB.genLongId("t_svc_printresult"));
            //新打印
            List<PrintJob> newPrintJobs = classifyPrintJob.get("newPrintJobs");
            // classifySortPrintJob must return both "newPrintJobs" and "oldPrintJobs" entries,
            // even if empty, since each list is used without a null check.
            if (!newPrintJobs.isEmpty()) {
                //构建打印对象
                PrintParam printParam = this.buildNewPrintWork(newPrintJobs);
                printParam.setPrintLang(printLangStr);
                printParam.setExtParam(extParamMap);
                BosPrintBusinessService service = ServiceFactory.getService(BosPrintBusinessService.class);
                service.doPrint(printTaskId, printParam);
            }
            //旧打印
            List<PrintJob> oldPrintJobs = classifyPrintJob.get("oldPrintJobs");
            if(!oldPrintJobs.isEmpty()){
                OldPrintOperationHelper.doPrint(printTaskId, "xls", oldPrintJobs, extParamMap);
            }

            // 还原语言
            RequestContext.get().setLang(curLang);


            //获取结果
            PrtTaskResult taskResult = PrtTaskResultServiceHelper.getPrtResult(printTaskId);
            // A missing result or one without attachments fails silently: no download, no message.
            if (taskResult == null || taskResult.getAttach().isEmpty()) {
            	result.setSuccess(false);
                return result;
            }

            String downloadUrl = UrlService.getDomainContextUrl() + "/api/print/download.do?taskId=%s&attachId=%s";
            // Each attachment id fills the URL template with the task id, giving one download per
            // generated file.
            for (PrtTaskResult.Attach attach : taskResult.getAttach()) {
                getView().download(String.format(downloadUrl, printTaskId, attach.getAttachId()));
            }
        }catch(KDException e){
            // The language is restored here because the normal restore is skipped when a print
            // path throws; business exceptions show as a tip, others as an error message, and
            // nothing is rethrown.
            RequestContext.get().setLang(curLang);
        	result.setSuccess(false);
            log.error("打印预览报错: ",e);
            if (e instanceof KDBizException) {
                formview.showTipNotification(e.getMessage());
            } else {
                formview.showErrMessage(e.getMessage(), "");
            }
        }catch(Exception e){
            // Any other exception is rethrown after the language is restored and the result is
            // marked failed.
            RequestContext.get().setLang(curLang);
            result.setSuccess(false);
            log.error("打印预览报错: ",e);
            throw e;
        }

        return result;
    }

    /**
     * 构建新打印参数
     * @param newPrintJobs
     */
    private PrintParam buildNewPrintWork(List<PrintJob> newPrintJobs) {
        List<PrintTask> taskList = new ArrayList<PrintTask>(10);
        for (PrintJob job : newPrintJobs) {
            PrintTask task = new PrintTask();
            task.setPkIds(job.getBillIds());
            task.setFormId(job.getFormId());
            task.setPageId(job.getPageId());
            task.setTplId(String.valueOf(job.getTemplateId()));
            task.setPrintType("billForm");
            taskList.add(task);
        }
        
        PrintParam param = new PrintParam();
        // The page id comes from the first task, which exists because the caller builds this only
        // for a non-empty list.
        param.setPageId(taskList.get(0).getPageId());
        param.setBillFormId(this.getFormId());
        param.setExpType("xls");
        param.setTaskList(taskList);
		
		return param;
	}

    private boolean isDynamicForm() {
        boolean isDynamicForm = false;
        if (this.getView() instanceof IListView) {
            isDynamicForm = false;
        } else if (this.getView() instanceof IReportView) {
            isDynamicForm = false;
        } else if(this.getView() instanceof IMobileView){
            isDynamicForm = false;
        } else if(this.getView() instanceof IBillView) {
        	isDynamicForm = false;
        } else {
            isDynamicForm = true;
        }
        return isDynamicForm;
    }

}
