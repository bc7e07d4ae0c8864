/*
 * Extensions for setting view visibility, looking up colors and drawables with compat, attaching
 * debounced clicks and text-change hooks, and checking whether a RecyclerView is at its bottom.
 */
package com.selmeno.base.util.expand

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInVisible() {
    visibility = View.INVISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeShow(show: Boolean?) {
    // Only true shows the view; false and null both hide it. GONE frees the layout space, while
    // the INVISIBLE variant below keeps it.
    visibility = if (show == true) View.VISIBLE else View.GONE
}

fun View.makeInShow(show: Boolean?) {
    visibility = if (show == true) View.VISIBLE else View.INVISIBLE
}

fun View.isShow(): Boolean {
    // Both INVISIBLE and GONE return false.
    return visibility == View.VISIBLE
}


fun Context.getDrawableCompat(@DrawableRes drawable: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawable)
}

fun Context.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(this, color)

/**
 * The argument is a color resource id, not an ARGB value.
 */
fun TextView.setTextColorRes(color: Int) {
    setTextColor(context.getColorCompat(color))
}

fun View.setBackgroundColorRes(color: Int) {
    setBackgroundColor(context.getColorCompat(color))
}

fun View.setBackgroundRes(drawable: Int) {
    background = context.getDrawableCompat(drawable)
}

fun View._setOnClickListener(listener: (View) -> Unit) {
    // ClickUtils debounces the view, so repeated taps within its window run the listener only
    // once.
    ClickUtils.applySingleDebouncing(this) { view ->
        listener.invoke(view)
    }
}

fun EditText._addOnTextChange(
    onChange: (text: String) -> Unit
) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(c: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The whole current text of the EditText is passed on every edit, not just the changed
            // span, and it is read before afterTextChanged runs.
            onChange.invoke(this@_addOnTextChange.text.toString())
        }

        override fun afterTextChanged(s: Editable?) {
        }
    })
}

// 判断RecyclerView是否滚动到底部:
fun RecyclerView.isSlideToBottom(): Boolean {
    // This is true once the visible extent plus the offset reaches the full range. For example, a
    // range of 2000, an extent of 800 and an offset of 1200 gives true. Content shorter than the
    // view also gives true.
    return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange()
}
