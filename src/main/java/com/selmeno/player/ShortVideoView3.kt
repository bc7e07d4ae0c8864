/*
 * Inflates the short-video player layout into this ConstraintLayout and switches a given state
 * view between play and pause icons according to the GSY player state.
 */
package com.selmeno.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.selmeno.gsy.player.R
import com.selmeno.gsy.player.databinding.PlayerShortVideoViewBinding
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

class ShortVideoView3 : ConstraintLayout {
    private val mBinding: PlayerShortVideoViewBinding

    /**
     * Both shorter constructors chain to the three-argument one, so the binding is set in one
     * place.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Passing this with attachToRoot true adds the inflated views as children of this layout.
        mBinding = PlayerShortVideoViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Does nothing unless stateView is a non-null ImageView; every state other than playing, such
     * as paused, shows the play icon.
     */
    fun setPlayStartIcon(stateView: View?, currentState: Int) {
        if (stateView == null) return
        if (stateView is ImageView) {
            // state 2 is "playing"
            if (currentState == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                stateView.setImageResource(R.drawable.ic_player_pause)
            } else {
                stateView.setImageResource(R.drawable.ic_player_play)
            }
        }
    }

}
