/*
 * Builds ExoPlayer media sources for the player. URIs with the android.resource scheme are read as
 * raw resources through a progressive source, and every other URI is treated as HLS. For HLS,
 * getMediaSource asks getDataSourceFactoryCache for a factory. That factory wraps the network
 * factory in a cache factory when caching is enabled and the process-wide SimpleCache could be
 * opened. The network side is a DefaultDataSource.Factory over an HTTP factory whose timeouts,
 * redirects and headers come from static settings and the header map.
 */
package com.selmeno.player.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.selmeno.player.CacheUtil;
import com.selmeno.player.GSYExoHttpDataSourceFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableSet;

import tv.danmaku.ijk.media.exo2.ExoMediaSourceInterceptListener;

/**
 * 这个类用来判断当前是否有缓存<br/>
 * Android ExoPlayer MediaSource实现
 */
public class AndroidMediaSourceInterceptListener implements ExoMediaSourceInterceptListener {
    private static final String TAG = "FxMediaSourceInterceptListener";
    /**
     * 默认缓存大小 512MB
     */
    private static final long DEFAULT_MAX_SIZE = 512 * 1024 * 1024;

    /**
     * Shared by all instances and created at most once, so the directory used on the first
     * successful creation fixes the cache location for the rest of the process.
     */
    private static Cache mCache;

    private Context mAppContext;
    /**
     * 是否有缓存
     */
    private boolean isCached = false;
    /**
     * 读超时与连接超时，不大于0时使用默认值
     */
    private static int sHttpReadTimeout = -1;
    private static int sHttpConnectTimeout = -1;

    /**
     * 当前url
     */
    private String mDataSource;


    private static boolean sSkipSSLChain;

    /**
     * Optional extra request headers; a "true" value under the key allowCrossProtocolRedirects
     * also turns on cross-protocol redirects.
     */
    private Map<String, String> mMapHeadData = null;

    public AndroidMediaSourceInterceptListener(final Context context) {
        mAppContext = context;
    }


    /**
     * 获取MediaSource
     * @param dataSource     链接 可以是缓存文件，可以是http
     * @param preview        是否是在准备中
     * @param cacheEnable    是否需要缓存
     * @param isLooping      是否需要循环播放
     * @param cacheDir       缓存目录，如果不设置为null
     */
    @Override
    public MediaSource getMediaSource(
            String dataSource,
            boolean preview,
            boolean cacheEnable,
            boolean isLooping,
            File cacheDir) {
        // Stored so that getDataSourceFactoryCache can check how much of this URL is already
        // cached.
        mDataSource = dataSource;
        Uri contentUri = Uri.parse(dataSource);
        if ("android.resource".equals(contentUri.getScheme())) {
            // Try to play the audio from the raw resources.
            DataSpec dataSpec = new DataSpec(contentUri);
            final RawResourceDataSource rawDataSource = new RawResourceDataSource(mAppContext);
            try {
                // Opening and closing once checks that the resource resolves before the source is
                // built.
                rawDataSource.open(dataSpec);
                rawDataSource.close();
            } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                e.printStackTrace();
            }
            // The factory returns this single instance, opened and closed above as a check, for every
            // request. If open fails, the error is only printed and the source is still built.
            DataSource.Factory factory = () -> rawDataSource;
            ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(factory)
                    .createMediaSource(MediaItem.fromUri(contentUri));
            // Looping is done by wrapping the finished source, the same way as for the HLS branch
            // below.
            return !isLooping ? source : new LoopingMediaSource(source);
        } else {
            //非资源链接统一按HLS处理
            HlsMediaSource hlsMediaSource;
            // With cacheEnable false, or when no cache could be opened, this is the plain network
            // factory.
            DataSource.Factory factory = getDataSourceFactoryCache(mAppContext, cacheEnable, preview, cacheDir);
            hlsMediaSource = new HlsMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(contentUri));

            return !isLooping ? hlsMediaSource : new LoopingMediaSource(hlsMediaSource);
        }
    }

    /**
     * 根据是否有缓存获得对应的DataSourceFactory,默认缓存目录
     */
    private DataSource.Factory getDataSourceFactoryCache(Context context, boolean cacheEnable, boolean preview, File cacheDir) {
        // Called even when caching is disabled, so the shared cache can be created as a side
        // effect.
        Cache cache = getCacheSingleInstance(context, cacheDir);
        // A null cache means another SimpleCache already holds the folder lock, so playback falls
        // back to the uncached factory.
        if (cacheEnable && cache != null) {
            // The result only updates isCached; the cache-backed factory is returned whether or
            // not the content is fully cached.
            isCached = resolveCacheState(cache, mDataSource);
            // 2: 缓存出错时忽略缓存
            return new AndroidCacheDataSourceFactory(cache,
                    getDataSourceFactory(context, preview),
                    CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        }
        return getDataSourceFactory(context, preview);
    }

    /**
     * 获得缓存对象,默认缓存目录
     */
    public static Cache getCacheSingleInstance(Context context, File cacheDir) {
        synchronized (AndroidMediaSourceInterceptListener.class) {
            synchronized (AndroidMediaSourceInterceptListener.class) {
                // Defaults to the app's internal files directory when no cacheDir is given.
                String cachePath = context.getFilesDir().getAbsolutePath();
                if (cacheDir != null) {
                    cachePath = cacheDir.getAbsolutePath();
                }
                if (mCache == null) {
                    // For a cacheDir of /a/b the cache lives in /a/b/exo.
                    String exoCachePath = cachePath + File.separator + "exo";
                    // 检测之前缓存文件锁住了，就不能创建新的cache对象了。之前要全部关闭，才能创建新的cache对象
                    if (!SimpleCache.isCacheFolderLocked(new File(exoCachePath))) {
                        mCache = new SimpleCache(new File(exoCachePath), new LeastRecentlyUsedCacheEvictor(DEFAULT_MAX_SIZE));
                    }
                }
                return mCache;
            }
        }
    }

    /**
     * Returns null; the sources built in this class use the private overload that takes a context
     * and the preview flag.
     */
    @Override
    public DataSource.Factory getHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis, Map<String, String> mapHeadData, boolean allowCrossProtocolRedirects) {
        return null;
    }

    /**
     * DefaultDataSource serves local schemes itself and passes http and https URIs to the HTTP
     * factory; in preview mode no bandwidth meter is attached.
     */
    private DataSource.Factory getDataSourceFactory(Context context, boolean preview) {
        //组合多个数据源，工厂类型
        return new DefaultDataSource.Factory(context, getHttpDataSourceFactory(context, preview))
                .setTransferListener(preview ? null : new DefaultBandwidthMeter.Builder(context).build());
    }

    private DataSource.Factory getHttpDataSourceFactory(Context context, boolean preview) {
        // Non-positive static values fall back to the library defaults, so -1 or 0 uses
        // DefaultHttpDataSource's default, while 3000 uses 3000 ms.
        int connectTime = sHttpConnectTimeout > 0 ? sHttpConnectTimeout : DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS;
        int readTime = sHttpReadTimeout > 0 ? sHttpReadTimeout : DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS;
        boolean allowCrossProtocolRedirects = false;
        if (mMapHeadData != null && mMapHeadData.size() > 0) {
            allowCrossProtocolRedirects = "true".equals(mMapHeadData.get("allowCrossProtocolRedirects"));
        }
        // The static flag picks the project's own factory over DefaultHttpDataSource; headers are
        // copied into it only when the map has entries.
        if (sSkipSSLChain) {
            final GSYExoHttpDataSourceFactory factory = new GSYExoHttpDataSourceFactory(Util.getUserAgent(context, "FxMediaSourceInterceptListener"), preview ? null : new DefaultBandwidthMeter.Builder(mAppContext).build(),
                    connectTime, readTime, allowCrossProtocolRedirects);
            if (mMapHeadData != null && mMapHeadData.size() > 0) {
                factory.setDefaultRequestProperties(mMapHeadData);
            }
            return factory;
        } else {
            DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
            factory.setUserAgent(Util.getUserAgent(context, "FxMediaSourceInterceptListener"));
            factory.setTransferListener(preview ? null : new DefaultBandwidthMeter.Builder(mAppContext).build());
            factory.setConnectTimeoutMs(connectTime);
            factory.setReadTimeoutMs(readTime);
            factory.setAllowCrossProtocolRedirects(allowCrossProtocolRedirects);

            // The header map is rebuilt on each call, so the "t" and "s" values are fixed when the
            // factory is created, not per request.
            Map<String, String> headers = new HashMap<>();
            if (mMapHeadData != null && mMapHeadData.size() > 0) {
                headers.putAll(mMapHeadData);
            }
            String time = System.currentTimeMillis() + "";
            headers.put("t", time);
            // "s" is computed from characters 3 to 7 of the millisecond string, which needs at
            // least 8 digits for substring(3, 8) to stay in range.
            headers.put("s", CacheUtil.md5(time.substring(3, 8)));
            factory.setDefaultRequestProperties(headers);

            factory.createDataSource();

            return factory;
        }
    }


    /**
     * 判断指定 uri 的缓存情况, true:已经完全缓存
     */
    private static boolean resolveCacheState(Cache cache, String url) {
        // An empty URL is reported as fully cached.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String key = CacheUtil.generateKey(Uri.parse(url));
        // Without a cache key nothing can be looked up, so the content counts as not cached.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        final NavigableSet<CacheSpan> cachedSpans = cache.getCachedSpans(key);
        // No cached spans for the key means nothing of this URL has been stored yet.
        if (cachedSpans.size() == 0) {
            return false;
        }
        ContentMetadata metadata = cache.getContentMetadata(key);
        // When no length was recorded this is C.LENGTH_UNSET (-1), and any sum of zero or more is
        // at least that, so a key with spans but no recorded length reports true.
        long contentLength = metadata.get(ContentMetadata.KEY_CONTENT_LENGTH, C.LENGTH_UNSET);
        long currentLength = 0;
        Iterator<CacheSpan> iterator = cachedSpans.iterator();
        while (iterator.hasNext()) {
            CacheSpan next = iterator.next();
            // Adds up the cached bytes span by span; spans of 100 and 50 bytes against a recorded
            // length of 200 give 150, which is less than 200, so the result is false.
            long cachedLength = cache.getCachedLength(key, next.position, next.length);
            currentLength += cachedLength;
        }
        return currentLength >= contentLength;
    }
}
