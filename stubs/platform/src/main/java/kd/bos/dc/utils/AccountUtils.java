/* Stand-in for the platform: the tenants the host has registered. */
package kd.bos.dc.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.tenant.TenantInfo;

public class AccountUtils {
    private static final Map<String, TenantInfo> TENANTS = new ConcurrentHashMap<>();

    public static void addTenant(TenantInfo tenant) {
        TENANTS.put(tenant.getId(), tenant);
    }

    public static TenantInfo getTenantByid(String tenantId) {
        return TENANTS.get(tenantId);
    }
}
