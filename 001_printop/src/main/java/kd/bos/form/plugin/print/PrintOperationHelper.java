/*
 * Gives print code one call that raises the print count of the given bills of a form, each counted
 * as a print.
 */
package kd.bos.form.plugin.print;

import java.util.List;

import kd.bos.entity.property.PrintCountProp;
import kd.bos.print.service.util.PrintClientUtil;

public class PrintOperationHelper {

    /**
     * 更新单据打印次数
     */
    public static void updatePrintCountField(String formId, List<Object> billIds) {
        PrintClientUtil.updatePrintCountField(formId, billIds, PrintCountProp.PrintRecordModel.PRINT);
    }
}
