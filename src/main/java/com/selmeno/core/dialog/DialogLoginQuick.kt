/*
 * Shows a cancelable, bottom-aligned prompt whose single button opens LoginActivity and then
 * closes the prompt. showDialog builds it, and DialogX calls onBind to wire the button.
 */
package com.selmeno.core.dialog

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.core.R
import com.selmeno.core.databinding.DialogLoginBinding
import com.selmeno.core.ui.activity.system.LoginActivity

class DialogLoginQuick : OnBindView<CustomDialog?>(R.layout.dialog_login) {
    companion object {
        fun showDialog() {
            CustomDialog.build(DialogLoginQuick())
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setCancelable(true)
                .setEnterAnimResId(R.anim.anim_dialogx_bottom_enter)
                .setMaskColor(ColorUtils.getColor(R.color.dialog_bg))
                .show()
        }
    }

    override fun onBind(dialog: CustomDialog?, v: View?) {
        // Without a custom view, the button is never wired.
        val binding = DialogLoginBinding.bind(dialog?.customView ?: return)
        binding.btnLogin._setOnClickListener {
            ActivityUtils.startActivity(LoginActivity::class.java)
            // The prompt is dismissed after the start call, so it does not stay behind the login
            // screen.
            dialog?.dismiss()
        }
    }
}
