/*
 * Starts activities from a Context or a Fragment, optionally letting a block fill in the Intent
 * before launch. The Fragment variants and the top-level variants all forward to the Context
 * extensions, so the launch itself happens in one place.
 */
package com.selmeno.base.util.expand

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * 跳转页面
 */
inline fun Context.toActivity(mClass: Class<*>, block: Intent.() -> Unit) {
    val intent = Intent(this, mClass)
    // The block runs before startActivity, so any extras or flags it sets travel with the launch.
    block(intent)
    startActivity(intent)
}

inline fun Fragment.toActivity(
    mClass: Class<*>,
    block: Intent.() -> Unit
) {
    // A fragment with no context starts nothing, and its block never runs.
    context?.toActivity(mClass, block)
}

fun Context.toActivity(mClass: Class<*>) {
    val intent = Intent(this, mClass)
    startActivity(intent)
}

fun Fragment.toActivity(mClass: Class<*>) {
    context?.toActivity(mClass)
}

/**
 * The same jumps with the context or fragment as the first argument.
 */
@JvmName("toActivityFrom")
inline fun toActivity(context: Context, mClass: Class<*>, block: Intent.() -> Unit) {
    context.toActivity(mClass, block)
}

/**
 * From Java these overloads all appear under the name toActivityFrom, and they are told apart by
 * their parameter types.
 */
@JvmName("toActivityFrom")
inline fun toActivity(fragment: Fragment, mClass: Class<*>, block: Intent.() -> Unit) {
    fragment.toActivity(mClass, block)
}

@JvmName("toActivityFrom")
fun toActivity(context: Context, mClass: Class<*>) {
    context.toActivity(mClass)
}

@JvmName("toActivityFrom")
fun toActivity(fragment: Fragment, mClass: Class<*>) {
    fragment.toActivity(mClass)
}
