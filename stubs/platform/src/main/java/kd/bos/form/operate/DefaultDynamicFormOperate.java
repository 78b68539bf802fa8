/*
 * Stand-in for the platform: the base of form operation plug-ins. The host hands in the view,
 * option and parameters, then runs the operation in its order through execute: initialize,
 * beforeInvokeOperation, invokeOperation, afterInvokeOperation.
 */
package kd.bos.form.operate;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.IFormView;

public abstract class DefaultDynamicFormOperate {
    private IFormView view;
    private OperateOption option = OperateOption.create();
    private Map<String, Object> parameter = new HashMap<>();
    private String operateName;
    private boolean logEnable = true;

    /** A cancelled operation (beforeInvokeOperation false) gives a failed result. */
    public OperationResult execute(Map<String, Object> opMeta) {
        initialize(opMeta);
        OperationResult result = new OperationResult();
        if (!beforeInvokeOperation(result)) {
            result.setSuccess(false);
            return result;
        }
        result = invokeOperation();
        afterInvokeOperation(result);
        return result;
    }

    /** Reads the operation's name ("name") and log switch ("logEnable", on unless false). */
    public void initialize(Map<String, Object> opMeta) {
        if (opMeta != null) {
            operateName = (String) opMeta.get("name");
            logEnable = !Boolean.FALSE.equals(opMeta.get("logEnable"));
        }
    }

    protected boolean beforeInvokeOperation(OperationResult opResult) {
        return true;
    }

    protected OperationResult invokeOperation() {
        return new OperationResult();
    }

    protected void afterInvokeOperation(OperationResult opResult) {
    }

    public IFormView getView() {
        return view;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    public OperateOption getOption() {
        return option;
    }

    public void setOption(OperateOption option) {
        this.option = option;
    }

    public Map<String, Object> getParameter() {
        return parameter;
    }

    public void setParameter(Map<String, Object> parameter) {
        this.parameter = parameter;
    }

    public String getOperateName() {
        return operateName;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    protected ConfirmTypes getConfirmTypes() {
        return ConfirmTypes.Default;
    }
}
