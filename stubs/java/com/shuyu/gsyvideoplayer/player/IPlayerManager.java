// Stand-in for GSYVideoPlayer's IPlayerManager (the library is not served): a media player that
// PlayerFactory makes for GSYVideoManager.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.TextureView;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.util.Map;

public interface IPlayerManager {

    /**
     * Starts preparing url, read through what cacheManager gives; the end of playback and errors
     * go to listener.
     */
    void initVideoPlayer(Context context, String url, Map<String, String> mapHeadData,
            boolean looping, boolean cacheWithPlay, ICacheManager cacheManager,
            GSYMediaPlayerListener listener);

    void setDisplay(TextureView textureView);

    void start();

    void pause();

    void seekTo(long time);

    long getCurrentPosition();

    /**
     * 0 while unknown.
     */
    long getDuration();

    int getBufferedPercentage();

    void release();
}
