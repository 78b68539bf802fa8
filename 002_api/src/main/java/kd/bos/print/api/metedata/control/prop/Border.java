/*
 * Describes a border as three per-side properties, color, width and style, each a BorderProp.
 * newDefault builds a complete border, toObject and toLocalObject turn generic maps into a Border
 * or per-locale Border values by a fastjson round trip, and equals compares borders by these three
 * properties.
 */
package kd.bos.print.api.metedata.control.prop;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;

import kd.bos.print.api.metedata.LocaleValue;

/**
 * 
 * 边框属性
 *
 */
public class Border implements Serializable {
	private static final long serialVersionUID = 416503794410684733L;
	
	private BorderProp<String> color;
	
	private BorderProp<Number> width;
	
	private BorderProp<String> style;
	
	/**
	 * Each side gets color #000000, width 0 and style solid, so the default border has all its
	 * properties set but zero width.
	 */
	public static Border newDefault() {
		Border border = new Border();
		
		BorderProp<String> color = new BorderProp<String>();
		color.setTop("#000000");
		color.setRight("#000000");
		color.setLeft("#000000");
		color.setBottom("#000000");
		
		BorderProp<Number> width = new BorderProp<Number>();
		width.setTop(0);
		width.setRight(0);
		width.setLeft(0);
		width.setBottom(0);
		
		BorderProp<String> style = new BorderProp<String>();
		style.setTop("solid");
		style.setRight("solid");
		style.setLeft("solid");
		style.setBottom("solid");
		
		border.setColor(color);
		border.setWidth(width);
		border.setStyle(style);
		
		return border;
	}
	
	public BorderProp<String> getColor() {
		return color;
	}

	public void setColor(BorderProp<String> color) {
		this.color = color;
	}

	public BorderProp<Number> getWidth() {
		return width;
	}

	public void setWidth(BorderProp<Number> width) {
		this.width = width;
	}

	public BorderProp<String> getStyle() {
		return style;
	}

	public void setStyle(BorderProp<String> style) {
		this.style = style;
	}

	/**
	 * The argument must be a Map or the cast fails; it is written to a JSON string and parsed back
	 * as a Border, so its keys must match the property names color, width and style.
	 */
	public static Object toObject(Object object) {
		Map<String, Object> map = (Map<String, Object>) object;
		String str = JSONObject.toJSONString(map);
		return JSONObject.parseObject(str, Border.class);
	}

	/**
	 * Each map entry becomes one key of the LocaleValue, and its value goes through the same JSON
	 * round trip as in toObject; for example an entry keyed k yields k mapped to the parsed
	 * Border.
	 */
	public static Object toLocalObject(Object object) {
		Map<String, Object> map = (Map<String, Object>) object;
		LocaleValue<Border> lv = new LocaleValue<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object obj = entry.getValue();
			String str = JSONObject.toJSONString(obj);
			Border border = JSONObject.parseObject(str, Border.class);
			lv.put(entry.getKey(), border);
		}
		return lv;
	}

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof Border)){
			return false;
		}
		Border other = (Border) obj;
		return  equalVal(getWidth(),other.getWidth())
				&& equalVal(getStyle(),other.getStyle())
				&& equalVal(getColor(),other.getColor()) ;
	}

	/**
	 * Two nulls count as equal, and a null against a non-null does not; otherwise
	 * BorderProp.equals decides.
	 */
	private boolean equalVal(BorderProp first,BorderProp second){
		if(first == null){
			return first == second;
		}
		return first.equals(second);
	}
}
