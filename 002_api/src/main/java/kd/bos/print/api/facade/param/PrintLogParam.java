package kd.bos.print.api.facade.param;

import java.io.Serializable;
import java.util.Map;

/**
 * What a print operation log is written for: the entity, the operation and each printed key with
 * its bill number.
 */
public class PrintLogParam implements Serializable {

    private String entityId;
    private String opName;
    private Map<Object, String> pkBillNoMap;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    public Map<Object, String> getPkBillNoMap() {
        return pkBillNoMap;
    }

    public void setPkBillNoMap(Map<Object, String> pkBillNoMap) {
        this.pkBillNoMap = pkBillNoMap;
    }
}
