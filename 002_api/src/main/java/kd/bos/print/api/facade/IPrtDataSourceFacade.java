package kd.bos.print.api.facade;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;

public interface IPrtDataSourceFacade {

    /**
     * 过滤字段树节点
     * 返回false，则不显示该字段
     *
     * @param dataEntityType
     * @param property
     * @param parentKey
     * @return boolean
     */
    default boolean isShowFieldNode(IDataEntityType dataEntityType, IDataEntityProperty property, String parentKey) {
        // Default shows every field node.
        return true;
    }

    /**
     * 过滤字段树节点
     * 返回false，则不显示该字段
     *
     * @param dataEntityType
     * @param property
     * @return boolean
     */
    @Deprecated
    default boolean isShowFieldNode(IDataEntityType dataEntityType, IDataEntityProperty property) {
        return true;
    }

    /**
     * 自定义字段树节点
     *
     * @param jsonObject
     * @param iDataEntityProperty
     * @param dataEntityType
     * @return void
     */
    default void modifyFieldNode(Map<String, Object> jsonObject, IDataEntityProperty iDataEntityProperty, IDataEntityType dataEntityType) {

    }

    /**
     * 为字段定制包含属性的显示名称规则
     * <br/>
     * 若返回结果不为空则使用该返回值作为显示名称，<br/>
     * 若为空则为默认的格式。
     *
     * @param property
     * @param dataEntityType
     * @return 若没有改变返回null
     */
    default String getContainDisplayName(IDataEntityProperty property, IDataEntityType dataEntityType) {
        return null;
    }

    /**
     * 支持自定义数据源,该方法可以过滤、修改传入的数据源
     */
    default List buildCustomDs(String entityId, List dataSource) {
        // Default returns the same list instance, untouched.
        return dataSource;
    }


    /**
     * 字段树EntityType过滤器
     */
    default Predicate<EntityType> entityTypeFilter(){
        // Keeps every type that is not an EntryType, and entry types with a blank alias. So only
        // entry types that carry an alias are filtered out.
        return t-> StringUtils.isBlank(t.getAlias())||!( t instanceof EntryType);
    }

    default MainEntityType getDataEntityType(String formId){
        // Resolves the form id through EntityMetadataCache; override to supply a different entity
        // type for the same id.
        return EntityMetadataCache.getDataEntityType(formId);
    }

}
