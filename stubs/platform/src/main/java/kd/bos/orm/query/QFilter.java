/*
 * Stand-in for the platform: a filter on an entity's fields, turned into a parameterised WHERE
 * clause (field "xxx" is column "fxxx"). and/or add to this filter and return it.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<Object[]> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(new Object[]{" and ", filter});
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(new Object[]{" or ", filter});
        return this;
    }

    public String toSql(List<Object> params) {
        StringBuilder sql = new StringBuilder("(f").append(property);
        if ("in".equalsIgnoreCase(cp)) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            sql.append(values.isEmpty() ? " is null and 1 = 0" : " in (" + "?,".repeat(values.size() - 1) + "?)");
            params.addAll(values);
        } else {
            sql.append(' ').append(cp).append(" ?");
            params.add(value);
        }
        for (Object[] nest : nests) {
            sql.append(nest[0]).append(((QFilter) nest[1]).toSql(params));
        }
        return sql.append(')').toString();
    }
}
