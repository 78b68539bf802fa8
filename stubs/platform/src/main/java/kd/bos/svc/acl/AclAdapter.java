/* Stand-in for the platform: the cache service, one in-memory cache per region. */
package kd.bos.svc.acl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.cache.DistributeSessionlessCache;

public class AclAdapter {
    private static final CacheService CACHE_SERVICE = new CacheService();

    public static CacheService getCacheService() {
        return CACHE_SERVICE;
    }

    public static class CacheService {
        private final Map<String, DistributeSessionlessCache> regions = new ConcurrentHashMap<>();

        public DistributeSessionlessCache getDistributeSessionlessCache(String region) {
            return regions.computeIfAbsent(region, r -> new DistributeSessionlessCache());
        }
    }
}
