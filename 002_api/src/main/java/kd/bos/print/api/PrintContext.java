package kd.bos.print.api;

/**
 * The print context of the current thread; whoever prints sets its language.
 */
public class PrintContext {

    private static final ThreadLocal<PrintContext> CURRENT = ThreadLocal.withInitial(PrintContext::new);

    private String lang;

    public static PrintContext get() {
        return CURRENT.get();
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
