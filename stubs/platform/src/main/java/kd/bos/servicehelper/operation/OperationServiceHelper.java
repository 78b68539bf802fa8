/* Stand-in for the platform: runs an entity operation; the stand-in knows the "save" operation. */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.ORM;

public class OperationServiceHelper {
    public static OperationResult executeOperate(String operationKey, String entity, DynamicObject[] objs, OperateOption option) {
        OperationResult result = new OperationResult();
        if ("save".equals(operationKey)) {
            ORM.save(objs);
        } else {
            result.setSuccess(false);
        }
        return result;
    }
}
