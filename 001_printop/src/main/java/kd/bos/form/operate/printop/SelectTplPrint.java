/*
 * Opens a modal template-selection form ("bos_selecttemplate") for the records the current view
 * points at, instead of printing directly. The entity type id comes from the view kind and is
 * mapped to the real bill form id. getPKIds supplies the primary keys, which a print condition in
 * the bill's parameters can narrow to matching records. The form id, keys, extParam from the
 * operate option and at most one kind of log payload go to the form as custom parameters, and
 * which payload is sent depends on PrintOpLogUtils.cancelOpLog().
 */
package kd.bos.form.operate.printop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.PKFieldProp;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.FormConfig;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IMobileView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.ShowType;
import kd.bos.form.operate.DefaultDynamicFormOperate;
import kd.bos.list.IListView;
import kd.bos.list.IMobileListView;
import kd.bos.log.api.AppLogInfo;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.param.ParameterReader;
import kd.bos.print.api.facade.param.PrintLogParam;
import kd.bos.print.business.utils.PrintOpLogUtils;
import kd.bos.report.IReportView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.PrintServiceHelper;

/**
 * 选择打印模板操作插件
 */
public class SelectTplPrint extends DefaultDynamicFormOperate {

	/**
	 * Resource project name passed to ResManager.loadKDString for every localized message in this
	 * class.
	 */
	private static final String BOS_NOTEPRINT = "bos-noteprint";
	private static final Log log = LogFactory.getLog(SelectTplPrint.class);

    @Override
    public void initialize(Map<String, Object> opMeta) {
    	// When cancelOpLog() is true, the generic operation log is switched off through logEnable
    	// before the superclass reads the meta; an empty opMeta is passed on unchanged.
    	if (PrintOpLogUtils.cancelOpLog() && !CollectionUtils.isEmpty(opMeta)) {
    		opMeta.put("logEnable", false);
    	}
    	super.initialize(opMeta);
    }

    @Override
    protected OperationResult invokeOperation() {
        // Early returns inside showSelectPrintForm (no matching data, pending confirmation) still
        // end here with a default result.
        showSelectPrintForm();
        return new OperationResult();
    }

    /**
     * Gives an empty map when there is no operate option, no "extParam" variable or a blank value,
     * and otherwise parses the value as a JSON object.
     */
    Map<String, Object> getExtParamFromOption(){
		Map<String, Object> extParam = new HashMap<>(0);
		OperateOption option = getOption();
		if(option == null) {
			return extParam;
		}

		boolean containsVariable = option.containsVariable("extParam");
		if(!containsVariable) {
			return extParam;
		}

		String param = option.getVariableValue("extParam");
		if(StringUtils.isBlank(param)){
			return extParam;
		}
		return SerializationUtils.fromJsonString(param, Map.class);
    }

    /**
     * The form id starts as the view's form id. A list view replaces it with its entity type id,
     * and a mobile view with the entity type id from its FormConfig.
     */
    String getEntityTypeId() {
    	String formId = getView().getFormShowParameter().getFormId();
		if(getView() instanceof IListView){
            formId = ((ListView)getView()).getEntityTypeId();
        }
		// Checked after the list case, so a view matching both interfaces ends up with the
		// FormConfig's entity type id.
		if(getView() instanceof IMobileView){
			FormConfig fc = (FormConfig) getView().getFormShowParameter().getFormConfig();
			formId = fc.getEntityTypeId();//移动端替换为实体标识
		}
		return formId;
    }

    /**
     * The entity type id is mapped to the real bill form id.
     */
    private void showSelectPrintForm() {
		String formId = PrintServiceHelper.getRealBillFormId(getEntityTypeId());
        List<Object> pkids = getPKIds();
        // With sourceName equal to MessageCallBackType, the partial-match prompt below is skipped
        // and the keys are replaced by the matching ones.
        boolean isConfirm = "MessageCallBackType".equals(getParameter().get("sourceName"));

	  //获取打印条件
		DynamicObject obj = ParameterReader.getBillParameter(formId);
		String printcondition = null;
		String printconditionname = null;
		// Without a bill parameter object there is no print condition, and all keys reach the form
		// unfiltered; the same holds when the condition builds no QFilter.
		if (obj != null) {
			printcondition = obj.getString("printconditionvalue");
			printconditionname = obj.getString("printcondition");
		}
        if(StringUtils.isNotBlank(printcondition)) {
        	FilterCondition filterCondition = SerializationUtils.fromJsonString(printcondition,
                        FilterCondition.class);

        	MainEntityType dt = EntityMetadataCache.getDataEntityType(formId);
            FilterBuilder filterBuilder = new FilterBuilder(dt, filterCondition, true);
            filterBuilder.buildFilter(true);

            QFilter qfFormBillParameter = filterBuilder.getQFilter();
            if (qfFormBillParameter != null) {
            	 QFilter[] filters = new QFilter[2];
                 filters[0] = qfFormBillParameter;
                 filters[1] = new QFilter(dt.getPrimaryKey().getName(), "in", pkids);
            	// The condition is ANDed with "primary key in pkids", so filterObjs holds only
            	// selected records that satisfy it. Example: 5 keys, 3 match: outside a callback,
            	// 5 > 3 shows the Yes/No confirmation and returns without opening the form. With 0
            	// matches a tip is shown instead. With all 5 matching, the original list passes
            	// through.
            	Map<Object, DynamicObject> filterObjs = BusinessDataServiceHelper.loadFromCache(formId,filters);
            	if (!isConfirm) {
                    if (filterObjs.isEmpty()) { //所选数据不符合打印条件
                        getView().showTipNotification(String.format(ResManager.loadKDString("所选数据不符合%s打印条件，不允许打印。", "AbstractPrint_28", BOS_NOTEPRINT, new Object[0]), printconditionname));
                        return;
                    } else if (pkids.size() > filterObjs.size()) {//部分数据不符合 需要提示用户是否确认
                    		String confirmTip = ResManager.loadKDString("批量打印时，所选数据中存在部分数据不满足打印条件，将只打印满足打印条件的数据，请确认是否继续打印", "AbstractPrint_29", BOS_NOTEPRINT, new Object[0]);
                    		ConfirmCallBackListener confirmCallBacks = new ConfirmCallBackListener("contentChange", this);
                    		getView().showConfirm(confirmTip , MessageBoxOptions.YesNo, getConfirmTypes(), confirmCallBacks );
                    		return;
                    }
                } else {//过滤后的数据往下传
              	   // Reached only in the callback case; the new order follows filterObjs'
              	   // iteration, not the user's selection.
              	   pkids = filterObjs.values().stream().map(DataEntityBase::getPkValue).collect(Collectors.toList());
                }
            }
        }

        FormShowParameter param = new FormShowParameter();
        param.getOpenStyle().setShowType(ShowType.Modal);
        param.setFormId("bos_selecttemplate");

        param.setCustomParam("formid", formId);
        param.setCustomParam("pkids", pkids);
        param.setCustomParam("type", "selectTpl");
		param.setCustomParam("extParam", SerializationUtils.toJsonString(getExtParamFromOption()));

        // At most one of appLogInfo and printLogParam is set, because getAppLogInfo returns null
        // when cancelOpLog() is true and getPrintLogParam returns null when it is false; both are
        // null when logging is disabled.
        AppLogInfo appLogInfo = getAppLogInfo();
        if(appLogInfo != null){
            param.setCustomParam("appLogInfo", SerializationUtils.toJsonString(appLogInfo));
        }
        PrintLogParam logParam = getPrintLogParam(formId);
        if (logParam != null) {
            param.setCustomParam("printLogParam", SerializationUtils.toJsonString(logParam));
        }
        getView().showForm(param);
    }

    private AppLogInfo getAppLogInfo() {
		if (!isLogEnable()) {
			return null;
		}
    	if (PrintOpLogUtils.cancelOpLog()) {
    		return null;
    	}
        return PrintOpLogUtils.buildLogInfo(getView(), String.valueOf(getOperateName()),
                String.format(ResManager.loadKDString("%s成功", "AbstractPrint_39", BOS_NOTEPRINT, new Object[0]), String.valueOf(getOperateName())));
    }

    private PrintLogParam getPrintLogParam(String formId){
    	if (!isLogEnable()) {
    		return null;
    	}
    	if (!PrintOpLogUtils.cancelOpLog()) {
    		return null;
    	}
        // Carries the real bill form id, the operation name and a primary-key-to-bill-number map.
        PrintLogParam logParam = new PrintLogParam();
        logParam.setEntityId(formId);
        logParam.setOpName(String.valueOf(getOperateName()));
        logParam.setPkBillNoMap(getPKIdBillNoMap(formId));
        return logParam;
    }

    /**
     * Returns an empty string when the entity type is not a BillEntityType or the metadata lookup
     * throws; the exception is logged, not rethrown, and callers treat blank as "no bill number".
     */
    private String getBillNoPropName(String entityId) {
    	try {
    		MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(entityId);
    		if (!(dataEntityType instanceof BillEntityType)) {
    			return "";
    		}
    		BillEntityType billEntityType = (BillEntityType)dataEntityType;
    		return billEntityType.getBillNo();
    	} catch (Exception e) {
    		log.error(e);
    		return "";
    	}
    }

    private Map<Object, String> getPKIdBillNoMap(String entityId) {
        Map<Object, String> res = new HashMap<>(16);
    	String billNoPropName = getBillNoPropName(entityId);
    	// Without a bill number property every key from getPKIds maps to null, so keys [101, 102]
    	// give {101=null, 102=null}.
    	if (StringUtils.isBlank(billNoPropName)) {
    		List<Object> pkIds = getPKIds();
    		for (Object pkId:pkIds) {
    			res.put(pkId, null);
    		}
    		return res;
    	}
        // 处理通过操作参数传入printPkIds的场景
        String printPkIds;
        // A JSON list in the printPkIds option takes priority over the view: those records are
        // loaded, and keys the load does not return are left out. If parsing or loading throws,
        // the error is logged and the view-based branches below run.
        if (getOption().containsVariable("printPkIds")
                && StringUtils.isNotBlank(printPkIds = getOption().getVariableValue("printPkIds"))
        ) {
            try{
                List<Object> pkIds = SerializationUtils.fromJsonStringToList(printPkIds, Object.class);
                MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(entityId);
                Map<Object, DynamicObject> billObjMap = BusinessDataServiceHelper.loadFromCache(pkIds.toArray(), dataEntityType);
                for (Map.Entry<Object, DynamicObject> entry : billObjMap.entrySet()) {
                    res.put(entry.getKey(), entry.getValue().getString(billNoPropName));
                }
                return res;
            }catch (Exception e){
                log.error("printPkIds反序列化异常", e);
            }
        }
        if (getView() instanceof IMobileView) {  // 处理移动端
            if (getView() instanceof IMobileListView) {
                // 列表界面不获取单据编号
                return res;
            }else {  // 处理移动端单据界面
                DynamicObject dataEntity = getView().getModel().getDataEntity();
                Object pkValue = dataEntity.getPkValue();
                PKFieldProp pkProp = (PKFieldProp) getView().getModel().getDataEntityType().getPrimaryKey();
                // The key is recorded only when the primary key comparator's compareValue returns
                // false for it.
                if (!pkProp.getValueComparator().compareValue(pkValue)) {
                    res.put(pkValue, dataEntity.getString(billNoPropName));
                }
            }
            return res;
        } else if (getView() instanceof IListView) { // 处理列表
            // Each selected row supplies its own key and bill number, so nothing is loaded; a key
            // selected twice keeps the later row's bill number.
            ListSelectedRowCollection listSelectedRowCollection = ((IListView) getView()).getSelectedRows();
            if (!listSelectedRowCollection.isEmpty()) {
                for (ListSelectedRow selectedRow : listSelectedRowCollection) {
                    Object pkv = selectedRow.getPrimaryKeyValue();
                    res.put(pkv, selectedRow.getBillNo());
                }
            }
            return res;
        } else if (getView() instanceof IReportView) {
            // 报表界面不获取单据编号
            return res;
        } else{
            DynamicObject dataEntity = getView().getModel().getDataEntity();
            Object pkValue = dataEntity.getPkValue();
            if (pkValue != null) {
	            PKFieldProp pkProp = (PKFieldProp) getView().getModel().getDataEntityType().getPrimaryKey();
	            if (!pkProp.getValueComparator().compareValue(pkValue)) {
	                res.put(pkValue, dataEntity.getString(billNoPropName));
	            }
            }
            return res;
        }
	}

    /**
     * Report views and mobile list views give an empty list.
     */
    List<Object> getPKIds() {
        List<Object> pkids = new ArrayList<Object>();
        if (getView() instanceof IMobileView) {
            if (!(getView() instanceof IMobileListView)) {
                DynamicObject obj = getView().getModel().getDataEntity();
                Object pkValue = getView().getModel().getDataEntityType().getPrimaryKey().getValue(obj);
				String defaultPk = "0";
                // A mobile bill's key is skipped when null or equal to the string "0".
                if (pkValue != null && !defaultPk.equals(pkValue)) {
                    pkids.add(pkValue);
                }
            }
        } else if (getView() instanceof IListView) {
            ListSelectedRowCollection listSelectedRowCollection = ((IListView) getView()).getSelectedRows();
            if (!listSelectedRowCollection.isEmpty()) {
                for (ListSelectedRow listSelectedRowValue : listSelectedRowCollection) {
                    Object pkv = listSelectedRowValue.getPrimaryKeyValue();
                    // Keeps selected keys unique in selection order; the contains check is linear
                    // per row.
                    if (!pkids.contains(pkv)) {
                        pkids.add(pkv);
                    }
                }
            }
        } else if (getView() instanceof IReportView) {
            // 报表界面不取主键
        } else {
            Object pkValue = getView().getModel().getDataEntity().getPkValue();
            PKFieldProp pkProp =  (PKFieldProp)getView().getModel().getDataEntityType().getPrimaryKey();
            if (pkProp != null && !pkProp.getValueComparator().compareValue(pkValue)) {
                pkids.add(pkValue);
            }
        }
        return pkids;
    }
}
