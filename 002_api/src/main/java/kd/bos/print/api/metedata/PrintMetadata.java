/*
 * Root of a print template's metadata, extending Control with identifiers for the entity, form,
 * version, application and template. It also holds data source references, plugins and the
 * original language. Its paper, nested control lists and WFParam fields are each marked with a
 * ControlField type that declares how the field is treated. toString produces JSON through
 * SerializeUtils.
 */
package kd.bos.print.api.metedata;

import java.util.List;

import kd.bos.print.api.metedata.control.Control;
import kd.bos.print.api.metedata.control.ControlField;
import kd.bos.print.api.metedata.control.Paper;
import kd.bos.print.api.utils.SerializeUtils;

public class PrintMetadata extends Control {
	private String entityId;
	private String formId;
	private String version;
	private String bizappId;
	private String stplId;
    private String refDs;
	private String customDs;
	private String plugins;
	/**
	 * Starts as LocaleValue.DEFAULT_LANG, the same default language that LocaleValue uses.
	 */
	private String oriLang = LocaleValue.DEFAULT_LANG;

	/**
	 * Marked as a single nested control.
	 */
	@ControlField(type = ControlField.Type.CONTROL)
	private Paper paper;

	/**
	 * Marked as child controls; the list's type holds a list of Control lists.
	 */
	@ControlField(type = ControlField.Type.CHILDS)
	private List<List<Control>> pages;

	/**
	 * Marked as an object field whose target class is WFParam.
	 */
	@ControlField(type = ControlField.Type.OBJECT, target = WFParam.class)
	private WFParam wfParam;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getBizappId() {
		return bizappId;
	}

	public void setBizappId(String bizappId) {
		this.bizappId = bizappId;
	}

	public String getRefDs() {
		return refDs;
	}

	public void setRefDs(String refDs) {
		this.refDs = refDs;
	}

	public String getCustomDs() {
		return customDs;
	}

	public void setCustomDs(String customDs) {
		this.customDs = customDs;
	}
	public List<List<Control>> getPages() {
		return pages;
	}

	public void setPages(List<List<Control>> pages) {
		this.pages = pages;
	}

	public Paper getPaper() {
		return paper;
	}

	public void setPaper(Paper paper) {
		this.paper = paper;
	}

	public String getPlugins() {
		return plugins;
	}

	public void setPlugins(String plugins) {
		this.plugins = plugins;
	}

	/**
	 * Serializes the whole object to JSON, so it may be costly to call on large templates.
	 */
	@Override
	public String toString() {
		return SerializeUtils.toJsonString(this);
	}

	public String getStplId() {
		return stplId;
	}

	public void setStplId(String stplId) {
		this.stplId = stplId;
	}

	public WFParam getWfParam() {
		return wfParam;
	}

	public void setWfParam(WFParam wfParam) {
		this.wfParam = wfParam;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getOriLang() {
		return oriLang;
	}

	public void setOriLang(String oriLang) {
		this.oriLang = oriLang;
	}

}
