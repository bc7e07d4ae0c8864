/*
 * Turns marked phrases inside a TextView's text into coloured, clickable spans. The caller obtains
 * a TextLink through a TextView.link extension, registers phrases with addClick, and then calls
 * build. build swaps each phrase for an index marker, splits the text on the markers, and appends
 * plain and clickable segments to the view's SpanUtils in their original order.
 */
package com.selmeno.base.util

import android.graphics.Color
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import java.util.concurrent.ConcurrentLinkedQueue

class TextLink(
    var text: String,
    var spanUtils: SpanUtils
) {
    /**
     * Links are kept in the order they were added. A link's position in this list is the number
     * written into its markers.
     */
    private val links = arrayListOf<Bean>()
    fun addClick(text: String, @ColorInt color: Int, onClick: () -> Unit): TextLink {
        links.add(Bean(text, color, onClick))
        return this
    }

    fun addClick(@StringRes textId: Int, @ColorRes colorId: Int, onClick: () -> Unit): TextLink {
        addClick(StringUtils.getString(textId), ColorUtils.getColor(colorId), onClick)
        return this
    }

    private class Bean(
        var text: String,
        @ColorInt
        var color: Int,
        var onClick: () -> Unit
    )

    private val textList = ConcurrentLinkedQueue<String>()

    fun build() {
        textList.add(text)
        // Replace each link text with an index marker, then rebuild the spans segment by segment
        links.forEach { bean ->
            val index = links.indexOf(bean)
            // All occurrences of the phrase are replaced. For example, "Read Terms and Privacy"
            // with links Terms and Privacy becomes "Read #T@0#T@ and #T@1#T@".
            text = text.replace(bean.text, "#T@$index#T@")
        }
        /**
         * In the example, splitting gives ["Read ", "0", " and ", "1", ""]. Odd pieces hold link
         * indices and even pieces hold plain text.
         */
        val list: List<String> = text.split("#T@")
        // Markers stand in pairs, so link indices are the odd pieces and the even pieces are text
        list.forEachIndexed { index, piece ->
            val linkIndex = if (index % 2 == 1) piece.toIntOrNull() else null
            if (linkIndex != null) {
                val link = links[linkIndex]
                // The foreground is made transparent, and the click span's color then paints the
                // link text. Passing false turns off the underline.
                this.spanUtils.append(link.text)
                    .setForegroundColor(Color.TRANSPARENT)
                    .setBackgroundColor(Color.TRANSPARENT)
                    .setClickSpan(link.color, false) {
                        link.onClick.invoke()
                    }
            } else {
                this.spanUtils.append(piece)
            }
        }
        /**
         * Because this SpanUtils was created with a TextView, create applies the finished text to
         * that view.
         */
        this.spanUtils.create()
    }
}

/**
 * Binds a new TextLink to this view. Add clicks first, then call build.
 */
fun TextView.link(
    text: String,
) = TextLink(
    text = text,
    spanUtils = SpanUtils.with(this)
)

fun TextView.link(
    @StringRes textId: Int
) = link(StringUtils.getString(textId))
