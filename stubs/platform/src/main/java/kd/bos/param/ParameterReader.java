/*
 * Stand-in for the platform: bill parameters are rows of bos_billparameter on the stand-in
 * database; public parameters are an in-memory map that the host fills.
 */
package kd.bos.param;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class ParameterReader {
    private static final Map<String, Object> PUBLIC_PARAMETERS = new ConcurrentHashMap<>();

    public static DynamicObject getBillParameter(String formId) {
        return BusinessDataServiceHelper.loadSingleFromCache("bos_billparameter",
                new QFilter[]{new QFilter("formid", "=", formId)});
    }

    public static Map<String, Object> loadPublicParameterFromCache() {
        return PUBLIC_PARAMETERS;
    }
}
