/*
 * Describes a table tail control that carries its own border, kept per locale as a LocaleValue of
 * Border, plus a border type string and the id of the grid it belongs to. The grid points back to
 * it through its own tableTailId.
 */
package kd.bos.print.api.metedata.control.grid.tabletail;

import kd.bos.print.api.metedata.LocaleValue;
import kd.bos.print.api.metedata.control.BaseControl;
import kd.bos.print.api.metedata.control.ControlField;
import kd.bos.print.api.metedata.control.prop.Border;
import kd.bos.print.api.metedata.control.support.IBorderSupport;

/**
 * 表尾控件：针对卡片区和表格整体保留一个表尾区，这个表尾区的区域使用它自己的边框与绘制。 表尾区最多只能绘制一行数据（一张卡片/表格的一行数据）。 表尾控件只有一个绘制区域。
 * 此绘制区域没有数据源，因此，此控件的绘制不提供绑定功能。
 */
public class TableTail extends BaseControl implements IBorderSupport {

	@ControlField(type = ControlField.Type.SPECIAL, target = Border.class)
	private LocaleValue<Border> border;

	private String borderType;

	/**
	 * Id of the owning grid, the counterpart of the tableTailId held by CardGrid or DataGrid.
	 */
	private String parentGridId;

	@Override
	public LocaleValue<Border> getBorder() {
		return border;
	}

	@Override
	public void setBorder(LocaleValue<Border> border) {
		this.border = border;
	}

	@Override
	public String getBorderType() {
		return borderType;
	}

	@Override
	public void setBorderType(String borderType) {
		this.borderType = borderType;
	}

	public String getParentGridId() {
		return parentGridId;
	}

	public void setParentGridId(String parentGridId) {
		this.parentGridId = parentGridId;
	}

}
