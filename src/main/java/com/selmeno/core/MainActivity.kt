/*
 * Hosts the two-page main screen, where a pager fed by navAdapter holds HomeFragment and
 * MineFragment. The bottom nav rows switch pages, swap icon drawables, flip the status bar light
 * mode and pulse the tapped icon. A delayed update check shows DialogAppUpdate when a download URL
 * comes back. onKeyDown uses the clock values appStart and startBack to ignore keys right after
 * launch and to need a second back press before exiting.
 */
package com.selmeno.core

import android.view.KeyEvent
import android.view.LayoutInflater
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.selmeno.base.common.CommonFragmentAdapter
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.core.BaseFragment
import com.selmeno.core.databinding.ActivityMainBinding
import com.selmeno.core.ui.fragment.system.HomeFragment
import com.selmeno.core.ui.fragment.system.MineFragment
import com.selmeno.core.dialog.DialogAppUpdate
import com.umeng.analytics.MobclickAgent

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Page order follows the addFragment calls, so index 0 is HomeFragment and index 1 is
     * MineFragment, matching the setCurrentItem indices in the nav listeners.
     */
    private val navAdapter = CommonFragmentAdapter<BaseFragment<*>>(this)

    override fun initStateBar() {
        BarUtils.setStatusBarLightMode(this,true)
        BarUtils.transparentStatusBar(this)
    }

    override fun bindingLayout(): ActivityMainBinding = ActivityMainBinding.inflate(LayoutInflater.from(this))

    /**
     * Set in initView; onKeyDown swallows every key for the first 2000 ms after it.
     */
    private var appStart = 0L
    //点击返回键时间
    private var startBack = 0L

    override fun initView() {
        appStart = System.currentTimeMillis()
        //fragment
        navAdapter.addFragment(HomeFragment())
        navAdapter.addFragment(MineFragment())

        mBinding.run {
            // A limit above the two pages keeps both fragments alive, and with swiping off, pages
            // change only through the nav taps.
            viewpager.offscreenPageLimit = 6
            viewpager.isUserInputEnabled = false
            viewpager.adapter = navAdapter
        }
        mBinding.llNavHome.setOnClickListener {
            mBinding.run {
                viewpager.setCurrentItem(0, false)
                ivNavHome.setImageResource(R.drawable.ic_nav_home_action)
                ivNavExample.setImageResource(R.drawable.ic_nav_example_normal)
                ivNavMine.setImageResource(R.drawable.ic_nav_mine_normal)
                BarUtils.setStatusBarLightMode(this@MainActivity,true)
                YoYo.with(Techniques.Pulse).duration(300).playOn(ivNavHome)
            }
        }
        mBinding.llNavMine.setOnClickListener {
            mBinding.run {
                viewpager.setCurrentItem(1, false)
                ivNavHome.setImageResource(R.drawable.ic_nav_home_normal)
                ivNavExample.setImageResource(R.drawable.ic_nav_example_normal)
                ivNavMine.setImageResource(R.drawable.ic_nav_mine_action)
                BarUtils.setStatusBarLightMode(this@MainActivity,false)
                YoYo.with(Techniques.Pulse).duration(300).playOn(ivNavMine)
            }
        }
        //检查更新
        this.post({
            mModel.getAppUpdate {
                // A null response also counts as empty here, so the it!! below only runs on a
                // non-null result.
                if (it?.downloadUrl.isNullOrEmpty()) {
                    return@getAppUpdate
                }
                DialogAppUpdate.showDialog(it!!)
            }
        },1000)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Any key pressed within 2000 ms of initView is consumed and ignored.
        if(System.currentTimeMillis()-appStart <= 2000)
            return true
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // startBack starts at 0, so the first press always shows the toast; e.g. presses
                // at 5000 and 6500 ms exit, while a second press at 7500 ms shows the toast again
                // and resets the timer.
                if (System.currentTimeMillis() - startBack >= 2000) {
                    ToastUtils.showLong("再按一次退出")
                    startBack = System.currentTimeMillis()
                } else {
                    // Analytics is notified before finishing, and exitApp follows through post,
                    // 500 later, once finish has been called.
                    MobclickAgent.onKillProcess(this)
                    finish()
                    post({ AppUtils.exitApp() },500)
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
