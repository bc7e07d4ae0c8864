@file:JvmName("TextLinkKt")

package com.selmeno.base.util

import android.widget.TextView
import androidx.annotation.StringRes
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils

fun TextView.link(
    text: String,
) = TextLink(
    text = text,
    spanUtils = SpanUtils.with(this)
)

fun TextView.link(
    @StringRes textId: Int
) = link(StringUtils.getString(textId))
