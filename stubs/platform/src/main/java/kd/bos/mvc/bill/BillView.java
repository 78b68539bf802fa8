/* Stand-in for the platform: a bill view. */
package kd.bos.mvc.bill;

import kd.bos.bill.IBillView;
import kd.bos.mvc.form.FormView;

public class BillView extends FormView implements IBillView {
    public BillView(String formId) {
        super(formId);
    }
}
