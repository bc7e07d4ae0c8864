// Stand-in for GSYVideoPlayer's CacheFactory (the library is not served): the class of cache
// manager that GSYVideoManager hands to its media player. ExoPlayerCacheManager, the only one
// here, until another is set.
package com.shuyu.gsyvideoplayer.cache;

import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class CacheFactory {

    private static Class<? extends ICacheManager> sCacheManager;

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        sCacheManager = cacheManager;
    }

    public static ICacheManager getCacheManager() {
        Class<? extends ICacheManager> cacheManager =
                sCacheManager != null ? sCacheManager : ExoPlayerCacheManager.class;
        try {
            return cacheManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + cacheManager.getName(), e);
        }
    }
}
