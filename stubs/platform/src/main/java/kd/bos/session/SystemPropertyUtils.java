/* Stand-in for the platform: system properties, a tenant's own ("<tenantId>_<key>") before the shared one. */
package kd.bos.session;

public class SystemPropertyUtils {
    public static String getProptyByTenant(String key, String tenantId) {
        return System.getProperty(tenantId + "_" + key, System.getProperty(key));
    }
}
