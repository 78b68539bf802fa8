package kd.bos.form.operate.printop;

import kd.bos.print.api.facade.IPrintServiceFacade;

/**
 * A print service facade that cancels the op log while a test asks it to.
 */
public class CancelLogFacade implements IPrintServiceFacade {

    static volatile boolean cancel;

    @Override
    public boolean cancelOpLog() {
        return cancel;
    }
}
