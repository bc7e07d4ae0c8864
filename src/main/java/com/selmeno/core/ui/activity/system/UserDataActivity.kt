/*
 * Shows the signed-in user's nickname and email on a screen whose status bar uses the card colour.
 * It also blocks password changes while an existing email is unverified. A missing email shows the
 * unbound text and does not block the reset.
 */
package com.selmeno.core.ui.activity.system

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.UserInfo
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.base.util.expand.toActivity
import com.selmeno.core.R
import com.selmeno.core.databinding.ActivityUserDataBinding

class UserDataActivity : BaseActivity<ActivityUserDataBinding>() {
    override fun initView() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_card))
        BarUtils.setStatusBarLightMode(this, false)
        val userBean = UserInfo.getUserBean()
        mBinding.setNickname.setRightText(userBean?.nickname)
        mBinding.setEmail.setRightText(userBean?.email ?: "未绑定")
        // Compares emailVerified with `!= true`, so a null flag is treated like false. For
        // example, an email with emailVerified null shows the unverified label in red.
        if (userBean?.email != null && userBean.emailVerified != true) {
            mBinding.setEmail.setRightText("未验证")
            mBinding.setEmail.setRightTextColor(Color.RED)
        }
        mBinding.setPassword._setOnClickListener {
            // Uses the userBean read when the view was set up, so verification done later is not
            // seen until the screen is recreated.
            if (userBean?.email != null && userBean.emailVerified != true) {
                ToastUtils.showLong("您的邮箱暂未验证,请验证后再修改密码!")
                return@_setOnClickListener
            }
            toActivity(ResetPasswordActivity::class.java)
        }
    }
}
