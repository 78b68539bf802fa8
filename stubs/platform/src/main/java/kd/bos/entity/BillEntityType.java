/* Stand-in for the platform: the type of a bill, which has a bill number field. */
package kd.bos.entity;

import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class BillEntityType extends MainEntityType {
    private final String billNo;

    public BillEntityType(String name, String alias, Map<String, IDataEntityProperty> properties, String billNo) {
        super(name, alias, properties);
        this.billNo = billNo;
    }

    public String getBillNo() {
        return billNo;
    }
}
