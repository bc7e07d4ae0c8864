// Stand-in for GSYVideoPlayer's exo2 ExoPlayerCacheManager (the library is not served): builds the
// served ExoPlayer's media source for a URL (a file path, a content or http(s) URL; HLS by its
// .m3u8 ending), sending the given headers with every http request, and with cacheWithPlay reading
// through a disk cache (app cache folder "exo", at most 512 MB, least recently used dropped first).
package tv.danmaku.ijk.media.exo2;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;

import java.io.File;
import java.util.Map;

public class ExoPlayerCacheManager implements ICacheManager {

    private static final long MAX_CACHE_SIZE = 512L * 1024 * 1024;

    /**
     * One SimpleCache may use a folder at a time, so it is made once for the process.
     */
    private static Cache sCache;

    @Override
    public MediaSource getMediaSource(Context context, String url,
            Map<String, String> mapHeadData, boolean cacheWithPlay) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        if (mapHeadData != null) {
            httpFactory.setDefaultRequestProperties(mapHeadData);
        }
        DataSource.Factory factory = new DefaultDataSource.Factory(context, httpFactory);
        if (cacheWithPlay) {
            factory = new CacheDataSource.Factory()
                    .setCache(getCache(context))
                    .setUpstreamDataSourceFactory(factory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        }
        return new DefaultMediaSourceFactory(factory).createMediaSource(MediaItem.fromUri(url));
    }

    private static synchronized Cache getCache(Context context) {
        if (sCache == null) {
            sCache = new SimpleCache(new File(context.getCacheDir(), "exo"),
                    new LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE),
                    new StandaloneDatabaseProvider(context));
        }
        return sCache;
    }
}
