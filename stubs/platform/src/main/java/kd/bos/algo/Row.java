/* Stand-in for the platform: one row of a DataSet. */
package kd.bos.algo;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;

public class Row {
    private final DynamicObject record;

    public Row(DynamicObject record) {
        this.record = record;
    }

    public String getString(String field) {
        return record.getString(field);
    }

    public Date getDate(String field) {
        return (Date) record.get(field);
    }
}
