/*
 * Shows the splash screen, then routes on after a posted delay. On first launch it shows
 * DialogPrivacy, whose accept path calls gotoMain and whose decline path exits the app. gotoMain
 * marks consent in the cache and runs BaseApplication's post-consent setup. For a logged-in user
 * with an unverified email, it refreshes user info before opening MainActivity and possibly
 * EmailVerifyActivity. Back presses are swallowed throughout.
 */
package com.selmeno.core

import android.view.KeyEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.selmeno.base.BaseApplication
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.UserInfo
import com.selmeno.base.util.expand.getColorCompat
import com.selmeno.base.util.expand.toActivity
import com.selmeno.base.util.readCache
import com.selmeno.base.util.saveToCache
import com.selmeno.core.databinding.ActivitySplashBinding
import com.selmeno.core.dialog.DialogPrivacy
import com.selmeno.core.ui.activity.system.EmailVerifyActivity
import com.umeng.analytics.MobclickAgent

class SplashPageActivity : BaseActivity<ActivitySplashBinding>() {

    override fun initStateBar() {
        BarUtils.setStatusBarLightMode(this,false)
        BarUtils.setStatusBarColor(this, getColorCompat(R.color.themeBG))
    }

    override fun initView() {
        //启动逻辑
        if(readCache(javaClass.simpleName, "").isNullOrEmpty()){
            //隐私政策弹窗
            post({ showAuthorizeDialog() },2000)
        } else{
            post({ gotoMain() },2000)
        }
    }

    /*
    隐私授权弹窗
     */
    private fun showAuthorizeDialog() {
        DialogPrivacy.showDialog (
            onNext = {
                gotoMain()
            },
            onLater={
                MobclickAgent.onKillProcess(this)
                AppUtils.exitApp()
            }
        )
    }

    //去首页
    private fun gotoMain() {
        // Saved first so the privacy dialog is skipped on later launches; the post-consent setup
        // then runs before MainActivity is started.
        saveToCache(javaClass.simpleName, "1")
        BaseApplication.mainApp?.initPrivacyAuthAfter()
        //邮箱未验证时请求一次userinfo再决定去向
        if(UserInfo.isLogin()) {
            // A missing cached bean or a null flag also counts as unverified and triggers the
            // refresh.
            if (UserInfo.getUserBean()?.emailVerified != true) {
                mModel.getUserInfo{ success, userBean, error ->
                    if(success) {
                        ActivityUtils.startActivity(MainActivity::class.java)
                        // EmailVerifyActivity is started after MainActivity, so it opens above it.
                        if(userBean?.emailVerified != true){
                            toActivity(EmailVerifyActivity::class.java) { putExtra("EMAIL",userBean?.email) }
                        }
                        finish()
                    }
                    else UserInfo.loginOut().run { ActivityUtils.startActivity(MainActivity::class.java); finish() }
                }
                // Keeps the code below from starting MainActivity a second time while the request
                // is pending.
                return
            }
        }
        ActivityUtils.startActivity(MainActivity::class.java)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Back is consumed so the splash cannot be left before routing finishes.
            KeyEvent.KEYCODE_BACK -> {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
