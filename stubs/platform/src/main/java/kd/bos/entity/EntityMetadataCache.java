/*
 * Stand-in for the platform: entity types read off the stand-in database. t_meta_entity names
 * each entity's table; each column "fxxx" is a field "xxx"; "id" is the key; a table with a
 * bill number gives a bill type, and its print count a PrintCountProp.
 */
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.PKFieldProp;
import kd.bos.entity.property.PrintCountProp;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

public class EntityMetadataCache {
    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    public static MainEntityType getDataEntityType(String name) {
        return TYPES.computeIfAbsent(name, EntityMetadataCache::read);
    }

    private static MainEntityType read(String name) {
        String alias = DB.query(DBRoute.meta, "select falias from t_meta_entity where fnumber = ?", new Object[]{name},
                rs -> rs.next() ? rs.getString(1) : null);
        if (alias == null) {
            throw new KDException(new ErrorCode("entity", "No entity " + name));
        }
        Map<String, IDataEntityProperty> props = new LinkedHashMap<>();
        DB.query(DBRoute.meta, "select column_name from information_schema.columns where table_name = ? order by ordinal_position",
                new Object[]{alias.toUpperCase()}, rs -> {
                    while (rs.next()) {
                        String field = rs.getString(1).toLowerCase().substring(1);
                        props.put(field, "id".equals(field) ? new PKFieldProp(field)
                                : "printcount".equals(field) ? new PrintCountProp(field) : new FieldProp(field));
                    }
                    return null;
                });
        return props.containsKey("billno") ? new BillEntityType(name, alias, props, "billno")
                : new MainEntityType(name, alias, props);
    }
}
