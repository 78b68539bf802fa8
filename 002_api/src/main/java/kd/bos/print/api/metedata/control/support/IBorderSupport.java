/*
 * Lets a control expose its border per language as a LocaleValue, along with a border type kept as
 * text.
 */
package kd.bos.print.api.metedata.control.support;

import kd.bos.print.api.metedata.LocaleValue;
import kd.bos.print.api.metedata.control.prop.Border;

/**
 * 边框支持接口
 */
public interface IBorderSupport {

	LocaleValue<Border> getBorder();

	void setBorder(LocaleValue<Border> border);

	String getBorderType();

	void setBorderType(String borderType);
}
