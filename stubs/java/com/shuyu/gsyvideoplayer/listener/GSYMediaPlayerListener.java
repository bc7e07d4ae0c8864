// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener (the library is not served): what
// GSYVideoManager tells the player view that shows its video.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    void onPrepared();

    void onAutoCompletion();

    void onError();
}
