/* Stand-in for the platform: queries on the stand-in database. */
package kd.bos.servicehelper;

import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    public static boolean exists(String entity, QFilter[] filters) {
        return !ORM.load(entity, filters, null).isEmpty();
    }

    public static DataSet queryDataSet(String algoKey, String entity, String selectFields, QFilter[] filters, String orderBy) {
        // algoKey and selectFields are ignored, so each row carries every column, unlike the
        // platform's query, which returns only the selected fields.
        return new DataSet(ORM.load(entity, filters, orderBy).stream().map(Row::new).collect(Collectors.toList()));
    }
}
