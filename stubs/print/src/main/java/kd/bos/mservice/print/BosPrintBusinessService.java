/* Stand-in for the new print engine's service interface. */
package kd.bos.mservice.print;

import kd.bos.print.api.PrintParam;

public interface BosPrintBusinessService {
    void doPrint(String taskId, PrintParam param);
}
