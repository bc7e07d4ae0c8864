// Stand-in for GSYVideoPlayer's GSYVideoPlayer (the library is not served): a FrameLayout that
// inflates the layout its subclass names by getLayoutId() and shows the video in a TextureView
// put into that layout's ViewGroup with the id surface_container. startPlayLogic() plays the URL,
// headers and options given (see GSYVideoOptionBuilder) through its GSYVideoManager, and the
// GSYSampleCallBack hears onPrepared (right after preparing starts, posted on the main looper),
// onAutoComplete (end of a video that does not loop), onEnterFullscreen and onQuitFullscreen.
// Full screen is a second instance of the subclass, made with its (Context, Boolean) constructor,
// laid over the activity's content while onConfigurationChanged reports landscape. Touch gestures,
// a lock button and full-screen animation are not part of this stand-in: GSYVideoOptionBuilder
// takes those options and passes none of them on.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.Map;

public abstract class GSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected final boolean mIfCurrentIsFullscreen;

    protected String mUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData;
    protected boolean mLooping;
    protected boolean mCacheWithPlay;
    protected boolean mRotateWithSystem = true;
    protected GSYSampleCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    protected GSYVideoManager mVideoManager = new GSYVideoManager();
    protected ViewGroup mTextureViewContainer;
    protected TextureView mTextureView;

    private GSYVideoPlayer mFullWindowPlayer;
    private boolean mHidActionBar;
    private boolean mAddedFullscreenFlag;
    private long mPauseTime;

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIfCurrentIsFullscreen = false;
        init(context);
    }

    public abstract int getLayoutId();

    /**
     * Runs in the constructor, before the subclass's own fields and init blocks.
     */
    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = findViewById(R.id.surface_container);
        mTextureView = new TextureView(context);
        mTextureViewContainer.addView(mTextureView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        mMapHeadData = mapHeadData;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    /**
     * Whether turning the screen follows the system's auto-rotate setting.
     */
    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }

    public GSYVideoManager getGSYVideoManager() {
        return mVideoManager;
    }

    /**
     * The full-screen copy while it shows, else null.
     */
    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullWindowPlayer;
    }

    /**
     * Without a URL there is nothing to prepare, and the state becomes error.
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        mVideoManager.setListener(this);
        mVideoManager.prepare(getContext().getApplicationContext(), mUrl, mMapHeadData, mLooping,
                mCacheWithPlay);
        mVideoManager.setDisplay(mTextureView);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mVideoManager.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    @Override
    public void onError() {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPauseTime = mVideoManager.getCurrentPosition();
            mVideoManager.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * @param seek whether to go back to where the pause was
     */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (seek) {
                mVideoManager.seekTo(mPauseTime);
            }
            mVideoManager.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        mVideoManager.releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * Called from the activity's onConfigurationChanged: landscape shows the full-screen copy,
     * hiding the action bar and the status bar as asked; portrait takes it away and brings back
     * what was hidden. orientationUtils is the caller's, which turns the screen; this only follows.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig,
            OrientationUtils orientationUtils, boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullWindowPlayer == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (mFullWindowPlayer != null) {
            clearFullscreenLayout(activity);
        }
    }

    private void startWindowFullscreen(Activity activity, boolean hideActionBar,
            boolean hideStatusBar) {
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class)
                    .newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(
                    getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        ActionBar actionBar = activity instanceof AppCompatActivity
                ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        mHidActionBar = hideActionBar && actionBar != null && actionBar.isShowing();
        if (mHidActionBar) {
            actionBar.hide();
        }
        int flags = activity.getWindow().getAttributes().flags;
        mAddedFullscreenFlag =
                hideStatusBar && (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        if (mAddedFullscreenFlag) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        full.setUp(mUrl, mCacheWithPlay, mTitle);
        full.setMapHeadData(mMapHeadData);
        full.setLooping(mLooping);
        full.setVideoAllCallBack(mVideoAllCallBack);
        full.setGSYVideoProgressListener(mGSYVideoProgressListener);
        full.mVideoManager = mVideoManager;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        mFullWindowPlayer = full;
        handOver(this, full);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
    }

    private void clearFullscreenLayout(Activity activity) {
        GSYVideoPlayer full = mFullWindowPlayer;
        mFullWindowPlayer = null;
        handOver(full, this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(full);
        if (mHidActionBar) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        if (mAddedFullscreenFlag) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /**
     * The video, its state and what the media player tells move from one view to the other.
     */
    private void handOver(GSYVideoPlayer from, GSYVideoPlayer to) {
        int state = from.mCurrentState;
        from.setStateAndUi(CURRENT_STATE_NORMAL);
        mVideoManager.setListener(to);
        mVideoManager.setDisplay(to.mTextureView);
        to.setStateAndUi(state);
    }
}
