/*
 * Runs the print operations on list views: SelectTplPrint opening the template selection form,
 * XlsPrint downloading a file per template and counting prints, a print condition narrowing the
 * selection, and the op log being written or cancelled through CancelLogFacade. Six demo bills,
 * 9001 to 9006, are inserted once. A print condition on demo_cond_bill keeps only bills with
 * amounts of 100 and up. Print counts stay in the database from test to test, so the only test
 * that prints uses bills 9003 and 9004, which no other test selects.
 */
package kd.bos.form.operate.printop;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.operate.DefaultDynamicFormOperate;
import kd.bos.lang.Lang;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListView;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class PrintOperationTest {

    /**
     * Print setting with two templates, tplNew marked newPrint and tplOld without the mark, so
     * XlsPrint makes two jobs and two downloads; its printlang en_US differs from the zh_CN
     * request language the export test sets.
     */
    private static final String TEMPLATES = "{\"printlang\":\"en_US\",\"templates\":[{\"id\":\"tplNew\",\"newPrint\":true},{\"id\":\"tplOld\"}]}";

    @BeforeAll
    static void bills() {
        for (long id = 9001; id <= 9006; id++) {
            // Even keys get amount 150 and odd keys 50, so under the >= 100 condition below 9002
            // passes and 9001 does not.
            DB.update(DBRoute.basedata, "insert into t_demo_bill (fid, fbillno, famount) values (?, ?, ?)", id, "B-" + id, id % 2 == 0 ? 150 : 50);
        }
        // Registers demo_cond_bill with t_demo_bill as its alias, so that entity sees the same six
        // rows.
        DB.update(DBRoute.basedata, "insert into t_meta_entity (fnumber, falias) values (?, ?)", "demo_cond_bill", "t_demo_bill");
        // Print condition of demo_cond_bill: its filter keeps bills whose amount is at least 100,
        // and 金额 is the text the tip is expected to show.
        DB.update(DBRoute.basedata, "insert into t_bas_billparameter (fid, fformid, fprintcondition, fprintconditionvalue) values (?, ?, ?, ?)",
                1, "demo_cond_bill", "金额", "{\"filterRow\":[{\"fieldName\":\"amount\",\"compareType\":\">=\",\"value\":100}]}");
    }

    @AfterEach
    void reset() {
        // The flag is static, so resetting it after each test keeps a cancelled op log from
        // carrying into the next test.
        CancelLogFacade.cancel = false;
    }

    /**
     * Builds a list view of the entity with one selected row per key, numbered B-<key>; a repeated
     * key adds a repeated row, which the first test uses.
     */
    private static ListView list(String entity, long... ids) {
        ListView view = new ListView(entity);
        for (long id : ids) {
            view.getSelectedRows().add(new ListSelectedRow(id, "B-" + id));
        }
        return view;
    }

    /**
     * Wires the operation to the view and the operation parameters, then executes it with opMeta
     * and returns its result.
     */
    private static OperationResult run(DefaultDynamicFormOperate op, FormView view, Map<String, Object> parameter, Map<String, Object> opMeta) {
        op.setView(view);
        op.setParameter(parameter);
        return op.execute(opMeta);
    }

    /**
     * Builds opMeta from alternating key and value arguments, so the count must be even; meta()
     * with no arguments gives an empty map.
     */
    private static Map<String, Object> meta(Object... entries) {
        Map<String, Object> opMeta = new HashMap<>();
        for (int i = 0; i < entries.length; i += 2) {
            opMeta.put((String) entries[i], entries[i + 1]);
        }
        return opMeta;
    }

    /**
     * Reads printcount of the demo_bill loaded through the cache; the cast expects an integer
     * value.
     */
    private static int printCount(long id) {
        return (int) BusinessDataServiceHelper.loadSingleFromCache(id, "demo_bill").get("printcount");
    }

    @Test
    void selectTplPrintOpensTheTemplateForm() {
        // 9001 is selected twice; the pkids assertion below expects SelectTplPrint to pass it
        // once, in selection order.
        ListView view = list("demo_bill", 9001, 9002, 9001);
        SelectTplPrint op = new SelectTplPrint();
        OperateOption option = OperateOption.create();
        // The extParam option is expected to reach the form as the same JSON text.
        option.setVariableValue("extParam", "{\"copies\":2}");
        op.setOption(option);
        // With logEnable false the form must carry no appLogInfo.
        assertTrue(run(op, view, new HashMap<>(), meta("name", "打印", "logEnable", false)).isSuccess());
        FormShowParameter form = view.getForms().get(0);
        assertEquals("bos_selecttemplate", form.getFormId());
        assertEquals(ShowType.Modal, form.getOpenStyle().getShowType());
        assertEquals("demo_bill", form.getCustomParams().get("formid"));
        assertEquals(List.of(9001L, 9002L), form.getCustomParams().get("pkids"));
        assertEquals("selectTpl", form.getCustomParams().get("type"));
        assertEquals("{\"copies\":2}", form.getCustomParams().get("extParam"));
        assertFalse(form.getCustomParams().containsKey("appLogInfo"));
    }

    @Test
    void xlsPrintDownloadsEachAttachmentAndCountsPrintsOnce() {
        // Sets zh_CN first so the check at the end shows that printing under the en_US printlang
        // of TEMPLATES leaves the request language as zh_CN.
        RequestContext.get().setLang(Lang.zh_CN);
        ListView view = list("demo_bill", 9003, 9004);
        OperationResult result = run(new XlsPrint(), view, new HashMap<>(), meta("name", "导出", "parameter", TEMPLATES));
        assertTrue(result.isSuccess());
        // Two templates give two downloads, each with a task id of its own.
        assertEquals(2, view.getDownloads().size());
        assertTrue(view.getDownloads().get(0).startsWith("http://localhost:8080/ierp/api/print/download.do?taskId="));
        assertNotEquals(view.getDownloads().get(0), view.getDownloads().get(1));
        // Both templates print the same two bills, yet each bill's count rises by one only.
        assertEquals(1, printCount(9003));
        assertEquals(1, printCount(9004));
        assertEquals(Lang.zh_CN, RequestContext.get().getLang());
    }

    @Test
    void printConditionNarrowsTheSelection() {
        // 9001 has amount 50, so nothing passes the condition: a tip naming it is shown and no
        // form opens.
        ListView none = list("demo_cond_bill", 9001);
        run(new SelectTplPrint(), none, new HashMap<>(), meta());
        assertTrue(none.getTips().get(0).contains("金额"));
        assertTrue(none.getForms().isEmpty());

        // With 9002 passing and 9001 not, one confirmation is asked first and no form opens yet.
        ListView some = list("demo_cond_bill", 9001, 9002);
        run(new SelectTplPrint(), some, new HashMap<>(), meta());
        assertEquals(1, some.getConfirms().size());
        assertTrue(some.getForms().isEmpty());

        ListView confirmed = list("demo_cond_bill", 9001, 9002);
        // A sourceName of MessageCallBackType in the parameter makes the run act as the confirmed
        // answer, so the form opens with 9002 only.
        run(new SelectTplPrint(), confirmed, meta("sourceName", "MessageCallBackType"), meta());
        assertEquals(List.of(9002L), confirmed.getForms().get(0).getCustomParams().get("pkids"));
    }

    @Test
    void initializeTurnsLoggingOffWhenAFacadeCancelsTheOpLog() {
        // initialize writes logEnable back into the given opMeta: it stays true while no facade
        // cancels, and becomes false once CancelLogFacade cancels.
        Map<String, Object> opMeta = meta("logEnable", true);
        new SelectTplPrint().initialize(opMeta);
        assertEquals(true, opMeta.get("logEnable"));
        CancelLogFacade.cancel = true;
        new SelectTplPrint().initialize(opMeta);
        assertEquals(false, opMeta.get("logEnable"));
    }

    @Test
    void theLogGoesAsAppLogInfoOrAsPrintLogParam() {
        ListView logged = list("demo_bill", 9005);
        // With logging on and not cancelled, the log travels to the form as appLogInfo holding
        // 打印成功, built from the operation name 打印.
        run(new SelectTplPrint(), logged, new HashMap<>(), meta("name", "打印", "logEnable", true));
        Map<String, Object> params = logged.getForms().get(0).getCustomParams();
        assertTrue(params.get("appLogInfo").toString().contains("打印成功"));
        assertFalse(params.containsKey("printLogParam"));

        // Once cancelled, the form gets a printLogParam instead, which carries the selected bill
        // numbers such as B-9005.
        CancelLogFacade.cancel = true;
        ListView cancelled = list("demo_bill", 9005);
        run(new SelectTplPrint(), cancelled, new HashMap<>(), meta());
        params = cancelled.getForms().get(0).getCustomParams();
        assertFalse(params.containsKey("appLogInfo"));
        assertTrue(params.get("printLogParam").toString().contains("B-9005"));
    }

    @Test
    void xlsPrintReportsFailures() {
        // Runs once with a business exception and once with a plain KDException, both thrown from
        // getExtParamMap while XlsPrint runs.
        for (KDException failure : new KDException[]{new KDBizException("biz fault"), new KDException(new ErrorCode("x", "other fault"))}) {
            ListView view = list("demo_bill", 9006);
            XlsPrint op = new XlsPrint() {
                @Override
                protected Map<String, Object> getExtParamMap() {
                    throw failure;
                }
            };
            assertFalse(run(op, view, new HashMap<>(), meta("parameter", TEMPLATES)).isSuccess());
            // A KDBizException shows its message as a tip and any other KDException shows as an
            // error; both runs fail.
            assertEquals(failure instanceof KDBizException ? List.of("biz fault") : List.of(), view.getTips());
            assertEquals(failure instanceof KDBizException ? List.of() : List.of("other fault"), view.getErrors());
        }
        // Neither failing run counted a print.
        assertEquals(0, printCount(9006));
    }

    @Test
    void aPlainDynamicFormSkipsTheBaseChecksAndFailsWithoutResult() {
        // A FormView, not a ListView, holding the bill as its data entity.
        FormView view = new FormView("demo_bill");
        view.setDataEntity(BusinessDataServiceHelper.loadSingleFromCache(9006L, "demo_bill"));
        // It fails with no tip, form or download at all, unlike the list cases in the next test.
        assertFalse(run(new XlsPrint(), view, new HashMap<>(), meta()).isSuccess());
        assertTrue(view.getForms().isEmpty() && view.getTips().isEmpty() && view.getDownloads().isEmpty());
    }

    @Test
    void baseChecksStopOrOpenTheTemplateForm() {
        // No selected rows: the operation fails with exactly one tip.
        ListView empty = list("demo_bill");
        assertFalse(run(new XlsPrint(), empty, new HashMap<>(), meta("parameter", TEMPLATES)).isSuccess());
        assertEquals(1, empty.getTips().size());

        ListView noTemplate = list("demo_bill", 9006);
        // No parameter means no templates, so the selection form opens, nothing is downloaded and
        // no print is counted, yet the result succeeds.
        assertTrue(run(new XlsPrint(), noTemplate, new HashMap<>(), meta()).isSuccess());
        assertEquals("bos_selecttemplate", noTemplate.getForms().get(0).getFormId());
        assertTrue(noTemplate.getDownloads().isEmpty());
        assertEquals(0, printCount(9006));

        ListView blank = list("demo_bill", 9006);
        // A blank parameter counts as no setting, since initialize skips blank text.
        assertTrue(run(new XlsPrint(), blank, new HashMap<>(), meta("parameter", "")).isSuccess());
        assertEquals("bos_selecttemplate", blank.getForms().get(0).getFormId());
        assertTrue(blank.getDownloads().isEmpty());
    }
}
