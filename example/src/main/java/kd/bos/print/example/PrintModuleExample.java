/*
 * Seeds the request context and basedata tables with a demo tenant, user, organisation, two bills,
 * a print condition, a print service with two printers, one print task and a font. It then calls
 * each print module entry point in turn and writes what each returned to standard output.
 * SelectTplPrint and XlsPrint run through run() on their own two-bill list views. The
 * PrintClientService calls all work on SVC-01, so each later call sees what earlier ones changed,
 * such as the deleted printer and the updated task. Finally it renders wrapped, centred text into
 * example-text.png and prints a PrintMetadata built from a grid and its table tail.
 */
package kd.bos.print.example;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.dc.utils.AccountUtils;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.exception.KDException;
import kd.bos.form.operate.DefaultDynamicFormOperate;
import kd.bos.form.operate.printop.SelectTplPrint;
import kd.bos.form.operate.printop.XlsPrint;
import kd.bos.mvc.list.ListView;
import kd.bos.print.api.metedata.LocaleValue;
import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.api.metedata.control.Control;
import kd.bos.print.api.metedata.control.Paper;
import kd.bos.print.api.metedata.control.grid.datagrid.DataGrid;
import kd.bos.print.api.metedata.control.grid.tabletail.TableTail;
import kd.bos.print.api.metedata.control.prop.Border;
import kd.bos.print.core.ctrl.kdf.util.render.layout.ITextRender;
import kd.bos.print.core.ctrl.kdf.util.render.layout.param.TextRenderParam;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.service.formula.PrintFormulaValidate;
import kd.bos.print.service.webapi.ClientPrinterParam;
import kd.bos.print.service.webapi.DelPrinterParam;
import kd.bos.print.service.webapi.service.PrintClientService;
import kd.bos.tenant.TenantInfo;

/**
 * Plays the host for each part of the print module and prints what each returned.
 */
public class PrintModuleExample {

    public static void main(String[] args) throws Exception {
        RequestContext context = RequestContext.get();
        context.setTenantId("demo");
        context.setTenantCode("demo-code");
        context.setAccountId("acct-1");
        context.setCurrUserId(1L);
        context.setOrgId(1L);
        // Maps tenant demo to instance inst-01, which queryPrinter reports for SVC-01.
        AccountUtils.addTenant(new TenantInfo("demo", "inst-01"));
        sql("insert into t_sec_user (fid, fnumber, fname) values (?, ?, ?)", 1, "admin", "Admin");
        sql("insert into t_org_org (fid, fnumber, fname) values (?, ?, ?)", 1, "HQ", "Head office");
        // DB-001 has amount 80 and DB-002 has 120, on either side of the print condition's
        // threshold of 100.
        sql("insert into t_demo_bill (fid, fbillno, famount) values (?, ?, ?), (?, ?, ?)", 1, "DB-001", 80, 2, "DB-002", 120);
        // demo_bill's print condition is amount >= 100, stored both as text and as a filterRow
        // JSON. Only DB-002 meets it.
        sql("insert into t_bas_billparameter (fid, fformid, fprintcondition, fprintconditionvalue) values (?, ?, ?, ?)", 1, "demo_bill",
                "amount >= 100", "{\"filterRow\":[{\"fieldName\":\"amount\",\"compareType\":\">=\",\"value\":100}]}");
        sql("insert into t_cts_printservice (fid, fnumber, fname) values (?, ?, ?)", 10, "SVC-01", "Front office");
        sql("insert into t_cts_printer (fid, fname, fgroup, fprinteraddress) values (?, ?, ?, ?), (?, ?, ?, ?)",
                11, "Laser", 10, "lp://laser", 12, "Label", 10, "lp://label");
        // Task 20 on SVC-01 is created now with status "A", so it is recent enough to be listed by
        // queryTask.
        sql("insert into t_svc_printresult (fid, ftaskid, fexptype, fservicen, fprinter, ftaskname, fstatus, fcreatetime) values (?, ?, ?, ?, ?, ?, ?, ?)",
                20, "20", "client", "SVC-01", "Laser", "DB-002", "A", new Date());
        sql("insert into t_svc_printfont (fid, frcid, fnumber, fname) values (?, ?, ?, ?)", 30, 31, "F-SANS", "Sans");
        sql("insert into t_svc_printresource (fid, filename, furl, filetype, fdata) values (?, ?, ?, ?, ?)", 31, "sans.ttf", "/fonts/sans.ttf", "ttf", new byte[]{0, 1});

        ListView selectView = listOfTwoBills();
        // First run with an empty parameter map; the output shows the tips and the number of
        // confirmations SelectTplPrint left on the view.
        run(new SelectTplPrint(), selectView, new HashMap<>(), "打印", null);
        System.out.println("SelectTplPrint: tips=" + selectView.getTips() + " confirms=" + selectView.getConfirms().size());
        // Runs again on the same view with sourceName "MessageCallBackType". The output line reads
        // the first form the view was asked to open and that form's "pkids" custom parameter.
        run(new SelectTplPrint(), selectView, Map.of("sourceName", "MessageCallBackType"), "打印", null);
        System.out.println("SelectTplPrint after confirm: opens " + selectView.getForms().get(0).getFormId()
                + " " + selectView.getForms().get(0).getCustomParams().get("pkids"));

        ListView xlsView = listOfTwoBills();
        // The setting JSON asks for en_US and two templates, only tpl-new marked newPrint. The
        // result is the operation's isSuccess.
        boolean exported = run(new XlsPrint(), xlsView, new HashMap<>(), "导出",
                "{\"printlang\":\"en_US\",\"templates\":[{\"id\":\"tpl-new\",\"newPrint\":true},{\"id\":\"tpl-old\"}]}");
        System.out.println("XlsPrint: success=" + exported + " downloads=" + xlsView.getDownloads());
        // Prints each bill as billno=printcount in fid order, showing the counts after the export.
        System.out.println("XlsPrint: print counts " + DB.query(DBRoute.basedata, "select fbillno, fprintcount from t_demo_bill order by fid",
                null, rs -> { StringBuilder counts = new StringBuilder(); while (rs.next()) { counts.append(rs.getString(1)).append('=').append(rs.getInt(2)).append(' '); } return counts.toString(); }));

        PrintClientService service = new PrintClientService();
        ClientPrinterParam add = new ClientPrinterParam();
        add.setServiceNumber("SVC-01");
        add.setServiceName("Front office");
        add.setPrinters(List.of(Map.of("printeraddress", "lp://new", "name", "New")));
        // As PrintClientServiceTest shows, addPrinter throws without the cloud-print licence.
        // Catching KDException here lets the rest of the example run.
        try {
            service.addPrinter(add);
        } catch (KDException e) {
            System.out.println("addPrinter: refused: " + e.getMessage());
        }
        System.out.println("queryPrinter: " + service.queryPrinter("SVC-01").getPrinters());
        DelPrinterParam del = new DelPrinterParam();
        del.setServiceNumber("SVC-01");
        del.setPrinters(List.of("lp://label"));
        service.delPrinter(del);
        System.out.println("delPrinter then queryPrinter: " + service.queryPrinter("SVC-01").getPrinters());
        System.out.println("queryTask: " + service.queryTask("SVC-01").getTasks());
        service.updateTask("20", true);
        // get(0) is task 20, the only seeded task on SVC-01. PrintClientServiceTest expects "B"
        // after a successful report.
        System.out.println("updateTask: task 20 now " + service.queryTask("SVC-01").getTasks().get(0).get("status"));
        service.clearTask();
        // Looks the seeded font up by its name "Sans"; the printed fields come from the
        // t_svc_printfont row and its t_svc_printresource row 31.
        Map<String, Object> font = service.getFontInfo("Sans");
        System.out.println("getFontInfo: " + font.get("number") + " " + font.get("fileName") + " " + font.get("url"));

        Map<String, Object> amount = Map.of("textFormat", "Amount", "dataSource", "demo_bill", "key", "amount");
        // parse returns the calculated text of the formula, or throws KDBizException when the
        // formula is refused.
        System.out.println("PrintFormulaValidate SUM(1, amount): " + new PrintFormulaValidate().parse(List.of("SUM(1,", amount, ")")));

        // A 320×120 white canvas; the 300×100 cell at (10,10) below leaves a 10-pixel margin on
        // every side.
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 320, 120);
        Style style = new Style();
        style.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
        style.setWrapText(true);
        style.setHorizontalAlign(Styles.HorizontalAlignment.CENTER);
        style.setVerticalAlign(Styles.VerticalAlignment.MIDDLE);
        // Draws straight onto g, so the image has to be written to disk after this call.
        ITextRender.createRender(null, style).drawText(new TextRenderParam(g, "Print module example: a few lines of text, wrapped and centred in one cell.", new Rectangle(10, 10, 300, 100), style));
        File png = new File("example-text.png");
        ImageIO.write(image, "png", png);
        System.out.println("ITextRender: drew text into " + png.getAbsolutePath());

        // The grid and its tail refer to each other by id: grid1 names tail1 as its table tail,
        // and tail1 names grid1 as its parent grid.
        DataGrid grid = new DataGrid();
        grid.setId("grid1");
        grid.setTableTailId("tail1");
        TableTail tail = new TableTail();
        tail.setId("tail1");
        tail.setParentGridId("grid1");
        tail.setBorder(new LocaleValue<>(Border.newDefault()));
        // 210 by 297, the proportions of an A4 sheet.
        Paper paper = new Paper();
        paper.setWidth(210);
        paper.setHeight(297);
        PrintMetadata metadata = new PrintMetadata();
        metadata.setFormId("demo_bill");
        metadata.setPaper(paper);
        // One page holding both controls; the metadata is printed through its toString.
        metadata.setPages(List.of(List.<Control>of(grid, tail)));
        System.out.println("PrintMetadata: " + metadata);
    }

    /**
     * Each view is fresh, so the tips, confirmations, forms and downloads of one operation don't
     * mix with another's. Both SelectTplPrint runs deliberately share one view.
     */
    private static ListView listOfTwoBills() {
        ListView view = new ListView("demo_bill");
        view.getSelectedRows().add(new ListSelectedRow(1L, "DB-001"));
        view.getSelectedRows().add(new ListSelectedRow(2L, "DB-002"));
        return view;
    }

    /**
     * Builds the operation metadata from the display name and the JSON setting, binds the view and
     * the runtime parameter map, executes the operation and reports its isSuccess.
     */
    private static boolean run(DefaultDynamicFormOperate op, ListView view, Map<String, Object> parameter, String name, String setting) {
        Map<String, Object> opMeta = new HashMap<>();
        opMeta.put("name", name);
        opMeta.put("parameter", setting);
        op.setView(view);
        op.setParameter(parameter);
        return op.execute(opMeta).isSuccess();
    }

    /**
     * Every insert goes to the basedata route, the same route PrintClientService's tables are read
     * from in PrintClientServiceTest.
     */
    private static void sql(String sql, Object... params) {
        DB.update(DBRoute.basedata, sql, params);
    }
}
