/*
 * Stand-in for the platform: loads, saves and deletes records of an entity in its table on the
 * stand-in database. A record without a key gets one when saved.
 */
package kd.bos.orm;

import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.orm.query.QFilter;

public class ORM {
    public static List<DynamicObject> load(String entity, QFilter[] filters, String orderBy) {
        EntityType type = EntityMetadataCache.getDataEntityType(entity);
        List<Object> params = new ArrayList<>();
        String sql = "select * from " + type.getAlias() + where(filters, params)
                + (orderBy == null ? "" : " order by f" + orderBy.trim());
        return DB.query(DBRoute.basedata, sql, params.toArray(), rs -> {
            List<DynamicObject> objs = new ArrayList<>();
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                DynamicObject obj = new DynamicObject(type);
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    obj.set(meta.getColumnLabel(i).toLowerCase().substring(1), rs.getObject(i));
                }
                objs.add(obj);
            }
            return objs;
        });
    }

    public static DynamicObject[] save(DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            EntityType type = obj.getDataEntityType();
            if (obj.getPkValue() == null) {
                obj.set(type.getPrimaryKey().getName(), DB.genLongId(type.getAlias()));
            }
            List<String> columns = new ArrayList<>();
            List<Object> params = new ArrayList<>();
            for (IDataEntityProperty prop : type.getProperties()) {
                if (obj.getValues().containsKey(prop.getName())) {
                    columns.add("f" + prop.getName());
                    params.add(toColumnValue(obj.get(prop.getName())));
                }
            }
            DB.update(DBRoute.basedata, "merge into " + type.getAlias() + " (" + String.join(",", columns)
                    + ") key(fid) values (" + "?,".repeat(columns.size() - 1) + "?)", params.toArray());
        }
        return objs;
    }

    public static int delete(String entity, QFilter[] filters) {
        List<Object> params = new ArrayList<>();
        return DB.update(DBRoute.basedata, "delete from " + EntityMetadataCache.getDataEntityType(entity).getAlias()
                + where(filters, params), params.toArray());
    }

    private static String where(QFilter[] filters, List<Object> params) {
        List<String> clauses = new ArrayList<>();
        for (QFilter filter : filters == null ? new QFilter[0] : filters) {
            if (filter != null) {
                clauses.add(filter.toSql(params));
            }
        }
        return clauses.isEmpty() ? "" : " where " + String.join(" and ", clauses);
    }

    private static Object toColumnValue(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getPkValue();
        }
        if (value instanceof Date && !(value instanceof Timestamp)) {
            return new Timestamp(((Date) value).getTime());
        }
        return value instanceof LocaleString || value instanceof java.util.UUID ? value.toString() : value;
    }
}
