/*
 * Gathers print constants and reads a few tenant or JVM settings at call time. getRefQueryCount
 * and getPageLimit read a tenant property for the current request's tenant and fall back to a
 * fixed default when it is blank or not an integer. isShowStackTrace checks a JVM property first
 * and then the public parameter cache, and isOldPrintClose reads a JVM property whose name starts
 * with the tenant id. getRefQueryCount, getPageLimit and isOldPrintClose need RequestContext.get()
 * to return the current context.
 */
package kd.bos.print.api.utils;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.param.ParameterReader;
import kd.bos.session.SystemPropertyUtils;

public class ConfigConstUtil {

    /**
     * 打印导出，单sheet最大页数
     */
    public static final int PAGE_LIMIT = 5000;
    /**
     * 打印帮助地址
     */
    public static final String HELP_URL = "https://docs.example/knowledge/specialDetail/print-help";

    /**
     * 打印默认中文字体文件
     */
    public static final String DEFAULT_FONT = "simsun.ttc";

    /**
     * 打印默认中文字体名称
     */
    public static final String DEFAULT_FONTNAME = "宋体";

    /**
     * 打印默认数字字体
     */
    public static final String DEFAULT_FONTNUM = "SimSun";
    /**
     * 打印预览样式配置 / 文本框展示条码位数字符
     */
    public static final boolean IS_SHOWEX = false;

    /**
     * 查询单据最大条数
     */
    public static final int MAX_QUERY_COUNT = 500;

    /**
     * 读缓存取打印模板数据源区域
     */
    public static final String DS_CACHE_REGION = "PrtDsRegion";

    public static final String DS_CACHE_GROUP = "PrtDsGroup";

    public static final String CACHE_PRT_REGION = "CachePrtRegion";

    /**
     * 取模板数据源缓存时间 120小时
     */
    public static final int DS_CACHE_TIMEOUT = 5 * 24 * 60 * 60;

    public static final String FONT_CACHE_GROUP = "FontCacheGroup";
    /**
     * 30 * 60 is 1800. Read in the same seconds unit as the five-day timeouts, where 5 * 24 * 60 *
     * 60 is 432000 seconds or 120 hours, this is 30 minutes.
     */
    public static final int FONT_CACHE_TIMEOUT = 30 * 60;

    /**
     * 缓存模板超时时间 120小时
     */
    public static final int MODEL_CACHE_TIMEOUT = 5 * 24 * 60 * 60;

    /**
     * 自定义操作headId
     */
    public static final String PRINT_OP_PREFIX = "PT_";

    /**
     * 配置系统参数REF_QUERY_COUNT 为空时的默认值
     */
    private static final int REF_QUERY_COUNT = 500;


    /**
     * For example, a tenant value of "200" returns 200, a blank value returns 500, and "abc"
     * returns 500 through the caught parse error.
     */
    public static int getRefQueryCount(){
        String refLimit = SystemPropertyUtils.getProptyByTenant("REF_QUERY_COUNT", RequestContext.get().getTenantId());
        if(StringUtils.isBlank(refLimit)){
            return REF_QUERY_COUNT;
        }
        int refQueryCount = 0;
        try{
            refQueryCount  =Integer.parseInt(refLimit);
        }catch (Exception ignore){
            refQueryCount = REF_QUERY_COUNT;
        }
        return refQueryCount;
    }

    /**
     * Only the exact string "true" turns the JVM property on; any other value falls through to the
     * cached "showstacktrace" parameter, and false is returned when neither gives a value.
     */
    public static boolean isShowStackTrace() {
        String showStackTrace = System.getProperty("exception_showstacktrace");
        if(showStackTrace != null && "true".equals(showStackTrace)){
            return true;
        }
        Map<String, Object> cache = ParameterReader.loadPublicParameterFromCache();
        if (cache != null && cache.size() > 0) {
            Object isShowStackTrace = cache.get("showstacktrace");
            if (isShowStackTrace != null) return (Boolean) isShowStackTrace;
        }
        return false;
    }

    public static int getPageLimit() {
        String pageLimit = SystemPropertyUtils.getProptyByTenant("PRINT_PAGE_LIMIT", RequestContext.get().getTenantId());
        if(StringUtils.isBlank(pageLimit)){
            return PAGE_LIMIT;
        }
        int onePageLimit = 0;
        try{
            onePageLimit  =Integer.parseInt(pageLimit);
        }catch (Exception ignore){
            onePageLimit = PAGE_LIMIT;
        }
        return onePageLimit;
    }

    public static boolean isUseSimpleDs() {
        return true;

    }

    /**
     * The property name is the tenant id followed by _CLOSE_OLDPRINT_CREATETPL. When the property
     * is absent it defaults to "true", and Boolean.parseBoolean gives true only for "true" in any
     * letter case.
     */
    public static boolean isOldPrintClose() {
        return Boolean.parseBoolean(
                System.getProperty(RequestContext.get().getTenantId() +"_CLOSE_OLDPRINT_CREATETPL", "true"));
    }
}
