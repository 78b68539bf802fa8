/*
 * Holds the settings of a detail table grid: data source with display text, header rows repeated
 * on each page, which rows repeat on each page, blank row removal, child grid ids, sort rules with
 * their display text, a filter as text and value, the linked table tail id and a stat-with-data
 * flag. Every accessor only reads or writes its field, so the class enforces no link between
 * flags; for example fixedRowCount is kept even while fixedRowAtPage is false.
 */
package kd.bos.print.api.metedata.control.grid.datagrid;

import java.util.List;

import kd.bos.print.api.metedata.control.ControlField;
import kd.bos.print.api.metedata.control.grid.layoutgrid.LayoutGrid;
import kd.bos.print.api.metedata.control.prop.SortSetting;
import kd.bos.print.api.metedata.control.support.ITableTailSupport;

/**
 * 数据表格（明细分录）
 */
public class DataGrid extends LayoutGrid implements ITableTailSupport {
    /**
     * Key of the bound data source; dataSourceText holds its display text, and the class does not
     * keep the two in step.
     */
    private String dataSource;
    private String dataSourceText;

    /**
     * 按页重复打印明细标题
     */
    private boolean fixedRowAtPage;

    /**
     * 标题所占行数
     */
    private int fixedRowCount;

    /**
     * 按页重复打印明细
     */
    private boolean normalRowEveryPage;

    /**
     * 按页重复打印小计、合计
     */
    private boolean statRowEveryPage;

    /**
     * 去掉空行
     */
    private boolean notBlankRow;

    /**
     * 下级明细表格
     */
    private List<String> subGridId;


    /**
     * 分录排序规则
     */
    @ControlField(type = ControlField.Type.SPECIAL, target = SortSetting.class)
    private List<SortSetting> sortSettings;

    /**
     * 分录排序规则显示文本
     */
    private String sortSettingsText;

    /**
     * 过滤条件
     */
    private String filterSettingText;
    /**
     * Filter value that goes with filterSettingText; the two are stored separately and the class
     * does not check that they agree.
     */
    private String filterSettingValue;

    /**
     * Id of the linked table tail control, read and written through ITableTailSupport.
     */
    private String tableTailId;

    /**
     * 开启分组统计时，制定统计分录数据
     */
    private boolean statWithData;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataSourceText() {
        return dataSourceText;
    }

    public void setDataSourceText(String dataSourceText) {
        this.dataSourceText = dataSourceText;
    }

    public boolean isFixedRowAtPage() {
        return fixedRowAtPage;
    }

    public void setFixedRowAtPage(boolean fixedRowAtPage) {
        this.fixedRowAtPage = fixedRowAtPage;
    }

    /**
     * Returns 0 when never set, because a primitive int field defaults to zero.
     */
    public int getFixedRowCount() {
        return fixedRowCount;
    }

    public void setFixedRowCount(int fixedRowCount) {
        this.fixedRowCount = fixedRowCount;
    }

    public boolean isNormalRowEveryPage() {
        return normalRowEveryPage;
    }

    public void setNormalRowEveryPage(boolean normalRowEveryPage) {
        this.normalRowEveryPage = normalRowEveryPage;
    }

    public boolean isStatRowEveryPage() {
        return statRowEveryPage;
    }

    public void setStatRowEveryPage(boolean statRowEveryPage) {
        this.statRowEveryPage = statRowEveryPage;
    }

    public boolean isNotBlankRow() {
        return notBlankRow;
    }

    public void setNotBlankRow(boolean notBlankRow) {
        this.notBlankRow = notBlankRow;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this grid; null
     * when never set.
     */
    public List<String> getSubGridId() {
        return subGridId;
    }

    public void setSubGridId(List<String> subGridId) {
        this.subGridId = subGridId;
    }


    /**
     * Returns the stored list, which the ControlField annotation on the field marks as SPECIAL
     * with SortSetting as its target type; null when never set.
     */
    public List<SortSetting> getSortSettings() {
        return sortSettings;
    }

    public void setSortSettings(List<SortSetting> sortSettings) {
        this.sortSettings = sortSettings;
    }

    public String getSortSettingsText() {
        return sortSettingsText;
    }

    public void setSortSettingsText(String sortSettingsText) {
        this.sortSettingsText = sortSettingsText;
    }


    public String getFilterSettingText() {
        return filterSettingText;
    }

    public void setFilterSettingText(String filterSettingText) {
        this.filterSettingText = filterSettingText;
    }

    public String getFilterSettingValue() {
        return filterSettingValue;
    }

    public void setFilterSettingValue(String filterSettingValue) {
        this.filterSettingValue = filterSettingValue;
    }

    @Override
    public String getTableTailId() {
        return this.tableTailId;
    }

    @Override
    public void setTableTailId(String tableTailId) {
        this.tableTailId = tableTailId;
    }

    public boolean isStatWithData() {
        return statWithData;
    }

    public void setStatWithData(boolean statWithData) {
        this.statWithData = statWithData;
    }
}
