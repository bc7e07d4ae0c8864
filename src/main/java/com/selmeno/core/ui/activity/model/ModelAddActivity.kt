/*
 * Takes a module ID typed by the user and checks that it is exactly four characters after
 * trimming. If it is, opens FindModuleByIdActivity with the ID in the "ID" extra; if not, shows a
 * warning dialog.
 */
package com.selmeno.core.ui.activity.model

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.base.util.expand.getColorCompat
import com.selmeno.base.util.expand.showDialogWarning
import com.selmeno.base.util.expand.toActivity
import com.selmeno.core.R
import com.selmeno.core.databinding.ActivityModelAddBinding
import com.selmeno.core.ui.activity.system.FindModuleByIdActivity

class ModelAddActivity : BaseActivity<ActivityModelAddBinding>() {
    override fun initStateBar() {
        BarUtils.setStatusBarColor(this, getColorCompat(R.color.window_bg))
        BarUtils.setStatusBarLightMode(this, true)
    }

    override fun initView() {
        mBinding.btnNext._setOnClickListener {
            val id = mBinding.etInput.text.toString().trim()
            // After trimming, " 1234 " passes as "1234", while "123" or "12345" shows the warning;
            // only the count is checked, not which characters are used.
            if (id.isEmpty() || id.length != 4) {
                showDialogWarning("请输入正确的模块ID")
            } else {
                toActivity(FindModuleByIdActivity::class.java) {
                    KeyboardUtils.hideSoftInput(mBinding.etInput)
                    putExtra("ID", id)
                }
            }
        }
        KeyboardUtils.showSoftInput(mBinding.etInput)
    }
}
