/* Stand-in for the platform: a plain form view that records what it is asked to show. */
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;

public class FormView implements IFormView {
    private final FormShowParameter formShowParameter = new FormShowParameter();
    private final String pageId = UUID.randomUUID().toString();
    private final List<String> tips = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final List<String> confirms = new ArrayList<>();
    private final List<FormShowParameter> forms = new ArrayList<>();
    private final List<String> downloads = new ArrayList<>();
    private DynamicObject dataEntity;

    public FormView(String formId) {
        formShowParameter.setFormId(formId);
    }

    /** The record the view shows. */
    public void setDataEntity(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    @Override
    public IDataModel getModel() {
        return new IDataModel() {
            @Override
            public DynamicObject getDataEntity() {
                return dataEntity;
            }

            @Override
            public MainEntityType getDataEntityType() {
                return (MainEntityType) dataEntity.getDataEntityType();
            }
        };
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void showTipNotification(String message) {
        tips.add(message);
    }

    @Override
    public void showErrMessage(String message, String detail) {
        // The detail is dropped and only the message is kept, whereas the platform shows the
        // detail with the message.
        errors.add(message);
    }

    @Override
    public void showConfirm(String message, MessageBoxOptions options, ConfirmTypes types, ConfirmCallBackListener listener) {
        // The options, type and listener are ignored, so the listener is never called, unlike the
        // platform, which calls it when the user answers.
        confirms.add(message);
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        forms.add(parameter);
    }

    @Override
    public void download(String url) {
        downloads.add(url);
    }

    public List<String> getTips() {
        return tips;
    }

    public List<String> getErrors() {
        return errors;
    }

    public List<String> getConfirms() {
        return confirms;
    }

    public List<FormShowParameter> getForms() {
        return forms;
    }

    public List<String> getDownloads() {
        return downloads;
    }
}
