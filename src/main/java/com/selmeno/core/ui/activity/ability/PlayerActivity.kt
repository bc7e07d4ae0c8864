/*
 * Shows a full-screen video player for either a local file path or a video described by a
 * JSON-serialized OpenVideoBean passed in the launching intent. The companion start methods write
 * the intent extras. The activity reads them back through lazy properties. initView fills the tag,
 * author, duration, title and cover views and then hands a URL to loadPlayer. For a local file
 * that URL is the path itself; for a bean it comes from an asynchronous lookup. loadPlayer builds
 * the player options and starts playback. The orientationUtils it creates is shared with the
 * back-press, fullscreen-exit, configuration and destroy handlers, which all check it for null
 * because it does not exist until loadPlayer runs.
 */
package com.selmeno.core.ui.activity.ability

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.exoplayer2.SeekParameters
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.selmeno.base.BaseApplication
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.saveToCache
import com.selmeno.base.util.expand.conversionTime
import com.selmeno.base.util.expand.loadAvatar
import com.selmeno.base.util.expand.loadOnResult
import com.selmeno.base.util.expand.makeGone
import com.selmeno.base.util.expand.makeShow
import com.selmeno.base.util.expand.makeVisible
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.core.databinding.ActivityPlayerBinding
import com.selmeno.core.util.AppUtil
import com.selmeno.gsy.player.databinding.ItemPlayerTagBinding
import com.selmeno.model.bean.OpenVideoBean
import com.umeng.analytics.MobclickAgent
import java.util.Locale
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/**
 * Also serves as the player's progress listener, registered in loadPlayer through
 * setGSYVideoProgressListener.
 */
class PlayerActivity : BaseActivity<ActivityPlayerBinding>(),
                       GSYVideoProgressListener {

    /**
     * isPlay becomes true in onPrepared, and isPause follows the onPause and onResume calls.
     */
    private var isPlay = false
    private var isPause = false
    /**
     * These lazies read the extras on first access, using the same keys the companion start
     * methods write; "URL" and "TITLE" are null when the activity was opened with the bean
     * overload.
     */
    private val playerURL by lazy { intent.getStringExtra("URL") }
    private val videoTitle by lazy { intent.getStringExtra("TITLE") }
    private val localVideo by lazy { intent.getBooleanExtra("LOCAL_VIDEO", false) }
    /**
     * A missing or empty "OPEN_VIDEO_BEAN" extra yields null, which skips the whole bean branch in
     * initView.
     */
    private val openVideoBean by lazy {
        val dataStr = intent.getStringExtra("OPEN_VIDEO_BEAN")
        if (!dataStr.isNullOrEmpty())
            GsonUtils.fromJson(dataStr, OpenVideoBean::class.java)
        else
            null
    }
    /**
     * Stays null until loadPlayer runs, and a new instance replaces it on every loadPlayer call.
     */
    private var orientationUtils: OrientationUtils? = null

    override fun bindingLayout(): ActivityPlayerBinding {
        return ActivityPlayerBinding.inflate(LayoutInflater.from(this))
    }


    /**
     * In fullscreen the library plays in a separate full-window player, so lifecycle calls must go
     * to that one rather than the inline view.
     */
    private fun getCurPlay(): GSYVideoPlayer {
        return if (mBinding.player.fullWindowPlayer != null) {
            mBinding.player.fullWindowPlayer
        } else {
            mBinding.player
        }
    }

    /**
     * Left empty and without a super call, so the base implementation does not run; the window is
     * made full screen in onCreate instead.
     */
    override fun initStateBar() {

    }

    /**
     * Full screen is applied before super.onCreate, so it is already in effect when the base class
     * runs its own setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //设置全面屏
        ScreenUtils.setFullScreen(this@PlayerActivity)
        super.onCreate(savedInstanceState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

    }

    override fun initView() {
        mBinding.player.vBinding?.ivBack?.run {
            _setOnClickListener { finish() }
        }
        mBinding.player.vBinding?.run playerView@{

            // In the local branch the author row stays hidden. Tags are shown only if AppUtil
            // finds metadata for the path: the album, and the file size formatted to two decimal
            // places.
            if (localVideo) {
                val video = AppUtil.getVideoByPath(playerURL)
                llAuthorInfo.makeGone()
                llTag.makeGone()
                if (video != null) {
                    llTag.makeVisible()
                    llTag.removeAllViews()
                    AppUtil.createTag(llTag, video.album)
                    AppUtil.createTag(
                        llTag,
                        ConvertUtils.byte2FitMemorySize(video.videoSize, 2)
                    )
                }
                // Playback starts from the path even when no metadata was found.
                loadPlayer(playerURL)
            }
            openVideoBean?.run {
                llTag.makeVisible()
                llAuthorInfo.makeVisible()
                llTag.removeAllViews()
                // Each tag's id is read from tagId at the same index, so the two lists must line
                // up; a null tagId gives an empty id.
                tagStr?.forEachIndexed { index, tagName ->
                    val tBinding = ItemPlayerTagBinding.inflate(
                        LayoutInflater.from(
                            this@PlayerActivity
                        )
                    )
                    tBinding.tvTag.text = tagName
                    tBinding.root.setOnClickListener {
                        val id = tagId?.get(index).orEmpty()
                        VideoOfTagActivity.start(tagName, id)
                    }
                    llTag.addView(tBinding.root)
                }
                // Hides the row again when there are no tags, undoing the makeVisible above.
                llTag.makeShow(!tagStr.isNullOrEmpty())
                llAuthorInfo.makeShow(!userId.isNullOrEmpty())
                ivAuthorAvatar.loadAvatar(userAvatar)
                // A null userName falls back to the fixed default name.
                tvAvatarName.text = "@${userName ?: "佚名"}"
                llAuthorInfo._setOnClickListener {
                    UserWorkActivity.start(
                        this@PlayerActivity,
                        userId,
                        userName,
                        userAvatar
                    )
                }
                // A null duration shows "00:00"; otherwise the value goes through conversionTime.
                total.text = duration?.run {
                    conversionTime()
                } ?: "00:00"
                // The bean's dimensions set the aspect ratio only when both are non-zero. For
                // example, 720 by 1280 gives a portrait frame. Once the cover bitmap loads, its
                // own size replaces this ratio.
                if (width != 0 && height != 0) {
                    flCover.setSizeRatio(
                        width,
                        height
                    )
                    surfaceContainer.setSizeRatio(
                        width,
                        height
                    )
                }
                this@playerView.title.text = title
                this@playerView.title.makeShow(!title.isNullOrEmpty())
                ivVideoCover.loadOnResult(cover) { bitmap ->
                    ivVideoCover.setImageBitmap(bitmap)
                    flCover.setSizeRatio(
                        bitmap.width,
                        bitmap.height
                    )
                    surfaceContainer.setSizeRatio(
                        bitmap.width,
                        bitmap.height
                    )
                }
                ivVideoCover.makeVisible()
                // The play URL arrives in a callback. If nowModel is null, loadPlayer never runs
                // and nothing plays.
                BaseApplication.nowModel?.getVideoPlayUrl(videoId) {
                    loadPlayer(it)
                }
            }
        }
        // Records an analytics event against whichever activity is on top.
        MobclickAgent.onEventObject(
            ActivityUtils.getTopActivity(),
            "MODULE_PLAYER",
            mutableMapOf<String, String>().apply {
                put("MODULE_PLAYER", "视频播放页")
            }
        )
    }

    /**
     * Must run after the binding exists, because both OrientationUtils and the option builder
     * attach to mBinding.player.
     */
    private fun loadPlayer(url: String?) {
        orientationUtils = OrientationUtils(this, mBinding.player).apply {
            setEnable(true)
        }
        val mapHeadData = mutableMapOf<String, String>()
        val timestamp = System.currentTimeMillis().toString()
        mapHeadData["t"] = timestamp
        // Request headers carry the current millis string as "t" and, as "s", the lowercase MD5 of
        // its characters at indices 3 to 7. If timestamp were "1234567890123", the hashed part would be
        // "45678".
        mapHeadData["s"] = EncryptUtils.encryptMD5ToString(
            timestamp.substring(
                3,
                8
            )
        ).lowercase(Locale.getDefault())
        // Touch gestures are off, playback loops, and fullscreen is chosen by video size rather
        // than by automatic rotation.
        GSYVideoOptionBuilder().setIsTouchWiget(false)
                //循环
            .setLooping(true)
                //关闭旋转
            .setRotateViewAuto(false).setLockLand(false).setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(false).setUrl(url).setMapHeadData(mapHeadData).setCacheWithPlay(false)
            .setVideoTitle(openVideoBean?.title ?: videoTitle)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // When the source is ready, rotation follows the player's system-rotation setting
                // and playback starts. The cover then fades out over 300 ms and is removed, the
                // bottom bar is hidden, and the progress bar is shown.
                override fun onPrepared(
                    url: String,
                    vararg objects: Any,
                ) {
                    super.onPrepared(url, objects)
                    if (orientationUtils != null) {
                        //配合下方的onConfigurationChanged
                        orientationUtils?.isEnable = mBinding.player.isRotateWithSystem
                    }
                    isPlay = true
                    mBinding.player.gsyVideoManager.start()
                    YoYo.with(Techniques.FadeOut).duration(300)
                        .onEnd { mBinding.player.vBinding?.flCover?.makeGone() }
                        .playOn(mBinding.player.vBinding?.flCover)
                    mBinding.player.vBinding?.tiktokBar?.makeGone()
                    mBinding.player.vBinding?.progress?.makeVisible()
                    //拖动时定位到下一个关键帧
                    if (mBinding.player.gsyVideoManager.player is Exo2PlayerManager) {
                        (mBinding.player.gsyVideoManager.player as Exo2PlayerManager).setSeekParameter(
                            SeekParameters.NEXT_SYNC
                        )
                    }
                }

                override fun onEnterFullscreen(
                    url: String,
                    vararg objects: Any,
                ) {
                    super.onEnterFullscreen(url, *objects)
                }

                override fun onAutoComplete(
                    url: String,
                    vararg objects: Any,
                ) {
                    super.onAutoComplete(url, *objects)
                }

                override fun onClickStartError(
                    url: String,
                    vararg objects: Any,
                ) {
                    super.onClickStartError(url, *objects)
                }

                // Leaving fullscreen returns the screen to portrait, if loadPlayer has set up
                // orientation handling.
                override fun onQuitFullscreen(
                    url: String,
                    vararg objects: Any,
                ) {
                    super.onQuitFullscreen(url, *objects)
                    if (orientationUtils != null) {
                        orientationUtils?.backToProtVideo()
                    }
                }
            }).setGSYVideoProgressListener(this@PlayerActivity).build(mBinding.player)
        // Must come after build, since build applies the options to this player.
        mBinding.player.startPlayLogic()
    }

    /**
     * Portrait is restored before the normal back handling finishes the activity.
     */
    override fun onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils?.backToProtVideo()
        }
        super.onBackPressed()
    }


    /**
     * Required by GSYVideoProgressListener; the values are received but not used.
     */
    override fun onProgress(
        progress: Long,
        secProgress: Long,
        currentPosition: Long,
        duration: Long,
    ) {
    }

    /**
     * Pauses whichever player is current, inline or full-window, before the base pause runs.
     */
    override fun onPause() {
        getCurPlay().onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        getCurPlay().onVideoResume(false)
        super.onResume()
        isPause = false
    }

    /**
     * Releases the current player and then detaches the orientation listener, if loadPlayer
     * created one.
     */
    override fun onDestroy() {
        super.onDestroy()
        getCurPlay().release()
        if (orientationUtils != null) {
            orientationUtils?.releaseListener()
        }
    }

    /**
     * orientationUtils may still be null here if loadPlayer has not run yet.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果旋转了就全屏
        mBinding.player.onConfigurationChanged(
            this@PlayerActivity,
            newConfig,
            orientationUtils,
            true,
            true
        )
    }

    companion object {
        /**
         * Launches from the current top activity with plain URL, title and local flag extras.
         */
        fun start(url: String?, title: String?, isLocalVideo: Boolean) {
            ActivityUtils.getTopActivity().run {
                val intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("URL", url)
                intent.putExtra("TITLE", title)
                intent.putExtra("LOCAL_VIDEO", isLocalVideo)
                startActivity(intent)
            }
        }

        /**
         * Stores the videoId in the "SYSTEM" cache under "JUST_PLAYER_ID" before launching. The
         * bean travels as JSON and is parsed back by the openVideoBean lazy.
         */
        fun start(bean: OpenVideoBean) {
            saveToCache("SYSTEM", "JUST_PLAYER_ID", bean.videoId)
            ActivityUtils.getTopActivity().run {
                val intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("OPEN_VIDEO_BEAN", GsonUtils.toJson(bean))
                startActivity(intent)
            }
        }
    }
}
