/* Stand-in for the platform: saves records on the stand-in database and returns them. */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;

public class SaveServiceHelper {
    public static Object[] save(DynamicObject[] objs) {
        return ORM.save(objs);
    }
}
