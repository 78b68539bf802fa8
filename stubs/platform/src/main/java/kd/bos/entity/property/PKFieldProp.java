/* Stand-in for the platform: the primary key field; its comparator matches an empty key (null, 0 or ""). */
package kd.bos.entity.property;

public class PKFieldProp extends FieldProp {
    public PKFieldProp(String name) {
        super(name);
    }

    public ValueComparator getValueComparator() {
        return value -> value == null || "0".equals(value.toString()) || value.toString().isEmpty();
    }

    public interface ValueComparator {
        boolean compareValue(Object value);
    }
}
