// Stand-in for GSYVideoPlayer's GSYVideoManager (the library is not served): between a player view
// and the media player of PlayerFactory. Each inline player view has its own, which its full-screen
// copy shares; what the media player tells goes to the view set by setListener. Prepared is told
// on the main looper right after preparing starts, not when the first frame is decoded.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.util.Map;

public class GSYVideoManager implements GSYMediaPlayerListener {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IPlayerManager mPlayer;
    private GSYMediaPlayerListener mListener;

    public void prepare(Context context, String url, Map<String, String> mapHeadData,
            boolean looping, boolean cacheWithPlay) {
        releaseMediaPlayer();
        mPlayer = PlayerFactory.getPlayManager();
        mPlayer.initVideoPlayer(context, url, mapHeadData, looping, cacheWithPlay,
                CacheFactory.getCacheManager(), this);
        mMainHandler.post(this::onPrepared);
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    /**
     * Before prepare there is no media player yet, and the view is given when preparing.
     */
    public void setDisplay(TextureView textureView) {
        if (mPlayer != null) {
            mPlayer.setDisplay(textureView);
        }
    }

    public IPlayerManager getPlayer() {
        return mPlayer;
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void seekTo(long time) {
        mPlayer.seekTo(time);
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public int getBufferedPercentage() {
        return mPlayer.getBufferedPercentage();
    }

    /**
     * Also drops a prepared call still waiting on the main looper.
     */
    public void releaseMediaPlayer() {
        mMainHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onPrepared() {
        mListener.onPrepared();
    }

    @Override
    public void onAutoCompletion() {
        mListener.onAutoCompletion();
    }

    @Override
    public void onError() {
        mListener.onError();
    }
}
