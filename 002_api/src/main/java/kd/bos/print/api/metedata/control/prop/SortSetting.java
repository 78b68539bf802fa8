/*
 * Holds one entry sort rule as the field to sort by and its order, both kept as free strings.
 */
package kd.bos.print.api.metedata.control.prop;

import java.io.Serializable;

/**
 * 分录排序规则：排序字段与顺序
 */
public class SortSetting implements Serializable {

    private String field;
    private String order;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
