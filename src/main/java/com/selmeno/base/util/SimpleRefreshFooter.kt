/*
 * Provides a load-more footer for SmartRefreshLayout that shows a single animated indicator,
 * centred in a horizontal row. Every constructor calls initView, so the footer is ready as soon as
 * it is built. The layout calls onStartAnimator to fade the indicator in when loading begins, and
 * onFinish to fade it out and set the finish delay. The drag, release, state and horizontal-drag
 * callbacks are left empty, so the footer does not react to the pull itself.
 */
package com.selmeno.base.util

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.ConvertUtils
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.wang.avi.AVLoadingIndicatorView

class SimpleRefreshFooter : LinearLayout, RefreshFooter{

    /**
     * Assigned in initView, which every constructor runs, so it is non-null once construction
     * ends. The safe calls only satisfy the nullable type.
     */
    private var loadView: AVLoadingIndicatorView ?= null

    constructor(context: Context) : super(context) {
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Sets the indicator to 24dp square and the footer to a minimum height of 60dp, which leaves
     * vertical room around the indicator.
     */
    private fun initView(context: Context) {
        gravity = Gravity.CENTER
        loadView = AVLoadingIndicatorView(context).apply {
            layoutParams = LayoutParams(ConvertUtils.dp2px(24f), ConvertUtils.dp2px(24f))
            setIndicator("BallBeatIndicator")
        }
        addView(loadView)
        minimumHeight = SmartUtil.dp2px(60f);
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the footer move together with the content as it is pulled up, instead of
        // staying fixed behind it.
        return SpinnerStyle.Translate
    }

    /**
     * At least one color must be passed, since colors[0] is read unconditionally. The first color
     * tints the indicator, a second becomes the background, and any further colors are ignored.
     */
    override fun setPrimaryColors(vararg colors: Int) {
        loadView?.setIndicatorColor(colors[0])
        if (colors.size > 1) setBackgroundColor(colors[1])
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        loadView?.smoothToShow()
    }

    /**
     * Returns 500, the delay in milliseconds the layout waits before completing the finish. This
     * gives the hide animation time to play.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        loadView?.smoothToHide()
        return 500
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
    }

    /**
     * Returning false reports that this footer does not display a no-more-data state.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return false
    }
}
