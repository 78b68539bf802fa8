/*
 * Plain serialisable bean for one print request; each setter stores its value unchecked and each
 * getter returns it, and PrintParam.add collects such tasks into its task list.
 */
package kd.bos.print.api;

import java.io.Serializable;
import java.util.List;

/**
 * One template to print for a list of bills of a form.
 */
public class PrintTask implements Serializable {

    /**
     * Keys of the bills to print, kept as the very list passed in.
     */
    private List<Object> pkIds;
    private String formId;
    private String pageId;
    private String tplId;
    /**
     * Print type as free text; nothing here restricts its values.
     */
    private String printType;

    public List<Object> getPkIds() {
        return pkIds;
    }

    public void setPkIds(List<Object> pkIds) {
        this.pkIds = pkIds;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTplId() {
        return tplId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }

    public String getPrintType() {
        return printType;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }
}
