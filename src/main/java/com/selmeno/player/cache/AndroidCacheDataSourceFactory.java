package com.selmeno.player.cache;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.selmeno.player.UtilKt;

/**
 * Makes CacheDataSources over cache: cached data is read from the cache files, the rest comes from
 * the upstream factory's source and is written to the cache. flags are CacheDataSource's (2:
 * ignore the cache after a cache error). Keys come from DEFAULT_CACHE_KEY_FACTORY, the same as
 * CacheUtil.generateKey.
 */
public class AndroidCacheDataSourceFactory implements DataSource.Factory {
    private final Cache cache;
    private final DataSource.Factory upstreamFactory;
    private final int flags;

    public AndroidCacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, int flags) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.flags = flags;
    }

    @Override
    public DataSource createDataSource() {
        return new CacheDataSource(cache, upstreamFactory.createDataSource(), new FileDataSource(),
                new CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE), flags, null,
                UtilKt.getDEFAULT_CACHE_KEY_FACTORY());
    }
}
