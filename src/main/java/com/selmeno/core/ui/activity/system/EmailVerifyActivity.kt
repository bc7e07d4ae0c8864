/*
 * Runs an email step in two modes set by the TYPE extra: 0 verifies the address, and 1 sends a
 * password-reset mail. A main-thread Handler shows a 120-second resend countdown from a send time
 * cached per mode, so the countdown carries over if the screen is reopened. Each successful send
 * stores that time and restarts the countdown.
 */
package com.selmeno.core.ui.activity.system

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.UserInfo
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.base.util.expand.makeInVisible
import com.selmeno.base.util.expand.makeVisible
import com.selmeno.base.util.expand.showDialogError
import com.selmeno.base.util.expand.showDialogLoading
import com.selmeno.base.util.expand.showDialogSuccess
import com.selmeno.base.util.expand.showTip
import com.selmeno.base.util.readCache
import com.selmeno.base.util.saveToCache
import com.selmeno.core.MainActivity
import com.selmeno.core.databinding.ActivityVerifyBinding

/**
 * @param EMAIL 邮件地址
 * @param TYPE  0-验证邮箱    1-找回密码邮箱
 */
class EmailVerifyActivity : BaseActivity<ActivityVerifyBinding>() {
    /**
     * A missing EMAIL extra becomes an empty string, which is shown and sent as is.
     */
    private val email by lazy { intent.getStringExtra("EMAIL") ?: "" }
    private val type by lazy { intent.getIntExtra("TYPE", 0) }
    private var handle: Handler? = null

    private fun refreshUserInfo() {
        mModel.getUserInfo { success, userBean, message ->
            if (success) {
                // Only emailVerified == true closes the login, register and current screens after
                // the success dialog; a null bean or false re-enables the button after one second.
                if (userBean?.emailVerified == true) {
                    showDialogSuccess("邮箱验证成功") {
                        ActivityUtils.finishActivity(LoginActivity::class.java)
                        ActivityUtils.finishActivity(RegisterActivity::class.java)
                        finish()
                    }
                } else {
                    post({
                        mBinding.pbLoad.makeInVisible()
                        mBinding.btnNext.text = "我已完成"
                        mBinding.btnNext.isEnabled = true
                    }, 1000)
                }
            } else {
                mBinding.pbLoad.makeInVisible()
                mBinding.btnNext.text = "我已完成"
                mBinding.btnNext.isEnabled = true
                showTip(message ?: "状态异常")
            }
        }
    }

    override fun initView() {
        handle = Handler(Looper.getMainLooper()) {
            val key = if (type == 0) "SEND_TIME_0" else "SEND_TIME_1"
            // With no cached send time, the default 0 makes the elapsed time huge, so the resend
            // link starts enabled.
            val time = System.currentTimeMillis() - readCache("EmailVerifyActivity", key, 0L)
            if (time > 120000L) {
                mBinding.tvReset.text = "没收到?重新发送"
                mBinding.tvReset.isEnabled = true
            } else {
                // Each tick re-posts itself; e.g. 45,300 ms elapsed shows (120000 - 45300) / 1000
                // = 74.
                handle?.sendEmptyMessageDelayed(0, 1000L)
                // 显示距离可重新发送的剩余秒数
                mBinding.tvReset.text = "重新发送(${(120000L - time) / 1000})"
                mBinding.tvReset.isEnabled = false
            }
            return@Handler true
        }
        mBinding.tvEmail.text = email
        mBinding.btnNext._setOnClickListener {
            if (type == 0) {
                // Disabling the button blocks repeat taps until refreshUserInfo runs three seconds
                // later and either re-enables it or closes the screen.
                mBinding.btnNext.isEnabled = false
                mBinding.pbLoad.makeVisible()
                mBinding.btnNext.text = ""
                post({
                    refreshUserInfo()
                }, 3000L)
            } else {
                // Logs out and clears the stack down to this activity, then stacks the main screen
                // under login before finishing.
                UserInfo.loginOut()
                ActivityUtils.finishAllActivitiesExceptNewest()
                ActivityUtils.startActivity(MainActivity::class.java)
                ActivityUtils.startActivity(LoginActivity::class.java)
                finish()
            }
        }
        // Shared by both mail calls; on failure the resend link is re-enabled at once, without a
        // countdown.
        val back : (success: Boolean, message: String) -> Unit = { success, message ->
            if (success) {
                showDialogSuccess("邮件已发送\n请注意查收~")
                saveToCache("EmailVerifyActivity", if (type == 0) "SEND_TIME_0" else "SEND_TIME_1", System.currentTimeMillis())
                // The send time is stored before this tick is posted, so the tick sees about 100
                // ms elapsed and shows 119.
                handle?.sendEmptyMessageDelayed(0, 100L)
            } else {
                showDialogError("操作失败\n[$message]")
                mBinding.tvReset.isEnabled = true
                mBinding.tvReset.text = "没收到?重新发送"
            }
        }
        mBinding.tvReset._setOnClickListener {
            mBinding.tvReset.isEnabled = false
            showDialogLoading("")
            // 发送邮件
            if (type == 0) {
                //---发送激活邮件
                mModel.sendEmailOfVerify(email, back)
            } else {
                //----发送重置邮件
                mModel.userResetPassword(email, back)
            }
        }
        // The first tick resumes the countdown from any earlier cached send, or enables the link
        // if more than two minutes have passed.
        handle?.sendEmptyMessageDelayed(0, 100L)
        if (type == 1) {
            // Reset mode sends the mail by itself one second after opening, through the resend
            // link's own click handler.
            post({
                mBinding.tvReset.callOnClick()
            }, 1000L)
            mBinding.tvInfo.text = "已发送重置密码邮件到您的邮箱\n\n请前往完成后续操作"
        } else {
            mBinding.tvInfo.text = "已发送激活邮件到您的邮箱\n\n请前往完成后续操作"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks so the Handler stops updating views after the activity is destroyed.
        handle?.removeCallbacksAndMessages(null)
    }
}
