/* Stand-in for the platform: the type of an entry (detail rows) of an entity. */
package kd.bos.entity;

import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class EntryType extends EntityType {
    public EntryType(String name, String alias, Map<String, IDataEntityProperty> properties) {
        super(name, alias, properties);
    }
}
