// Stand-in for GSYVideoPlayer's exo2 ExoMediaSourceInterceptListener (the library is not served):
// what an app implements to build the media source and the http data source factory itself.
package tv.danmaku.ijk.media.exo2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;
import java.util.Map;

public interface ExoMediaSourceInterceptListener {

    /**
     * @param dataSource  the URL
     * @param preview     whether it is being prepared
     * @param cacheEnable whether to read through a cache
     * @param isLooping   whether it loops
     * @param cacheDir    the cache folder, null for the default
     */
    MediaSource getMediaSource(String dataSource, boolean preview, boolean cacheEnable,
            boolean isLooping, File cacheDir);

    DataSource.Factory getHttpDataSourceFactory(String userAgent,
            @Nullable TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis,
            Map<String, String> mapHeadData, boolean allowCrossProtocolRedirects);
}
