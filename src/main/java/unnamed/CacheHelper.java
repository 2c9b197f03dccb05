/*
 * Static shortcuts over a hutool Cache that always pass true as the second argument to get, with
 * or without a Func0 loader.
 */
package unnamed;

import cn.hutool.cache.Cache;
import cn.hutool.core.lang.func.Func0;

public final class CacheHelper {
    public static Object getCached(Cache cache, Object obj) {
        return cache.get(obj, true);
    }

    public static Object getCachedOrLoad(Cache cache, Object obj, Func0 func0) {
        return cache.get(obj, true, func0);
    }
}
