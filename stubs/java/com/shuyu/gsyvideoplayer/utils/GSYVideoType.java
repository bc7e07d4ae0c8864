// Stand-in for GSYVideoPlayer's GSYVideoType (the library is not served): the chosen way of
// showing video. Only the default exists here: the video fills its surface_container as that
// container is laid out.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        sShowType = type;
    }
}
