/*
 * Holds the settings of a card grid as plain properties: the bound data source with its display
 * text, a filter held as text and value, the spacing between cards, per-page card printing and the
 * id of the table tail it is linked to through ITableTailSupport. No method does more than read or
 * write its field, so the class keeps no rule between properties.
 */
package kd.bos.print.api.metedata.control.grid.cardgrid;

import kd.bos.print.api.metedata.control.grid.layoutgrid.LayoutGrid;
import kd.bos.print.api.metedata.control.support.ITableTailSupport;

public class CardGrid extends LayoutGrid implements ITableTailSupport {

    private String dataSource;
    private String dataSourceText;
    /**
     * 卡片间距
     */
    private Integer spacing;

    /**
     * 是否制定每页打印多少个卡片
     */
    private boolean pagePrint;

    private String filterSettingText;

    private String filterSettingValue;

    /**
     * Id of the linked table tail control, read and written through the ITableTailSupport getter
     * and setter; null until set.
     */
    private String tableTailId;

    /**
     * 表尾每页打印第几个卡片
     */
    private Integer pagePrintN=1;

    public CardGrid() {
    }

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

    public Integer getSpacing() {
        return spacing;
    }

    public void setSpacing(Integer spacing) {
        this.spacing = spacing;
    }

    public boolean isPagePrint() {
        return pagePrint;
    }

    public void setPagePrint(boolean pagePrint) {
        this.pagePrint = pagePrint;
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


    /**
     * The field starts at 1 instead of null, so it has a value even when the setter is never
     * called; setPagePrintN can still set it to null.
     */
    public Integer getPagePrintN() {
        return pagePrintN;
    }

    public void setPagePrintN(Integer pagePrintN) {
        this.pagePrintN = pagePrintN;
    }
}
