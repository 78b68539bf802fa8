/* Stand-in for the platform: a bill's print-count field. */
package kd.bos.entity.property;

public class PrintCountProp extends FieldProp {
    public PrintCountProp(String name) {
        super(name);
    }

    public enum PrintRecordModel {
        PRINT
    }
}
