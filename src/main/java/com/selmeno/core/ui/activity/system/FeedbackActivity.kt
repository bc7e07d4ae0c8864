/*
 * Submits the trimmed feedback text and phone through mModel.postFeedback, stopping empty content
 * with a tip. On success it closes the screen after the success dialog; on failure it shows a
 * warning with the returned message.
 */
package com.selmeno.core.ui.activity.system

import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.base.util.expand.showDialogLoading
import com.selmeno.base.util.expand.showDialogSuccess
import com.selmeno.base.util.expand.showDialogWarning
import com.selmeno.base.util.expand.showTip
import com.selmeno.core.databinding.ActivityFeedbackBinding

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    override fun initView() {
        mBinding.btnNext._setOnClickListener {
            val content = mBinding.etContext.text.toString().trim()
            // The phone may be empty; it is passed on without any check.
            val phone = mBinding.etPhone.text.toString().trim()
            if (content.isEmpty()) {
                showTip("请填写您要反馈的内容或建议!")
                return@_setOnClickListener
            }
            // The loading dialog is shown only after the content check passes, so an empty
            // submission never reaches postFeedback.
            showDialogLoading("正在提交")
            mModel.postFeedback(content, phone) { success, msg ->
                if (success) {
                    showDialogSuccess("感谢您的反馈") {
                        finish()
                    }
                } else {
                    // A null message falls back to a generic failure text.
                    showDialogWarning(msg ?: "提交失败")
                }
            }
        }
    }
}
