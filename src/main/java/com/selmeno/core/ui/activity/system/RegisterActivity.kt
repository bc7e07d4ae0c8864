/*
 * Validates a registration email and password, sends them through mModel.userRegister, and on
 * success opens EmailVerifyActivity with the email and TYPE 0. The btnLogin handler runs the
 * checks in order and returns at the first one that fails, so each tap shows at most one tip. Only
 * after both checks pass does it change the button and start the request. The userRegister
 * callback then chooses between navigating on and restoring the button with a warning dialog.
 */
package com.selmeno.core.ui.activity.system

import com.blankj.utilcode.util.RegexUtils
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.base.util.expand.hideDialog
import com.selmeno.base.util.expand.makeInVisible
import com.selmeno.base.util.expand.makeVisible
import com.selmeno.base.util.expand.showDialogWarning
import com.selmeno.base.util.expand.showTip
import com.selmeno.base.util.expand.toActivity
import com.selmeno.core.databinding.ActivityRegisterBinding

class RegisterActivity:BaseActivity<ActivityRegisterBinding>(){

        override fun initView() {

                mBinding.btnLogin._setOnClickListener {
                        // Both fields are trimmed before they are checked and before they are
                        // sent, so leading or trailing spaces never reach userRegister.
                        val email = mBinding.etEmail.text.toString().trim()
                        val password = mBinding.etPassword.text.toString().trim()

                        // The email is checked first; when it is malformed, the password rule is
                        // never evaluated.
                        if (!RegexUtils.isEmail(email)){
                                showTip("邮箱格式有问题哦,请重新输入~")
                                return@_setOnClickListener
                        }
                        else if (password.length < 6 || password.length>20){
                                // Both bounds are inclusive and apply to the trimmed text: "
                                // abc123  " trims to 6 characters and passes, while 5 or 21
                                // characters show this tip.
                                showTip("请设置6-20位长度的密码!")
                                return@_setOnClickListener
                        }

                        // The button is disabled with the progress bar showing while the
                        // request runs, and stays so after success; only the failure branch
                        // restores the text and enables it again.
                        mBinding.pbLoad.makeVisible()
                        mBinding.btnLogin.text=""
                        mBinding.btnLogin.isEnabled=false
                        // The callback receives a success flag, a bean that is not read here, and
                        // error text that is shown only in the failure dialog.
                        mModel.userRegister(email,password){success, bean, error ->
                                if (success){
                                        hideDialog()
                                        toActivity(this@RegisterActivity,EmailVerifyActivity::class.java){
                                                putExtra("EMAIL",email)
                                                // This screen sends TYPE 0, while
                                                // ResetPasswordActivity sends 1 to the same
                                                // EmailVerifyActivity; EMAIL carries the trimmed
                                                // address that was registered.
                                                putExtra("TYPE",0)
                                        }
                                }
                                else{
                                        mBinding.btnLogin.isEnabled=true
                                        mBinding.pbLoad.makeInVisible()
                                        mBinding.btnLogin.text="立即注册"
                                        // If error is null, the string template prints "null"
                                        // after the line break.
                                        showDialogWarning("注册失败\n${error}")
                                }

                        }


                }
        }
}
