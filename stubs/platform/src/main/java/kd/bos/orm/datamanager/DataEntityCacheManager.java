/*
 * Stand-in for the platform: the entity cache of one table. The stand-in data helpers read the
 * database on every call, so there is no cached record to evict.
 */
package kd.bos.orm.datamanager;

public class DataEntityCacheManager {
    public DataEntityCacheManager(String tableName) {
        // the table's records are never cached, see above
    }

    public void removeByPrimaryKey(Object[] pks) {
        // nothing is cached
    }
}
