/* Stand-in for the platform: a mobile list view. */
package kd.bos.mvc.mobile;

import kd.bos.list.IMobileListView;

public class MobileListView extends MobileFormView implements IMobileListView {
    public MobileListView(String formId, String entityTypeId) {
        super(formId, entityTypeId);
    }
}
