/*
 * Extensions that remove a resource string from text, parse a color with a fallback, and format a
 * duration as a clock string.
 */
package com.selmeno.base.util.expand

import android.graphics.Color
import com.blankj.utilcode.util.StringUtils
import java.util.Formatter
import java.util.Locale

fun String.replaceEmpty(resId: Int): String {
    // Every occurrence of the resolved resource text is removed.
    return replace(StringUtils.getString(resId), "")
}

fun String.toColor(): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Throwable) {
        e.printStackTrace()
        // Text that cannot be parsed gives yellow instead of an exception.
        Color.YELLOW
    }
}

/**
 * 秒数（isSec 为 false 时为毫秒数）转换成 01:05 格式
 */
fun Int.conversionTime(isSec: Boolean = true): String {
    val formatBuilder = StringBuilder()
    val formatter = Formatter(formatBuilder, Locale.getDefault())
    val totalSeconds: Int = if (isSec) {
        this
    } else {
        // Integer division drops the partial second, so 65999 ms counts as 65 s.
        this / 1000
    }
    val seconds = totalSeconds % 60
    val minutes = totalSeconds / 60 % 60
    val hours = totalSeconds / 3600

    formatBuilder.setLength(0)
    // Hours appear only when nonzero: 3725 s gives 1:02:05, and 65 s gives 01:05.
    return if (hours > 0) {
        formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
    } else {
        formatter.format("%02d:%02d", minutes, seconds).toString()
    }
}
