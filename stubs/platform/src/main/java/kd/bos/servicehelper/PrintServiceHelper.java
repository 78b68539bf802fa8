/* Stand-in for the platform: print helpers; here every form is its own bill form. */
package kd.bos.servicehelper;

public class PrintServiceHelper {
    public static String getRealBillFormId(String formId) {
        return formId;
    }
}
