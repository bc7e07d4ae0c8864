/*
 * Shows modal DialogX custom dialogs with a message and one or two text buttons. Each form binds
 * its layout in onBind and wires every button to dismiss the dialog before running the caller's
 * action. Back press or an outside tap can never close the one-button form. The two-button form
 * allows that only when canDismiss is true, and it reports dismissals through onDismiss.
 */
package com.selmeno.base.util

import android.view.View
import androidx.core.content.ContextCompat
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.selmeno.base.R
import com.selmeno.base.databinding.DialogCommonBinding
import com.selmeno.base.databinding.DialogCommonMsgBinding

object DialogMsg {

    fun show(message: String, confirm: String = "确定", onConfirm: (() -> Unit)? = null) {

        CustomDialog
            .build(object : OnBindView<CustomDialog>(R.layout.dialog_common_msg) {
                override fun onBind(dialog: CustomDialog, v: View?) {
                    val binding = DialogCommonMsgBinding.bind(dialog.customView)
                    binding.tvInfo.text = message
                    binding.tvConfirm.text = confirm
                    // Dismissal is requested first, so onConfirm runs while the dialog is already
                    // closing and may open another dialog.
                    binding.tvConfirm.setOnClickListener {
                        dialog.dismiss()
                        onConfirm?.invoke()
                    }
                }
            })
            .setCancelable(false)
            .setMaskColor(ContextCompat.getColor(CustomDialog.getContext(), R.color.dialog_bg))
            .setEnterAnimDuration(100)
            .setExitAnimDuration(100)
            .show()
    }

    fun show(
        message: String,
        cancel: String = "取消",
        confirm: String = "确定",
        onCancel: (() -> Unit)? = null,
        onConfirm: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        canDismiss: Boolean = false,
    ) {
        CustomDialog
            .build(object : OnBindView<CustomDialog>(R.layout.dialog_common) {
                override fun onBind(dialog: CustomDialog, v: View?) {
                    val binding = DialogCommonBinding.bind(dialog.customView)
                    binding.tvInfo.text = message
                    binding.tvCancel.text = cancel
                    binding.tvConfirm.text = confirm
                    binding.tvCancel.setOnClickListener {
                        dialog.dismiss()
                        onCancel?.invoke()

                    }
                    binding.tvConfirm.setOnClickListener {
                        dialog.dismiss()
                        onConfirm?.invoke()
                    }
                }
            })
            .setCancelable(canDismiss)
            .setMaskColor(ContextCompat.getColor(CustomDialog.getContext(), R.color.dialog_bg))
            .setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog?>() {
                override fun onShow(dialog: CustomDialog?) {
                    super.onShow(dialog)
                }

                // Runs whenever the dialog reports being dismissed, not only on back or outside
                // tap. A caller passing onConfirm and onDismiss can therefore see both run after
                // one confirm click.
                override fun onDismiss(dialog: CustomDialog?) {
                    super.onDismiss(dialog)
                    onDismiss?.invoke()
                }
            })
            .setEnterAnimDuration(100)
            .setExitAnimDuration(100)
            .show()
    }

}
