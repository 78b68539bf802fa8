/*
 * Messages for printer sync in the print operation log; each keeps a Chinese default text and a
 * resource id.
 */
package kd.bos.print.business.utils;

import kd.bos.dataentity.resource.ResManager;

/**
 * Messages of the print operation log.
 */
public enum PrintOpLogMsgEnum {
    PRINTER_ADD_SUCCESS("同步添加打印机成功。", "PrintOpLogMsgEnum_0"),
    PRINTER_ADD_FAIL("同步添加打印机失败。", "PrintOpLogMsgEnum_1"),
    PRINTER_DEL_SUCCESS("同步删除打印机成功。", "PrintOpLogMsgEnum_2"),
    PRINTER_DEL_FAIL("同步删除打印机失败。", "PrintOpLogMsgEnum_3");

    private final String msg;
    private final String resId;

    PrintOpLogMsgEnum(String msg, String resId) {
        this.msg = msg;
        this.resId = resId;
    }

    /**
     * Loads the text from bos-print-business on every call, with msg given as the default.
     */
    public String getMsg() {
        return ResManager.loadKDString(msg, resId, "bos-print-business");
    }
}
