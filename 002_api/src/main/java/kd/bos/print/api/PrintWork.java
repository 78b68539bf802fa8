/*
 * Carries the settings of one print job: page id, language, export type, printer, paper-saving and
 * page-separation flags, extra parameters, the task list and a file storage type. setExpType also
 * picks a storage type, so the order of the setter calls matters. Several getters hand back
 * substitutes rather than null fields: an empty task list, an empty parameter map, and a forced
 * false for page separation while paper saving is on. The IPrintWorkExt defaults are not
 * overridden here, so this class reports null for its service and printer name.
 */
package kd.bos.print.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintWork implements IPrintWorkExt {


    private String pageId;
    private String printLang;
    /**
     * Defaults to PDF, so a job whose type is never set keeps "pdf" and no storage type is chosen
     * for it.
     */
    private String expType = "pdf";
    private String printerId;
    private boolean isVerEconomizePaper;
    private boolean isHorEconomizePaper;
    private String pageNumType;
    private boolean isPageSeparation;
    private Map<String, Object> extParam;
    private List<PrintTask> taskList;
    private FileStorageType fileStorageType;
    private boolean isBizOp;




    /**
     * Fixed export codes; setExpType takes a plain string, so these codes are compared by text and
     * not by enum value.
     */
    public enum EXP_TYPE {
        EXP_PDF("pdf"), EXP_XLS("xls"),EXP_CLIENT("client"),
        EXP_CLIENTPREVIEW("clientpreview"),
        EXP_PNG("png");
        private String code;

        EXP_TYPE(String str) {
            this.code = str;
        }

        public String getCode() {
            return this.code;
        }
    }



    /**
     * Creates the list on the first add; use this instead of adding to getTaskList(), which can
     * return an immutable empty list.
     */
    public void add(PrintTask task) {
        if (taskList == null) taskList = new ArrayList<>(10);
        taskList.add(task);
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getExpType() {
        return expType;
    }

    public void setExpType(String expType) {
        this.expType = expType;
        // Any type other than "pdf", "xls" or "1" (case ignored), such as "png" or "client",
        // selects TEMP_FILE only if no storage type has been set yet. A later setFileStorageType
        // call still overrides this choice.
        if (!"pdf".equalsIgnoreCase(expType) && !"xls".equalsIgnoreCase(expType) && !"1".equalsIgnoreCase(expType) && fileStorageType == null) {
            fileStorageType = FileStorageType.TEMP_FILE;
        }
    }


    public boolean isVerEconomizePaper() {
        return isVerEconomizePaper;
    }

    public void setVerEconomizePaper(boolean verEconomizePaper) {
        isVerEconomizePaper = verEconomizePaper;
    }

    public boolean isHorEconomizePaper() {
        return isHorEconomizePaper;
    }

    public String getPrintLang() {
        return printLang;
    }

    public void setPrintLang(String printLang) {
        this.printLang = printLang;
    }


    public void setHorEconomizePaper(boolean horEconomizePaper) {
        isHorEconomizePaper = horEconomizePaper;
    }

    public String getPageNumType() {
        return pageNumType;
    }

    public void setPageNumType(String pageNumType) {
        this.pageNumType = pageNumType;
    }

    public boolean isPageSeparation() {
        // Either paper-saving flag forces false, whatever was stored by setPageSeparation.
        if (isHorEconomizePaper() || isVerEconomizePaper()) return false;
        return isPageSeparation;
    }

    public void setPageSeparation(boolean pageSeparation) {
        isPageSeparation = pageSeparation;
    }

    public List<PrintTask> getTaskList() {
        // Collections.emptyList() is immutable, so callers must not add to the result while the
        // field is null.
        if (taskList == null) return Collections.emptyList();
        return taskList;
    }

    public void setTaskList(List<PrintTask> taskList) {
        this.taskList = taskList;
    }

    public Map<String, Object> getExtParam() {
        // The new map is not stored, so entries put into it are lost until setExtParam assigns a
        // real map.
        if (extParam == null) return new HashMap<>(0);
        return extParam;
    }

    public void setExtParam(Map<String, Object> extParam) {
        this.extParam = extParam;
    }

    public boolean isBizOp() {
        return isBizOp;
    }

    public void setBizOp(boolean bizOp) {
        isBizOp = bizOp;
    }

    public FileStorageType getFileStorageType() {
        return fileStorageType;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public void setFileStorageType(FileStorageType fileStorageType) {
        this.fileStorageType = fileStorageType;
    }
}
