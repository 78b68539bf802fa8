/* Stand-in for the platform: an entity type; its alias is the table that holds its records. */
package kd.bos.entity;

import java.util.Collection;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.entity.property.PKFieldProp;

public class EntityType implements IDataEntityType {
    private final String name;
    private final String alias;
    private final Map<String, IDataEntityProperty> properties;

    public EntityType(String name, String alias, Map<String, IDataEntityProperty> properties) {
        this.name = name;
        this.alias = alias;
        this.properties = properties;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public Collection<IDataEntityProperty> getProperties() {
        return properties.values();
    }

    public PKFieldProp getPrimaryKey() {
        return (PKFieldProp) properties.get("id");
    }
}
