/*
 * Checks the default methods of the data-source and print service facades, and that with no facade
 * cancelling, PrintOpLogUtils writes its log entry.
 */
package kd.bos.print.api.facade;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.log.api.AppLogInfo;
import kd.bos.print.business.utils.PrintOpLogMsgEnum;
import kd.bos.print.business.utils.PrintOpLogUtils;
import kd.bos.servicehelper.log.LogServiceHelper;

class FacadeDefaultsTest {

    @Test
    void dataSourceFacadeDefaults() {
        IPrtDataSourceFacade facade = new IPrtDataSourceFacade() { };
        // The default entity filter accepts an entry type with an empty alias and rejects one with
        // a table alias, while a main entity type passes with an alias.
        assertTrue(facade.entityTypeFilter().test(new EntryType("e", "", Map.of())));
        assertFalse(facade.entityTypeFilter().test(new EntryType("e", "t_entry", Map.of())));
        assertTrue(facade.entityTypeFilter().test(new MainEntityType("m", "t_main", Map.of())));
        assertEquals("t_demo_bill", facade.getDataEntityType("demo_bill").getAlias());
        List<Object> ds = List.of("a");
        // buildCustomDs by default hands back the same list object.
        assertSame(ds, facade.buildCustomDs("demo_bill", ds));
    }

    @Test
    void printServiceFacadeDefaultsLetTheOpLogBeWritten() {
        IPrintServiceFacade facade = new IPrintServiceFacade() { };
        Exception e = new Exception();
        assertSame(e, facade.exceptionProcess(e));
        assertTrue(facade.beforeDoOperate(Map.of()));
        // cancelOpLog defaults to false, so a facade that leaves it alone lets the log be written.
        assertFalse(facade.cancelOpLog());

        assertFalse(PrintOpLogUtils.cancelOpLog());
        // The new entry is found at the old list size; its description is the message alone
        // because the description passed is empty.
        int before = LogServiceHelper.getLogs().size();
        PrintOpLogUtils.addLog("cts", "bos_cloudprintmanage", "web", "", PrintOpLogMsgEnum.PRINTER_DEL_SUCCESS);
        AppLogInfo log = LogServiceHelper.getLogs().get(before);
        assertEquals("bos_cloudprintmanage", log.getBizObjID());
        assertEquals(PrintOpLogMsgEnum.PRINTER_DEL_SUCCESS.getMsg(), log.getOpDescription());
    }
}
