/* Stand-in for the platform: a report view. */
package kd.bos.report;

import kd.bos.form.IFormView;

public interface IReportView extends IFormView {
}
