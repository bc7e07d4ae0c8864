/*
 * Login screen that checks privacy consent, email format and password length before calling
 * mModel.userLogin. While the request runs the button is disabled and a progress bar is shown. On
 * success it opens MainActivity, closes the other activities and sends users whose email isn't
 * verified to the verification screen. On failure it restores the button and shows a warning with
 * the message. It also builds the consent text with two clickable spans that open web pages, and
 * privacyStatue, changed only by onTogglePrivacyAgreementStatus, gates the login.
 */
package com.selmeno.core.ui.activity.system

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.selmeno.base.common.CommonWebActivity
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.base.util.expand.hideDialog
import com.selmeno.base.util.expand.makeInVisible
import com.selmeno.base.util.expand.makeVisible
import com.selmeno.base.util.expand.showDialogWarning
import com.selmeno.base.util.expand.showTip
import com.selmeno.base.util.expand.toActivity
import com.selmeno.core.MainActivity
import com.selmeno.core.R
import com.selmeno.core.databinding.ActivityLoginBinding

/**
 * 登录页面
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>() {
	
	/**
	 * Starts false, so the consent icon must be tapped once before any login attempt.
	 */
	private var privacyStatue: Boolean = false
	
	/**
	 * 初始化View
	 */
	override fun initView() {

		mBinding.tvResetPw._setOnClickListener {
			ActivityUtils.startActivity(ResetPasswordActivity::class.java)
		}
		
		mBinding.tvRegister._setOnClickListener {
			ActivityUtils.startActivity(RegisterActivity::class.java)
		}
		
		mBinding.ivWechat._setOnClickListener {
			ToastUtils.showLong("暂不支持")
		}
		
		mBinding.btnLogin._setOnClickListener {
			
			val email = mBinding.etPhone.text.toString().trim()
			val password = mBinding.etPassword.text.toString().trim()
			 
			// Checks run in order: consent, email format, then trimmed password length of 6 to 20.
			// A 5-character password with valid consent and email stops at the third check.
			if(!privacyStatue) {
				showTip("请先勾选隐私协议政策!")
				return@_setOnClickListener
			} else if(!RegexUtils.isEmail(email)){
				showTip("邮箱格式有问题哦,请重新输入~")
				return@_setOnClickListener
			} else if(password.length < 6 || password.length > 20) {
				showTip("请设置6-20位长度的密码!")
				return@_setOnClickListener
			}
			
			// Disabling the button blocks a second request while one is pending; it is re-enabled
			// only in the failure branch.
			mBinding.pbLoad.makeVisible()
			mBinding.btnLogin.text = ""
			mBinding.btnLogin.isEnabled = false
			
			mModel.userLogin(email, password){ success, bean, message ->
				post {
					if(success) {
						hideDialog()
						ActivityUtils.startActivity(MainActivity::class.java)
						// Leaves MainActivity as the only activity, so Back does not return to
						// login. A null bean also counts as unverified below.
						ActivityUtils.finishAllActivitiesExceptNewest()
						if (bean?.emailVerified != true) {
							this@LoginActivity.toActivity(EmailVerifyActivity::class.java) {
								putExtra("EMAIL", email)
							}
						}
					} else {
						mBinding.btnLogin.isEnabled = true
						mBinding.pbLoad.makeInVisible()
						mBinding.btnLogin.text = "登录"
						showDialogWarning("登录失败\n$message")
					}
				}
			}
			
		}
		
		// Transparent highlight keeps a tapped span from showing a coloured background.
		mBinding.tvPrivacyPolicy.highlightColor = Color.TRANSPARENT
		SpanUtils.with(mBinding.tvPrivacyPolicy)
			.append("登录注册即说明您已同意")
			.setForegroundColor(ContextCompat.getColor(this, R.color.font_third))
			.append("《隐私政策》")
			.setClickSpan(
				Color.BLACK,
				false
			) { CommonWebActivity.start(this, "http://docs.example/mac-upic/yszc.html", "隐私政策") }
			.append("和")
			.append("《用户协议》")
			.setClickSpan(
				Color.BLACK,
				false
			) { CommonWebActivity.start(this, "http://docs.example/mac-upic/yhxy.html", "用户协议") }
			.create()
		
		mBinding.ivPrivacyPolicyState.setOnClickListener {
			onTogglePrivacyAgreementStatus()
		}
	}

	fun onTogglePrivacyAgreementStatus() {
		// Each tap flips the flag and swaps the icon to match.
		privacyStatue = !privacyStatue
		if (privacyStatue) {
			mBinding.ivPrivacyPolicyState.setImageResource(R.drawable.ic_login_action)
		} else {
			mBinding.ivPrivacyPolicyState.setImageResource(R.drawable.ic_login_normal)
		}
	}
}
