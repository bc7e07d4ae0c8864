// Stand-in for GSYVideoPlayer's GSYSampleCallBack (the library is not served): the player's
// callbacks with empty bodies, to override as needed. Each gets the URL, then the title and the
// player view that calls.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
