/*
 * Tests how ConfigConstUtil reads print settings from JVM system properties and the public
 * parameter cache, and what it falls back to. Each test sets values, calls the getters and asserts
 * the results.
 */
package kd.bos.print.api.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.param.ParameterReader;

class ConfigConstUtilTest {

    /**
     * System properties are shared by the whole JVM, so all four keys the tests set, and the cache
     * entries, are removed after each test.
     */
    @AfterEach
    void clear() {
        System.clearProperty("t1_PRINT_PAGE_LIMIT");
        System.clearProperty("REF_QUERY_COUNT");
        System.clearProperty("exception_showstacktrace");
        System.clearProperty("t1_CLOSE_OLDPRINT_CREATETPL");
        ParameterReader.loadPublicParameterFromCache().clear();
    }

    @Test
    void tenantPropertiesAndSwitches() {
        // With tenant t1 the page limit and the old-print switch are read under keys prefixed with
        // t1_, while REF_QUERY_COUNT has no prefix.
        RequestContext.get().setTenantId("t1");
        System.setProperty("t1_PRINT_PAGE_LIMIT", "20");
        System.setProperty("REF_QUERY_COUNT", "30");
        assertEquals(20, ConfigConstUtil.getPageLimit());
        assertEquals(30, ConfigConstUtil.getRefQueryCount());
        // With no close property set, old print counts as closed; the value no turns it off.
        assertTrue(ConfigConstUtil.isOldPrintClose());
        System.setProperty("t1_CLOSE_OLDPRINT_CREATETPL", "no");
        assertFalse(ConfigConstUtil.isOldPrintClose());
    }

    @Test
    void blankOrNonNumericValuesFallBack() {
        RequestContext.get().setTenantId("t1");
        // Unset, non-numeric and blank values all give the defaults, PAGE_LIMIT and 500.
        assertEquals(ConfigConstUtil.PAGE_LIMIT, ConfigConstUtil.getPageLimit());
        assertEquals(500, ConfigConstUtil.getRefQueryCount());
        System.setProperty("t1_PRINT_PAGE_LIMIT", "many");
        System.setProperty("REF_QUERY_COUNT", " ");
        assertEquals(ConfigConstUtil.PAGE_LIMIT, ConfigConstUtil.getPageLimit());
        assertEquals(500, ConfigConstUtil.getRefQueryCount());
    }

    @Test
    void jvmPropertyComesBeforeThePublicParameter() {
        // The JVM property wins over the cache entry while it is set; once it is cleared, the
        // cache entry decides.
        assertFalse(ConfigConstUtil.isShowStackTrace());
        ParameterReader.loadPublicParameterFromCache().put("showstacktrace", false);
        System.setProperty("exception_showstacktrace", "true");
        assertTrue(ConfigConstUtil.isShowStackTrace());
        System.clearProperty("exception_showstacktrace");
        assertFalse(ConfigConstUtil.isShowStackTrace());
        ParameterReader.loadPublicParameterFromCache().put("showstacktrace", true);
        assertTrue(ConfigConstUtil.isShowStackTrace());
    }
}
