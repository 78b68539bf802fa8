/* Stand-in for the platform: a list of an entity's records, with the rows the user selected. */
package kd.bos.mvc.list;

import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.list.IListView;
import kd.bos.mvc.form.FormView;

public class ListView extends FormView implements IListView {
    private final String entityTypeId;
    private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();

    public ListView(String entityTypeId) {
        super("bos_list");
        this.entityTypeId = entityTypeId;
    }

    public String getEntityTypeId() {
        return entityTypeId;
    }

    @Override
    public ListSelectedRowCollection getSelectedRows() {
        return selectedRows;
    }
}
