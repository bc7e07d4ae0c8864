package com.selmeno.player

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.selmeno.gsy.player.R
import com.selmeno.gsy.player.databinding.PlayerShortVideoViewBinding
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The player of PlayerActivity: the short video layout, whose views vBinding gives, with the
 * player's own controls (start, progress, current, total, title) in it.
 */
class ShortVideoView : StandardGSYVideoPlayer {
    var vBinding: PlayerShortVideoViewBinding? = null

    /**
     * Made by the player for full screen, with fullFlag true.
     */
    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // The player inflated the layout as its only child.
        vBinding = PlayerShortVideoViewBinding.bind(getChildAt(0))
        // Full screen opens on a video already loaded: no loading bar, the progress bar shown.
        if (mIfCurrentIsFullscreen) {
            vBinding?.run {
                tiktokBar.visibility = View.GONE
                progress.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.player_short_video_view
    }

    /**
     * Only state 2 (playing) shows pause; every other state shows play.
     */
    override fun updateStartImage() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mStartButton.setImageResource(R.drawable.ic_player_pause)
        } else {
            mStartButton.setImageResource(R.drawable.ic_player_play)
        }
    }
}
