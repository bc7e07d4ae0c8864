/*
 * Once privacy authorization is done, it runs the base setup and then registers the Exo player and
 * cache managers with the video player factories, with the default screen display type.
 */
package com.selmeno.core

import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.selmeno.base.BaseApplication
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

open class CoreApp:BaseApplication() {

    override fun initPrivacyAuthAfter() {
        super.initPrivacyAuthAfter()
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
    }
}
