/*
 * Collects an email for a password reset and, once it passes the email format check, opens
 * EmailVerifyActivity with that email and TYPE 1. No request is made here; the next screen
 * receives only these two extras.
 */
package com.selmeno.core.ui.activity.system

import com.blankj.utilcode.util.RegexUtils
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.UserInfo
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.base.util.expand.showTip
import com.selmeno.base.util.expand.toActivity
import com.selmeno.core.databinding.ActivityResetPasswordBinding

class ResetPasswordActivity:BaseActivity<ActivityResetPasswordBinding>() {

        override fun initView() {

                // When a stored user with a non-null email exists, it fills the field in advance;
                // otherwise the field keeps what the layout gives it, and the user can still edit
                // either.
                UserInfo.getUserBean()?.let {
                        if (it.email!=null){
                                mBinding.etEmail.setText(it.email)
                        }
                }
                mBinding.btnLogin._setOnClickListener {
                        val email = mBinding.etEmail.text.toString().trim()

                       // This is the same check as in registration, run on the trimmed text, so a
                       // prefilled email is checked too.
                       if (!RegexUtils.isEmail(email)){
                                showTip("邮箱格式有问题哦,请重新输入~")
                                return@_setOnClickListener
                        }
                        // TYPE 1 separates this flow from registration's TYPE 0 on the same
                        // screen, and this activity is not finished, so going back returns here.
                        toActivity(this,EmailVerifyActivity::class.java){
                                putExtra("EMAIL",email)
                                putExtra("TYPE",1)
                        }

                }
        }

}
