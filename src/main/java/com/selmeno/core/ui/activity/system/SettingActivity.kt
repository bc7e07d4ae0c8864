/*
 * Builds the settings screen: click handlers for logout, about, the two agreement pages, cache
 * clearing and the update check, followed by the logout button's visibility, the version text and
 * the cache size. Logout and cache clearing each ask through DialogMsg and act only in onConfirm.
 * Logout clears UserInfo, posts UserStateChangeOrInfoChange on EventBus, starts MainActivity and
 * finishes the other activities. The update check passes its result to DialogAppUpdate only when
 * that result has a non-empty download URL.
 */
package com.selmeno.core.ui.activity.system

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.selmeno.base.common.CommonEventKey
import com.selmeno.base.common.CommonWebActivity
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.CacheDataManager
import com.selmeno.base.util.DialogMsg
import com.selmeno.base.util.ModelCache
import com.selmeno.base.util.UserInfo
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.base.util.expand.makeShow
import com.selmeno.core.MainActivity
import com.selmeno.core.databinding.ActivitySettingBinding
import com.selmeno.core.dialog.DialogAppUpdate
import org.greenrobot.eventbus.EventBus

/**
 * Handlers set in initView run later, on a tap, while the last three statements run right away;
 * the version row reads "v" + name + "-" + code, for example v1.2.0-12.
 */
class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    /**
     * The logout button's visibility is read once here; the cache size is read again after clearing.
     */
    override fun initView() {
        //退出登录
        mBinding.btnLoginOut._setOnClickListener {
            // UserInfo is cleared before the event is posted, and MainActivity is started before
            // the others are finished, so the app still has a screen once they close.
            DialogMsg.show("是否退出登录当前的账号?", "取消", "退出", onConfirm = {
                UserInfo.loginOut()
                EventBus.getDefault().post(CommonEventKey.UserStateChangeOrInfoChange(""))
                ActivityUtils.startActivity(MainActivity::class.java)
                finish()
                ActivityUtils.finishAllActivitiesExceptNewest()
            })
        }


        //关于我们
        mBinding.setAbout._setOnClickListener {
            ActivityUtils.startActivity(AboutActivity::class.java)
        }

        //用户协议
        mBinding.setUserAgreement._setOnClickListener {
            // Both agreement rows open CommonWebActivity with a fixed address and their own title.
            CommonWebActivity.start(
                this, "http://static.example/mac-upic/yhxy.html",
                "用户协议"
            )
        }

        //隐私政策
        mBinding.setPrivacyAgreement._setOnClickListener {
            CommonWebActivity.start(
                this, "http://static.example/mac-upic/yszc.html",
                "隐私政策"
            )
        }


        //清除页面缓存
        mBinding.setClear._setOnClickListener {

            // Both the module cache and the general cache are cleared, then setClear shows the new size.
            DialogMsg.show(
                "当前操作将会删除所有的模块,是否继续?", "取消", "清理",
                onConfirm = {
                    ModelCache.removeAll()
                    CacheDataManager.clearAllCache(this)
                    mBinding.setClear.setRightText(CacheDataManager.getTotalCacheSize(this))
                    ToastUtils.showLong("清理成功")
                })
        }


        //检测更新
        mBinding.setCheckForUpdates._setOnClickListener {
            mModel.getAppUpdate {
                // Through the safe calls, a null result, a null URL and an empty URL all compare
                // unequal to true and reach the "latest version" toast.
                if (it?.downloadUrl?.isNotEmpty() == true) {
                    DialogAppUpdate.showDialog(it)
                } else {
                    ToastUtils.showLong("当前是最新版本~")
                }
            }
        }

        //退出登录是否显示
        mBinding.btnLoginOut.makeShow(UserInfo.isLogin())

        //显示版本信息
        mBinding.setCheckForUpdates.setRightText("v" + AppUtils.getAppVersionName() + "-" + AppUtils.getAppVersionCode())
        //显示当前缓存
        mBinding.setClear.setRightText(CacheDataManager.getTotalCacheSize(this))
    }



}
