package kd.bos.print.service.formula;

/**
 * A function opened in a template formula and not yet closed.
 */
public class FunctionInfo {

    private final String name;

    public FunctionInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
