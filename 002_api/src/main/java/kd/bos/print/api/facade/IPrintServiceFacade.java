package kd.bos.print.api.facade;

import java.util.Map;

import kd.bos.print.api.facade.param.PrintLogParam;

/**
 * Every hook has a default, so an implementation overrides only the ones it needs.
 */
public interface IPrintServiceFacade {

    /**
     * 打印前调用
     * @param context
     */
    default void beforeDoPrint(Map<String, Object> context){}

    /**
     * 执行打印操作之前调用
     * @param map
     * @return
     */
    default boolean beforeDoOperate(Map<String, Object> map) {
        return true;
    }

    /**
     * 执行打印操作之后调用
     * @param map
     * @return
     */
    default boolean afterDoOperate(Map<String, Object> map) {
        return true;
    }

    /**
     * 打印程序如果出错，调用此接口，返回处理后的异常
     * @param exception
     */
    default Exception exceptionProcess(Exception exception) {
        // Default hands back the original exception unchanged.
        return exception;
    }

    /**
     * 在即将记录打印操作日志前调用
     * @param prtLogParam
     */
    default void beforeDoOperationLog(PrintLogParam prtLogParam){};

    /**
     *  标识是否不执行操作日志
     * @return 布尔值
     */
    default boolean cancelOpLog(){
        // Default false, so the operation log is written unless an implementation returns true.
        return false;
    }
}
