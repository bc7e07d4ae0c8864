// Stand-in for GSYVideoPlayer's PlayerFactory (the library is not served): the class of media
// player that GSYVideoManager makes. Exo2PlayerManager, the only one here, until another is set.
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class PlayerFactory {

    private static Class<? extends IPlayerManager> sPlayManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayManager = playManager;
    }

    public static IPlayerManager getPlayManager() {
        Class<? extends IPlayerManager> playManager =
                sPlayManager != null ? sPlayManager : Exo2PlayerManager.class;
        try {
            return playManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + playManager.getName(), e);
        }
    }
}
