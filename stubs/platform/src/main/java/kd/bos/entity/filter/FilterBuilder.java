/* Stand-in for the platform: turns a stored FilterCondition into a QFilter, its rows joined by "and". */
package kd.bos.entity.filter;

import java.util.Map;

import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class FilterBuilder {
    private final FilterCondition condition;
    private QFilter qFilter;

    public FilterBuilder(MainEntityType entityType, FilterCondition condition, boolean ignoreInvalid) {
        this.condition = condition;
    }

    public void buildFilter(boolean ignoreCompareType) {
        qFilter = null;
        for (Map<String, Object> row : condition.getFilterRow()) {
            QFilter filter = new QFilter((String) row.get("fieldName"), (String) row.get("compareType"), row.get("value"));
            qFilter = qFilter == null ? filter : qFilter.and(filter);
        }
    }

    public QFilter getQFilter() {
        return qFilter;
    }
}
