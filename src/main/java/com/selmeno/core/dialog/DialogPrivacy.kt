/*
 * Shows a bottom sheet that cannot be cancelled and asks the user to accept the privacy terms. The
 * caller decides what happens through onNext (agree button) and onLater (exit text). Neither click
 * dismisses the dialog here, so the callbacks must close it or move on. The privacy text gets two
 * tappable, theme-colored parts that open the user agreement page and the privacy policy page in
 * CommonWebActivity.
 */
package com.selmeno.core.dialog

import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.selmeno.base.common.CommonWebActivity
import com.selmeno.base.util.link
import com.selmeno.core.R
import com.selmeno.core.databinding.DialogPrivacyBinding

class DialogPrivacy(var onNext: () -> Unit, var onLater: () -> Unit) :
    OnBindView<CustomDialog?>(R.layout.dialog_privacy) {
    companion object {
        fun showDialog(onNext: () -> Unit, onLater: () -> Unit) {
            CustomDialog.build(DialogPrivacy(onNext, onLater))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setEnterAnimResId(R.anim.anim_dialogx_bottom_enter)
                .setCancelable(false)
                .setMaskColor(ColorUtils.getColor(R.color.dialog_bg))
                .show()
        }
    }

    override fun onBind(dialog: CustomDialog?, v: View?) {
        val binding = DialogPrivacyBinding.bind(dialog?.customView ?: return)

        binding.tvExit.setOnClickListener {
            onLater.invoke()
        }
        binding.btnAgree.setOnClickListener {
            onNext.invoke()
        }
        // Each addClick pairs a string resource with a tap action, and build is called after both
        // are added.
        binding.tvPrivacy.link(R.string.sys_content_privacy)
            .addClick(R.string.sys_content_privacy_userAgreement, R.color.theme) {
                // The web page title comes from the matching text resource, not from the clickable
                // label.
                CommonWebActivity.start(
                    customView.context,
                    "http://app-docs.example/mac-upic/yhxy.html",
                    StringUtils.getString(R.string.sys_content_privacy_userAgreement_text)
                )
            }
            .addClick(R.string.sys_content_privacy_privacyPolicy, R.color.theme) {
                CommonWebActivity.start(
                    customView.context,
                    "http://app-docs.example/mac-upic/yszc.html",
                    StringUtils.getString(R.string.sys_content_privacy_privacyPolicy_text)
                )
            }
            .build()
    }
}
