/*
 * Keeps the printers reported by a print client in step with bos_cloudprintmanage records, and
 * tracks that client's print tasks. addPrinter first registers or updates the
 * bos_cloudprintservice record for the service number through registerNewServiceByNumber. Then,
 * under a lock held per service number, it merges the incoming printers, matched by address, with
 * the stored ones and saves them in one operation. delPrinter deletes printers by address in its
 * own transaction, and queryPrinter lists the printers of a service and its direct children.
 * queryTask, clearTask and updateTask read, purge and update print result rows, and getFontInfo
 * joins a font row to its resource row.
 */
package kd.bos.print.service.webapi.service;

import com.google.common.collect.Interner;
import com.google.common.collect.Interners;

import java.sql.Types;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.SqlParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.dc.utils.AccountUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.PrintCountProp;
import kd.bos.exception.KDBizException;
import kd.bos.license.api.LicenseCheckResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.datamanager.DataEntityCacheManager;
import kd.bos.orm.query.QFilter;
import kd.bos.print.business.utils.PrintOpLogMsgEnum;
import kd.bos.print.business.utils.PrintOpLogUtils;
import kd.bos.print.core.exception.PrintException;
import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.service.util.PrintClientUtil;
import kd.bos.print.service.webapi.ClientPrintTask;
import kd.bos.print.service.webapi.ClientPrinterParam;
import kd.bos.print.service.webapi.DelPrinterParam;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.svc.acl.AclAdapter;
import kd.bos.tenant.TenantInfo;

public class PrintClientService {
    private static final String ACCOUNTID = "accountid";
    private static final String MODIFYTIME = "modifytime";
    private static final String ENABLE = "enable";
    private static final String CREATETIME = "createtime";
    private static final String STATUS = "status";
    private static final String NUMBER = "number";
    private static final String PRINTER_ADDRESS = "printeraddress";
    private static final String NAME = "name";
    private static final String CTRL_STRATEGY = "ctrlstrategy";
    private static Log log = LogFactory.getLog(PrintClientService.class);
    /**
     * Cache region read and cleared only by updateTask, which looks up entries keyed "cPrintInfo"
     * plus the task id.
     */
    private static final DistributeSessionlessCache DISTRIBUTE_CACHE =
            AclAdapter.getCacheService().getDistributeSessionlessCache("CachePrtRegion");
    /**
     * 弱String锁，避免在同一应用实例中并发同步同一服务的印机
     */
    private static final Interner<String> interner = Interners.newWeakInterner();

    /**
     * Returns false when the save operation reports failure, and true otherwise, including when
     * nothing needed saving. It throws when there is no license, when the service number is null,
     * when registration fails, or when the save throws.
     */
    public boolean addPrinter(ClientPrinterParam param) {
        LicenseCheckResult licenseCheckResult = PrintClientUtil.checkCloudPrintLicense();
        if (!licenseCheckResult.getHasLicense()) {
            throw new KDBizException(licenseCheckResult.getMsg());
        }
        String serviceNumber;
        // Only null is rejected here. A blank number gets past this check, but
        // registerNewServiceByNumber returns null for it, so the call then fails with the
        // registration error below.
        if ((serviceNumber = param.getServiceNumber()) == null) {
            throw new PrintException("5", ResManager.loadKDString("打印客户端服务编码不可为空。", "PrintClientService_0", "bos-print-service"));
        }
        log.info("开始同步添加打印机: serviceNumber--" + serviceNumber);
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType("bos_cloudprintmanage");
        // 注册新服务
        Object serviceId = this.registerNewServiceByNumber(RequestContext.get().getAccountId(), serviceNumber, param.getServiceName());
        // A null id comes from a blank number or from a save that returned no objects. A name
        // already used by another service number throws inside registration before this point.
        if (serviceId == null) {
            throw new PrintException("5", ResManager.loadKDString("打印客户端服务注册失败。", "PrintClientService_1", "bos-print-service"));
        }
        DynamicObject curUser = BusinessDataServiceHelper.loadSingleFromCache(RequestContext.get().getCurrUserId(), "bos_user");
        DynamicObject curOrg = BusinessDataServiceHelper.loadSingleFromCache(RequestContext.get().getOrgId(), "bos_org");
        // Limits the cached printer lookup to the rows grouped under this service.
        QFilter filter = new QFilter("group", "=", serviceId);

        // The weak interner hands back one String instance for equal numbers, so concurrent syncs
        // of the same service in this JVM run one at a time. Strings no longer held can be
        // collected. The lock does not cover other application instances, and the service
        // registration above runs outside it.
        synchronized (interner.intern(param.getServiceNumber())) {
            // 查询缓存中此服务器下存在的所有打印机
            Map<Object, DynamicObject> cachePrinters = BusinessDataServiceHelper.loadFromCache("bos_cloudprintmanage", new QFilter[]{filter});
            // Collects the stored addresses that also appear in the request. Incoming printers
            // with blank addresses are dropped before the map is built. Collectors.toMap throws
            // IllegalStateException if two incoming printers share an address.
            List<String> existAddress = new ArrayList<>(10);

            // 前端列表印机，过滤掉无地址的印机
            Map<Object, Map<String, Object>> printerMap = param.getPrinters().stream().filter(f -> StringUtils.isNotBlank(f.get(PRINTER_ADDRESS))).collect(Collectors.toMap(m -> m.get(PRINTER_ADDRESS), Function.identity()));

            // 新增和更新都在此集合中，本次只需要保存此表
            List<DynamicObject> printers = new ArrayList<>(10);

            // Every stored printer of the service is resaved, including those missing from the
            // request, so nothing is removed here. Example: stored A and B, request A named "X"
            // and C. A is renamed and its modify time set, B is saved unchanged, and C is created,
            // giving three objects to save.
            if (cachePrinters != null && !cachePrinters.isEmpty()) {
                // The objects from the cache are loaded again by primary key against the entity
                // type, and those loaded objects are the ones modified and saved.
                DynamicObject[] currentObjs = BusinessDataServiceHelper.load(cachePrinters.keySet().toArray(), dataEntityType);
                for (DynamicObject o : currentObjs) {
                    String pAddress = (String) o.get(PRINTER_ADDRESS);
                    Map<String, Object> printer = printerMap.get(pAddress);
                    Object name;
                    if (printer != null) {
                        existAddress.add(pAddress);
                        // The name and modify time change only when the incoming printer carries a
                        // name. A matched printer without one keeps its stored name.
                        if ((name = printer.get(NAME)) != null) {
                            o.set(NAME, new LocaleString(name.toString()));
                            o.set(MODIFYTIME, new Date());
                        }
                    }
                    // 同步修改数据
                    printers.add(o);
                }
            }
            // 新增数据
            for (Map.Entry<Object, Map<String, Object>> mp : printerMap.entrySet()) {
                String printerAddress = mp.getKey().toString();
                Map<String, Object> printer = mp.getValue();
                // Addresses not matched above become new records, each with a random UUID as its
                // number. A missing name becomes an empty LocaleString. The creator and org loaded
                // before the lock are attached.
                if (!existAddress.contains(printerAddress)) {
                    DynamicObject dynaObj = new DynamicObject(dataEntityType);
                    dynaObj.set(NUMBER, UUID.randomUUID());
                    Object name = printer.get(NAME);
                    if (name == null) {
                        dynaObj.set(NAME, new LocaleString());
                    } else {
                        dynaObj.set(NAME, new LocaleString(name.toString()));
                    }
                    dynaObj.set(STATUS, "C");
                    dynaObj.set(ENABLE, "1");
                    dynaObj.set("group", serviceId);
                    dynaObj.set(MODIFYTIME, new Date());
                    dynaObj.set(CREATETIME, new Date());
                    dynaObj.set("creator", curUser);
                    dynaObj.set("createorg", curOrg);
                    dynaObj.set(PRINTER_ADDRESS, printerAddress);
                    dynaObj.set(CTRL_STRATEGY, 5);
                    printers.add(dynaObj);
                }
            }
            try {
                // With an empty list, no save runs and the method still logs success and returns
                // true.
                if (!printers.isEmpty()) {
                    OperationResult operationResult = OperationServiceHelper.executeOperate("save", "bos_cloudprintmanage", printers.toArray(new DynamicObject[0]), OperateOption.create());
                    // A failed save result is logged with both the result and the objects as JSON
                    // and recorded in the op log. It returns false instead of throwing, while an
                    // exception thrown by the save becomes a PrintException.
                    if (!operationResult.isSuccess()) {
                        log.warn("同步添加打印机失败：result=" + SerializationUtils.toJsonString(operationResult) + ",printers=" + SerializationUtils.toJsonString(printers));
                        // web打印机同步添加失败
                        PrintOpLogUtils.addLog("cts", "bos_cloudprintmanage", "web","",PrintOpLogMsgEnum.PRINTER_ADD_FAIL);
                        return false;
                    }
                }
            } catch (Exception e) {
                log.error("同步添加打印机失败：", e);
                PrintOpLogUtils.addLog("cts", "bos_cloudprintmanage", "web","",PrintOpLogMsgEnum.PRINTER_ADD_FAIL);
                throw new PrintException("5", ResManager.loadKDString("同步添加打印机失败。", "PrintClientService_2", "bos-print-service"));
            }

        }
        // The success op log is written after the lock is released.
        PrintOpLogUtils.addLog("cts", "bos_cloudprintmanage", "web","",PrintOpLogMsgEnum.PRINTER_ADD_SUCCESS);
        log.info("完成同步添加打印机。");
        return true;
    }

    /**
     * Throws when no service has the given number. A null or empty address list deletes nothing
     * but is still logged as a success.
     */
    public void delPrinter(DelPrinterParam param) {
        String serviceNumber = param.getServiceNumber();
        log.info("开始同步删除打印机: serviceNumber--" + serviceNumber);
        //加载服务
        DynamicObject serviceObj = BusinessDataServiceHelper.loadSingleFromCache("bos_cloudprintservice", new QFilter[]{new QFilter("number", "=", serviceNumber)});
        Object serviceId;
        if (serviceObj == null || (serviceId = serviceObj.getPkValue()) == null) {
            throw new PrintException("5", ResManager.loadKDString(String.format("删除失败，打印服务编码number=%s，不存在", serviceNumber),
                    "PrintServiceImp_0", "bos-mservice-print"));
        }

        // The filter is built before the list is checked, but it is used only when the list has
        // entries.
        List<String> printerAddresses = param.getPrinters();
        // 过滤条件
        QFilter filter = new QFilter("group", "=", serviceId).and(new QFilter(PRINTER_ADDRESS, "in", printerAddresses));
        // 删除数据
        try (TXHandle h = TX.requiresNew("syncprinter_del")) {
            // requiresNew runs the delete in a transaction separate from any caller transaction.
            // markRollback is set before rethrowing, so a delete that fails partway is undone when
            // the handle closes.
            try {
                //删除
                if (printerAddresses != null && !printerAddresses.isEmpty()) {
                    DeleteServiceHelper.delete("bos_cloudprintmanage", new QFilter[]{filter});
                }
            } catch (Exception e) {
                h.markRollback();
                log.error("同步删除打印机失败：", e);
                PrintOpLogUtils.addLog("cts", "bos_cloudprintmanage", "web","",PrintOpLogMsgEnum.PRINTER_DEL_FAIL);
                throw new PrintException("5", ResManager.loadKDString("同步删除打印机失败。", "PrintClientService_3", "bos-print-service"));
            }
        }
        log.info("完成同步删除打印机。");
        PrintOpLogUtils.addLog("cts", "bos_cloudprintmanage", "web","",PrintOpLogMsgEnum.PRINTER_DEL_SUCCESS);
    }

    /**
     * An unknown service number returns a result holding only that number, with no printers or
     * tenant fields set.
     */
    public ClientPrinterParam queryPrinter(String serviceNumber) {
        ClientPrinterParam result = new ClientPrinterParam();
        result.setServiceNumber(serviceNumber);

        //加载当前服务
        DynamicObject serviceObj = BusinessDataServiceHelper.loadSingleFromCache("bos_cloudprintservice", new QFilter[]{new QFilter(NUMBER, "=", serviceNumber)});
        // 打印服务为空，说明可能没有注册过该服务，直接返回空
        Object serviceId;
        if (serviceObj == null || (serviceId = serviceObj.getPkValue()) == null) {
            return result;
        }
        // 查询当前服务及其下级服务
        Map<Object, DynamicObject> serviceMap = BusinessDataServiceHelper.loadFromCache("bos_cloudprintservice", new QFilter[]{new QFilter("id", "=", serviceId).or(new QFilter("parent", "=", serviceId))});

        // 选择当前生效服务的返回值
        Optional<Map.Entry<Object, DynamicObject>> currentServiceOp = serviceMap.entrySet().stream().filter(f -> serviceId.equals(f.getKey())).findFirst();
        // If the service's own id is not among the loaded entries, the same bare result is
        // returned.
        if (!currentServiceOp.isPresent()) {
            return result;
        }
        DynamicObject currentService = currentServiceOp.get().getValue();
        // 查询所有服务下的打印机
        Object[] ids = serviceMap.values().stream().map(m -> m.get("id")).toArray();

        // The ids cover the service itself and the services whose parent is it, one level only.
        // Grandchildren's printers are not included.
        QFilter filter = new QFilter("group", "in", ids);

        // 查询印机
        Map<Object, DynamicObject> cachePrinters = BusinessDataServiceHelper.loadFromCache("bos_cloudprintmanage", new QFilter[]{filter});
        // Each printer is reduced to its address and name, in the iteration order of the cache
        // map.
        List<Map<String, Object>> printers = new ArrayList<>(cachePrinters.size());
        cachePrinters.forEach((printerId, cachePrinter) -> {
            Map<String, Object> printer = new HashMap<>(2);
            printer.put(PRINTER_ADDRESS, cachePrinter.getString(PRINTER_ADDRESS));
            printer.put(NAME, cachePrinter.getString(NAME));
            printers.add(printer);
        });
        result.setPrinters(printers);
        // The stored number replaces the number set at the start, and the tenant id, code and
        // instance number come from the current request's tenant.
        result.setServiceNumber(String.valueOf(currentService.get(NUMBER)));
        result.setServiceName(currentService.getString(NAME));
        TenantInfo tenantInfo = AccountUtils.getTenantByid(RequestContext.get().getTenantId());
        result.setTenantId(RequestContext.get().getTenantId());
        result.setTenantCode(RequestContext.get().getTenantCode());
        result.setInstanceN(tenantInfo.getInstanceNumber());
        return result;
    }

    /**
     * 注册新服务
     *
     * @param accountId     账套ID
     * @param serviceNumber 打印客户端服务编码
     * @param serviceName   办公点名称
     */
    private Object registerNewServiceByNumber(String accountId, String serviceNumber, String serviceName) {
        // A blank number returns null without touching the database.
        if (StringUtils.isBlank(serviceNumber)) {
            return null;
        }
        // A service with the same name but a different number blocks registration. A match with
        // the same number is allowed and is updated below.
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("bos_cloudprintservice", new QFilter[]{new QFilter(NAME, "=", serviceName)});
        if (dynamicObject != null && !serviceNumber.equals(dynamicObject.get(NUMBER))) {
            throw new PrintException("5", ResManager.loadKDString("办公点名称被占用，请重新输入。", "PrintClientService_4", "bos-print-service"));
        }
        DynamicObject dynaObj = null;
        if (StringUtils.isNotBlank(serviceNumber)) {
            boolean isExistService = QueryServiceHelper.exists("bos_cloudprintservice",
                    new QFilter[]{new QFilter(NUMBER, "=", serviceNumber)});
            // An existing service is updated in place: the name is replaced, the type is set to
            // "B", the modify time is refreshed and the account is reassigned. Its create time and
            // status are kept.
            if (isExistService) {
                dynaObj = BusinessDataServiceHelper.loadSingle("bos_cloudprintservice",
                        new QFilter[]{new QFilter(NUMBER, "=", serviceNumber)});
                if (dynaObj != null) {
                    dynaObj.set(NAME, new LocaleString(serviceName));
                    dynaObj.set("servicetype", "B");
                    dynaObj.set(MODIFYTIME, new Date());
                    dynaObj.set(ACCOUNTID, accountId);
                }
            }
        }
        // Reached when no record with this number exists or the loaded one has no primary key. A
        // new enabled service is built, with the number also used as its long number.
        if (dynaObj == null || ObjectUtils.isEmpty(dynaObj.getPkValue())) {
            dynaObj = BusinessDataServiceHelper.newDynamicObject("bos_cloudprintservice");
            if (StringUtils.isNotBlank(serviceNumber)) {
                dynaObj.set(NUMBER, serviceNumber);
                dynaObj.set("longnumber", serviceNumber);
            }
            dynaObj.set(NAME, new LocaleString(serviceName));
            dynaObj.set(STATUS, "C");
            dynaObj.set(CREATETIME, new Date());
            dynaObj.set(MODIFYTIME, new Date());
            dynaObj.set(ENABLE, "1");
            dynaObj.set(ACCOUNTID, accountId);
            dynaObj.set("creator", RequestContext.get().getCurrUserId());
            dynaObj.set("servicetype", "B");
        }
        log.info("registerService, accountId = " + accountId + ", serviceNumber = " + serviceNumber);
        // The primary key of the first saved object is returned. An empty or null save result
        // gives null, which addPrinter turns into an exception.
        Object[] obj = SaveServiceHelper.save(new DynamicObject[]{dynaObj});
        if (obj != null && obj.length > 0) {
            return ((DynamicObject) obj[0]).getPkValue();
        }
        return null;
    }

    /**
     * Returns client-type tasks for the service created on or after midnight two days ago, newest
     * first. Example: called any time on the 10th, it covers tasks from the start of the 8th.
     * try-with-resources closes the DataSet even if reading a row fails.
     */
    public ClientPrintTask queryTask(String serviceNumber) {
        QFilter qFilter = new QFilter("servicen", "=", serviceNumber);
        qFilter.and(new QFilter("exptype", "=", "client"));
        LocalDate localDate = LocalDate.now().plusDays(-2);
        qFilter.and(new QFilter("createtime", ">=", localDate));

        try (DataSet ds = QueryServiceHelper.queryDataSet(
                "queryTask",
                "bos_print_result",
                "taskid,printer,taskname,createtime,status",
                new QFilter[]{qFilter},
                "createtime desc")) {

            ClientPrintTask clientTask = new ClientPrintTask();
            clientTask.setServiceNumber(serviceNumber);
            while (ds.hasNext()) {
                Row row = ds.next();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("taskId", row.getString("taskid"));
                map.put("taskName", row.getString("taskname"));
                map.put("printer", row.getString("printer"));
                map.put(CREATETIME, row.getDate("createtime"));
                map.put(STATUS, row.getString(STATUS));
                clientTask.addTask(map);
            }

            return clientTask;
        }
    }

    /**
     * Deletes result rows with disktype "2" created before midnight thirty days ago, whatever
     * their service or status.
     */
    public void clearTask() {
        QFilter qFilter = new QFilter("disktype", "=", "2");
        LocalDate localDate = LocalDate.now().plusDays(-30);
        qFilter.and(new QFilter(CREATETIME, "<", localDate));
        DeleteServiceHelper.delete("bos_print_result", new QFilter[]{qFilter});
    }

    /**
     * A failed task is first stopped through its ExecuteLife, if one is registered for the id.
     * Then the status is written. On success, the pending print counts are applied.
     */
    public void updateTask(String taskId, boolean isSuccess) {
        log.info("客户端打印完成，更新打印状态，taskId={}", taskId);
        String status = "C"; //失败
        if (isSuccess) {
            status = "B"; //成功
        }
        if ("C".equals(status)) {
            ExecuteLife executeLife = ExecuteLife.get(taskId);
            if (executeLife != null) {
                executeLife.setStop();
            }
        }

        // The status is written with plain SQL, which bypasses the ORM. The cached entity is
        // therefore evicted by hand, and only when a row changed. That eviction parses taskId as a
        // long, so it must be numeric once a row matches.
        String sql = "update " + "t_svc_printresult" + " set fstatus = ? where ftaskId = ?";
        List<SqlParameter> params = new ArrayList<SqlParameter>(2);
        params.add(new SqlParameter(":fstatus", Types.VARCHAR, status));
        params.add(new SqlParameter(":ftaskId", Types.VARCHAR, taskId));
        int ret = DB.update(DBRoute.basedata, sql, params.toArray(new SqlParameter[params.size()]));
        if (ret > 0) {
            DataEntityCacheManager cacheManager = new DataEntityCacheManager("t_svc_printresult");
            cacheManager.removeByPrimaryKey(new Object[]{Long.parseLong(taskId)});
        }

        // The entry holds a JSON map from form id to primary key lists, and each form's print
        // count fields are updated. The entry is then removed, so a repeated success call for the
        // same task finds nothing and adds no further count.
        if (isSuccess) {
            String prtInfo = (String) DISTRIBUTE_CACHE.get("cPrintInfo" + taskId);
            if (prtInfo != null) {
                Map<String, List<Object>> infoMap = SerializationUtils.fromJsonString(prtInfo, Map.class);
                infoMap.forEach((formId, pkIds) -> PrintClientUtil.updatePrintCountField(formId, pkIds, PrintCountProp.PrintRecordModel.PRINT));
                DISTRIBUTE_CACHE.remove("cPrintInfo" + taskId);
            }
        }
        log.info("打印客户端，更新打印状态完成,taskId={},isSuccess={}", taskId, isSuccess);
    }

    /**
     * Matches the key against either the font number or the font name. If several font rows match,
     * the values from the last row read overwrite the earlier ones in the map.
     */
    public Map<String, Object> getFontInfo(String fontKey) {
        String sql = "select frcid,fnumber,fname from t_svc_printfont where fnumber = ? or fname=?";
        Map<String, Object> res = DB.query(DBRoute.basedata, sql, new Object[]{fontKey, fontKey}, rSet -> {
            Map<String, Object> result = new HashMap<String, Object>(16);
            while (rSet.next()) {
                result.put("rcId", rSet.getString(1));
                result.put("number", rSet.getString(2));
                result.put("name", rSet.getString(3));
            }
            return result;
        });

        sql = "select filename,furl,filetype,fdata,filetype  from t_svc_printresource where fid=?";
        // A key that matches no font row, or a font with no resource, gives the font fields alone.
        // Resource fields are added to the same map, and the last matching row wins.
        if (res.get("rcId") == null) {
            return res;
        }
        // The resource query looks up rcId parsed as a long and writes its columns into the same
        // map. The callback's null return is discarded. The extension comes from the first
        // filetype column.
        DB.query(DBRoute.basedata, sql, new Object[]{Long.parseLong(res.get("rcId").toString())}, rSet -> {
            while (rSet.next()) {
                res.put("fileName", rSet.getString(1));
                res.put("url", rSet.getString(2));
                res.put("ext", rSet.getString(3));
                res.put("data", rSet.getBytes(4));
            }
            return null;
        });

        return res;
    }

}
