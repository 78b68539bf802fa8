/* Stand-in for the platform: a report view. */
package kd.bos.mvc.report;

import kd.bos.mvc.form.FormView;
import kd.bos.report.IReportView;

public class ReportView extends FormView implements IReportView {
    public ReportView(String formId) {
        super(formId);
    }
}
