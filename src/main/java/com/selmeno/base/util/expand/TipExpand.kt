/*
 * Wraps DialogX to show a light-themed pop tip, a loading dialog with or without progress, and
 * success, error or warning tips. Each resource-id overload resolves its text through StringUtils
 * and then delegates to its String overload. The lifecycle overloads wrap the optional onShow and
 * onDismiss lambdas in a DialogLifecycleCallback, and hideDialog closes the current WaitDialog
 * instance.
 */
package com.selmeno.base.util.expand

import android.graphics.Color
import com.blankj.utilcode.util.StringUtils
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.style.KongzueStyle

fun showTip(resId: Int) {
    showTip(StringUtils.getString(resId))
}

fun showTip(msg: String) {
    // The theme, style and white background are set again on every call, not stored globally.
    PopTip.build()
        .setTheme(DialogX.THEME.LIGHT)
        .setStyle(KongzueStyle.style())
        .setBackgroundColor(Color.WHITE)
        .setMessage(msg)
        .show()
}

fun hideDialog() {
    // This dismisses whatever WaitDialog.getInstance returns, whichever showDialogLoading opened
    // it.
    WaitDialog.getInstance().doDismiss()
}

fun showDialogLoading(resId: Int, progress: Float) {
    // Progress serves both as the format argument for the resource string and as the dialog's
    // progress. It shows up in the text only if the resource has a matching placeholder.
    showDialogLoading(StringUtils.getString(resId, progress))
}

fun showDialogLoading(msg: String, progress: Float) {
    WaitDialog.show(
        msg,
        progress
    )
}

fun showDialogLoading(resId: Int, onShow: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
    showDialogLoading(StringUtils.getString(resId), onShow, onDismiss)
}

fun showDialogLoading(msg: String, onShow: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
    WaitDialog.show(
        msg
    ).setDialogLifecycleCallback(
        object : DialogLifecycleCallback<WaitDialog?>() {
            override fun onShow(dialog: WaitDialog?) {
                // A null lambda is skipped, so callers may pass only onShow, only onDismiss, or
                // neither.
                onShow?.invoke()
            }

            override fun onDismiss(dialog: WaitDialog?) {
                onDismiss?.invoke()
            }
        }
    )
}

fun showDialogSuccess(resId: Int, onShow: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
    showDialogSuccess(StringUtils.getString(resId), onShow, onDismiss)
}

fun showDialogSuccess(msg: String, onShow: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
    TipDialog.show(
        msg,
        WaitDialog.TYPE.SUCCESS
    ).setDialogLifecycleCallback(
        object : DialogLifecycleCallback<WaitDialog?>() {
            override fun onShow(dialog: WaitDialog?) {
                onShow?.invoke()
            }

            override fun onDismiss(dialog: WaitDialog?) {
                onDismiss?.invoke()
            }
        }
    )
}

fun showDialogError(resId: Int, onShow: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
    showDialogError(StringUtils.getString(resId), onShow, onDismiss)
}

fun showDialogError(msg: String, onShow: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
    TipDialog.show(
        msg,
        WaitDialog.TYPE.ERROR
    ).setDialogLifecycleCallback(
        object : DialogLifecycleCallback<WaitDialog?>() {
            override fun onShow(dialog: WaitDialog?) {
                onShow?.invoke()
            }

            override fun onDismiss(dialog: WaitDialog?) {
                onDismiss?.invoke()
            }
        }
    )
}

fun showDialogWarning(resId: Int, onShow: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
    showDialogWarning(StringUtils.getString(resId), onShow, onDismiss)
}

fun showDialogWarning(msg: String, onShow: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
    TipDialog.show(
        msg,
        WaitDialog.TYPE.WARNING
    ).setDialogLifecycleCallback(
        object : DialogLifecycleCallback<WaitDialog?>() {
            override fun onShow(dialog: WaitDialog?) {
                onShow?.invoke()
            }

            override fun onDismiss(dialog: WaitDialog?) {
                onDismiss?.invoke()
            }
        }
    )
}
