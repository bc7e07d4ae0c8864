// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (the library is not served): told by
// StandardGSYVideoPlayer while a video plays.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    /**
     * @param progress        played part in percent
     * @param secProgress     buffered part in percent
     * @param currentPosition played time in ms
     * @param duration        length in ms, 0 while unknown
     */
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
