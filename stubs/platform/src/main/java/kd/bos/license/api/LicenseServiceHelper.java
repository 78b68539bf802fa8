/* Stand-in for the platform's licence service: no licence can be had here, so every check is refused. */
package kd.bos.license.api;

public class LicenseServiceHelper {
    public static LicenseCheckResult checkPerformGroup(String groupNumber) {
        return new LicenseCheckResult(false, String.format("未获得许可（%s），无法使用该功能。", groupNumber));
    }
}
