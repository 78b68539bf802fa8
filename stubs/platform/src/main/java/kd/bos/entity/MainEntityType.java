/* Stand-in for the platform: the type of a form's main entity. */
package kd.bos.entity;

import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class MainEntityType extends EntityType {
    public MainEntityType(String name, String alias, Map<String, IDataEntityProperty> properties) {
        super(name, alias, properties);
    }
}
