/*
 * Drives PrintClientService against basedata tables filled with plain SQL inserts: print services,
 * printers, print results, a demo bill and fonts. Each test uses its own ids and service numbers
 * (100s for delete, 200s for query and so on), so one test's rows never match another's queries.
 * After each call the tests read the tables back through count() and status(). The tenant set once
 * before all tests is what queryPrinter reports.
 */
package kd.bos.print.service.webapi.service;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.dc.utils.AccountUtils;
import kd.bos.exception.KDBizException;
import kd.bos.print.core.exception.PrintException;
import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.service.webapi.ClientPrintTask;
import kd.bos.print.service.webapi.ClientPrinterParam;
import kd.bos.print.service.webapi.DelPrinterParam;
import kd.bos.svc.acl.AclAdapter;
import kd.bos.tenant.TenantInfo;

class PrintClientServiceTest {

    private final PrintClientService service = new PrintClientService();

    /**
     * Runs once before any test. Tenant1 with code t1 and instance inst1 is what queryPrinter
     * copies into its result.
     */
    @BeforeAll
    static void context() {
        RequestContext.get().setTenantId("tenant1");
        RequestContext.get().setTenantCode("t1");
        AccountUtils.addTenant(new TenantInfo("tenant1", "inst1"));
    }

    /**
     * parent is null for a top-level service, or the fid of the service it sits under.
     */
    private static void printService(long id, String number, Long parent) {
        DB.update(DBRoute.basedata, "insert into t_cts_printservice (fid, fnumber, fname, fparent) values (?, ?, ?, ?)",
                id, number, "office " + number, parent);
    }

    /**
     * fgroup holds the fid of the print service that owns the printer.
     */
    private static void printer(long id, long service, String address) {
        DB.update(DBRoute.basedata, "insert into t_cts_printer (fid, fname, fgroup, fprinteraddress) values (?, ?, ?, ?)",
                id, "printer " + address, service, address);
    }

    /**
     * Each row is a "client" task with status "A", created daysAgo days before now, and its task
     * id is the fid as text. fdisktype varies so clearTask's selection can be checked.
     */
    private static void printResult(long id, String serviceN, String diskType, int daysAgo) {
        DB.update(DBRoute.basedata, "insert into t_svc_printresult (fid, ftaskid, fexptype, fservicen, fdisktype, fstatus, fcreatetime)"
                + " values (?, ?, ?, ?, ?, ?, ?)", id, String.valueOf(id), "client", serviceN, diskType, "A",
                Timestamp.valueOf(LocalDateTime.now().minusDays(daysAgo)));
    }

    /**
     * Returns null once the row has been deleted.
     */
    private static String status(long taskId) {
        return DB.query(DBRoute.basedata, "select fstatus from t_svc_printresult where fid = ?", new Object[]{taskId},
                rs -> rs.next() ? rs.getString(1) : null);
    }

    /**
     * Returns the first column of the first row as an int, or -1 when there is no row.
     */
    private static int count(String sql, Object... params) {
        return DB.query(DBRoute.basedata, sql, params, rs -> rs.next() ? rs.getInt(1) : -1);
    }

    /**
     * The message must mention the licence (许可). No service row may exist for S-ADD afterwards, so
     * the licence is checked before anything is written.
     */
    @Test
    void addPrinterIsRefusedWithoutTheCloudPrintLicence() {
        ClientPrinterParam param = new ClientPrinterParam();
        param.setServiceNumber("S-ADD");
        param.setServiceName("office add");
        param.setPrinters(List.of(Map.of("printeraddress", "\\\\host\\p", "name", "P")));
        KDBizException e = assertThrows(KDBizException.class, () -> service.addPrinter(param));
        assertTrue(e.getMessage().contains("许可"));
        assertEquals(0, count("select count(*) from t_cts_printservice where fnumber = ?", "S-ADD"));
    }

    /**
     * Deleting address "a" removes printer 101 only, and 102 at address "b" stays. An unknown
     * service number makes delPrinter throw PrintException.
     */
    @Test
    void delPrinterDeletesTheNamedPrintersOfAService() {
        printService(100, "S-DEL", null);
        printer(101, 100, "a");
        printer(102, 100, "b");
        DelPrinterParam param = new DelPrinterParam();
        param.setServiceNumber("S-DEL");
        param.setPrinters(List.of("a"));
        service.delPrinter(param);
        assertEquals(0, count("select count(*) from t_cts_printer where fid = ?", 101));
        assertEquals(1, count("select count(*) from t_cts_printer where fid = ?", 102));

        // The param is reused with printers still ["a"]; only the service number changes.
        param.setServiceNumber("S-NONE");
        assertThrows(PrintException.class, () -> service.delPrinter(param));
    }

    /**
     * Printers of a child service (fparent 200) are returned with the parent's, so both "main" and
     * "sub" come back as printeraddress/name maps. The name and tenant fields are filled in too.
     * An unknown number comes back echoed, with printers null.
     */
    @Test
    void queryPrinterIncludesSubServices() {
        printService(200, "S-QRY", null);
        printService(201, "S-QRY-SUB", 200L);
        printer(202, 200, "main");
        printer(203, 201, "sub");
        ClientPrinterParam result = service.queryPrinter("S-QRY");
        assertEquals("office S-QRY", result.getServiceName());
        assertEquals("inst1", result.getInstanceN());
        assertEquals("t1", result.getTenantCode());
        assertEquals(2, result.getPrinters().size());
        assertTrue(result.getPrinters().contains(Map.of("printeraddress", "sub", "name", "printer sub")));

        ClientPrinterParam unknown = service.queryPrinter("S-UNKNOWN");
        assertEquals("S-UNKNOWN", unknown.getServiceNumber());
        assertNull(unknown.getPrinters());
    }

    /**
     * Results 1 day and 0 days old come back, newest (301) first; the 3-day-old one (302) is left
     * out. The task ids are read from ftaskid.
     */
    @Test
    void queryTaskListsTheLastTwoDaysNewestFirst() {
        printResult(300, "S-TASK", "1", 1);
        printResult(301, "S-TASK", "1", 0);
        printResult(302, "S-TASK", "1", 3);
        ClientPrintTask tasks = service.queryTask("S-TASK");
        assertEquals(List.of("301", "300"), tasks.getTasks().stream().map(t -> t.get("taskId")).toList());
    }

    /**
     * Only the old disk-type "2" row is deleted. 400 (40 days, type 2) goes; 401 (1 day, type 2)
     * and 402 (40 days, type 1) stay, leaving 2 rows.
     */
    @Test
    void clearTaskDeletesOldDiskResults() {
        printResult(400, "S-CLEAR", "2", 40);
        printResult(401, "S-CLEAR", "2", 1);
        printResult(402, "S-CLEAR", "1", 40);
        service.clearTask();
        assertEquals(2, count("select count(*) from t_svc_printresult where fservicen = ?", "S-CLEAR"));
        assertNull(status(400));
    }

    /**
     * The cache entry cPrintInfo500 links task 500 to bill 501 of demo_bill. Two success reports
     * must set status "B" and raise the print count only once, to 1, so a repeated report doesn't
     * count the bill again.
     */
    @Test
    void successfulUpdateTaskCountsPrintsOnce() {
        printResult(500, "S-UPD", "1", 0);
        DB.update(DBRoute.basedata, "insert into t_demo_bill (fid, fbillno) values (?, ?)", 501, "B-501");
        AclAdapter.getCacheService().getDistributeSessionlessCache("CachePrtRegion").put("cPrintInfo500", "{\"demo_bill\":[501]}");
        service.updateTask("500", true);
        service.updateTask("500", true);
        assertEquals("B", status(500));
        assertEquals(1, count("select fprintcount from t_demo_bill where fid = ?", 501));
    }

    /**
     * An ExecuteLife made for task "600" before the failure report must be stopped afterwards, and
     * the status becomes "C".
     */
    @Test
    void failedUpdateTaskStopsTheExecution() {
        printResult(600, "S-UPD", "1", 0);
        ExecuteLife life = new ExecuteLife("600");
        service.updateTask("600", false);
        assertTrue(life.isStop());
        assertEquals("C", status(600));
    }

    /**
     * getFontInfo finds the font by name and joins its resource through frcid 701, returning the
     * number, file name and bytes. An unknown name gives an empty map rather than null.
     */
    @Test
    void fontInfoJoinsTheFontAndItsResource() {
        DB.update(DBRoute.basedata, "insert into t_svc_printfont (fid, frcid, fnumber, fname) values (?, ?, ?, ?)", 700, 701, "F1", "Sans");
        DB.update(DBRoute.basedata, "insert into t_svc_printresource (fid, filename, furl, filetype, fdata) values (?, ?, ?, ?, ?)",
                701, "sans.ttf", "/f/sans.ttf", "ttf", new byte[]{1, 2});
        Map<String, Object> info = service.getFontInfo("Sans");
        assertEquals("F1", info.get("number"));
        assertEquals("sans.ttf", info.get("fileName"));
        assertArrayEquals(new byte[]{1, 2}, (byte[]) info.get("data"));
        assertEquals(Map.of(), service.getFontInfo("NoSuchFont"));
    }
}
