/* Stand-in for the platform: a mobile form view; its FormConfig names the entity it shows. */
package kd.bos.mvc.mobile;

import kd.bos.form.FormConfig;
import kd.bos.form.IMobileView;
import kd.bos.mvc.form.FormView;

public class MobileFormView extends FormView implements IMobileView {
    public MobileFormView(String formId, String entityTypeId) {
        super(formId);
        getFormShowParameter().setFormConfig(new FormConfig(entityTypeId));
    }
}
