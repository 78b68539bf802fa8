/*
 * Holds static print helpers. One asks the licence service about the "cloudprint" licence group.
 * The other loads the listed bills of a form, adds one to each bill's print-count field and saves
 * them together.
 */
package kd.bos.print.service.util;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.PrintCountProp;
import kd.bos.license.api.LicenseCheckResult;
import kd.bos.license.api.LicenseServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class PrintClientUtil {

    /**
     * 云打印许可分组
     */
    private static final String CLOUD_PRINT_LICENSE_GROUP = "cloudprint";

    /**
     * Returns the licence service's result unchanged; the caller decides what to do with it.
     */
    public static LicenseCheckResult checkCloudPrintLicense() {
        return LicenseServiceHelper.checkPerformGroup(CLOUD_PRINT_LICENSE_GROUP);
    }

    /**
     * Raises the print-count field of each bill by one. A form without a print-count field is
     * left as it is.
     */
    public static void updatePrintCountField(String formId, List<Object> pkIds, PrintCountProp.PrintRecordModel model) {
        MainEntityType entityType = EntityMetadataCache.getDataEntityType(formId);
        String countField = null;
        // When a form has several PrintCountProp properties, the last one found is used.
        for (IDataEntityProperty property : entityType.getProperties()) {
            if (property instanceof PrintCountProp) {
                countField = property.getName();
            }
        }
        // Returns before any load when the form has no print-count field or no ids were given.
        if (countField == null || pkIds == null || pkIds.isEmpty()) {
            return;
        }
        DynamicObject[] bills = BusinessDataServiceHelper.load(pkIds.toArray(), entityType);
        for (DynamicObject bill : bills) {
            Object count = bill.get(countField);
            // A null count counts as 0, so a bill never printed becomes 1 and a stored 4 becomes
            // 5.
            bill.set(countField, (count == null ? 0 : ((Number) count).intValue()) + 1);
        }
        // All the bills are saved in a single call.
        SaveServiceHelper.save(bills);
    }
}
