// Stand-in for GSYVideoPlayer's ICacheManager (the library is not served): what a media player
// reads a URL through, with or without a cache.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.Map;

public interface ICacheManager {

    MediaSource getMediaSource(Context context, String url, Map<String, String> mapHeadData,
            boolean cacheWithPlay);
}
