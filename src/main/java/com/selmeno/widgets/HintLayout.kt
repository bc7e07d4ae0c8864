package com.selmeno.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.blankj.utilcode.util.StringUtils
import com.selmeno.widgets.databinding.WidgetHintBinding

/**
 * 用在 FrameLayout 中，只要父View是FrameLayout都可以使用
 * 是否能自动全占满父View需要自行调整父布局FrameLayout的的属性，最好加上限定宽高
 * android:layout_width="0dp"
 * android:layout_weight="1"
 * android:layout_height="wrap_content"
 */
class HintLayout : FrameLayout {
    /**
     * Passes null attributes on to the two-argument constructor, which then uses 0 as the default
     * style attribute.
     */
    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The binding is inflated with no parent, so its root is not yet a child of this layout; it is
     * added on demand by attachedToWindow.
     */
    private val binding = WidgetHintBinding.inflate(LayoutInflater.from(context))

    init {
        // 设置自身属性
        isClickable = true //可点击
        isFocusable = true //可获取焦点
        isFocusableInTouchMode = true //实现焦点获取与屏蔽事件
    }

    fun showLoad(@StringRes textId: Int) {
        // Resolves the resource to text, then reuses the String overload, so both paths show the
        // same state.
        val text = StringUtils.getString(textId)
        showLoad(text)
    }

    @JvmOverloads
    fun showLoad(text: String = "") {
        // Adding the root is posted, so the visibility changes below apply first and are kept when
        // the root is added later.
        attachedToWindow()

        binding.let {
            // Every child's visibility is set on each call, so switching from a tip or button
            // state leaves no stale icon or button behind.
            it.tvHintText.text = text
            it.flLoad.visibility = View.VISIBLE
            it.hintLoad.visibility = View.VISIBLE
            it.btnRetry.visibility = View.GONE
            it.ivHintIcon.visibility = View.GONE

            if (text.isNotEmpty()) {
                it.tvHintText.visibility = View.VISIBLE
            } else {
                it.tvHintText.visibility = View.GONE
            }

            it.root.visibility = View.VISIBLE
        }
    }

    fun showIconTip( @DrawableRes iconId: Int, @StringRes textId: Int) {
        val text = StringUtils.getString(textId)
        showIconTip(iconId, text)
    }

    fun showIconTip(@DrawableRes iconId: Int, text: String) {
        attachedToWindow()

        binding.let {
            it.tvHintText.text = text
            it.ivHintIcon.setImageResource(iconId)
            it.flLoad.visibility = View.GONE
            it.hintLoad.visibility = View.GONE
            it.tvHintText.visibility = View.VISIBLE
            it.btnRetry.visibility = View.GONE
            it.ivHintIcon.visibility = View.VISIBLE
            it.root.visibility = View.VISIBLE
        }
    }

    fun showButtonTip(
        @DrawableRes iconId: Int, @StringRes tipId: Int, @StringRes btnId: Int, onClick: OnClickListener
    ) {
        val tipText = StringUtils.getString(tipId)
        val btnText =  StringUtils.getString(btnId)
        showButtonTip(iconId, tipText, btnText, onClick)
    }

    fun showButtonTip(
        @DrawableRes iconId: Int, tipText: String, btnText: String, onClick: OnClickListener
    ) {
        attachedToWindow()

        binding.let {
            it.tvHintText.text = tipText
            it.btnRetry.text = btnText
            it.ivHintIcon.setImageResource(iconId)
            it.flLoad.visibility = View.GONE
            it.hintLoad.visibility = View.GONE
            it.tvHintText.visibility = View.VISIBLE
            it.btnRetry.visibility = View.VISIBLE
            it.ivHintIcon.visibility = View.VISIBLE
            it.root.visibility = View.VISIBLE
            // Each call replaces the previous click listener on the button.
            it.btnRetry.setOnClickListener(onClick)
        }
    }

    fun hide() {
        // GONE gives up the root's space, so a wrap_content layout no longer covers what lies
        // behind it, and isShow then reports false.
        binding.root.visibility = View.GONE
    }

    fun isShow(): Boolean {
        // Reads only the root's visibility, so this returns true right after a show call, even
        // before the posted addView has run.
        return binding.root.visibility == View.VISIBLE
    }

    fun attachedToWindow() {
        // The attached check runs when the posted task runs, not when it is queued. Once this
        // layout is in a window, a second queued call finds the root already attached and skips
        // it.
        post {
            if (!binding.root.isAttachedToWindow) { //窗口未附着
                addView(binding.root) //根节点的宽高由FrameLayout提供
                // 设置完整的背景(背景优先级父类>FrameLayout>自身>白色)
                if (background != null) {
                    binding.root.background = background
                }else if (binding.root.background == null) {
                    binding.root.setBackgroundColor(Color.WHITE)
                }
            }
        }
    }

}
