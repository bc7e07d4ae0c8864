/*
 * Builds the personal profile screen. A header is padded below the status bar. Rows and cards each
 * open a screen, and the signed-in user's avatar, nickname and invite code are shown. Avatar taps
 * go to the user data screen only when UserInfo reports a login, and otherwise bring up a
 * quick-login dialog. User fields are filled from UserInfo once in initView and again on every
 * onResume, so changes made in screens opened from here appear when the user returns.
 */
package com.selmeno.core.ui.fragment.system

import android.view.LayoutInflater
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.selmeno.base.common.CommonWebActivity
import com.selmeno.base.core.BaseFragment
import com.selmeno.base.util.UserInfo
import com.selmeno.base.util.expand.loadAvatar
import com.selmeno.base.util.expand.toActivity
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.core.databinding.FragmentMineBinding
import com.selmeno.core.dialog.DialogLoginQuick
import com.selmeno.core.ui.activity.system.DownloadActivity
import com.selmeno.core.ui.activity.system.FeedbackActivity
import com.selmeno.core.ui.activity.system.ModuleManageActivity
import com.selmeno.core.ui.activity.system.ModuleUserActivity
import com.selmeno.core.ui.activity.system.SettingActivity
import com.selmeno.core.ui.activity.system.UserDataActivity

/**
 * 我的
 */
class MineFragment: BaseFragment<FragmentMineBinding> () {
    override fun bindingLayout(): FragmentMineBinding {
        return FragmentMineBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {

        mBinding.cosHeader.setPadding(0,BarUtils.getStatusBarHeight(),0,0)

        mBinding.itemFeedback._setOnClickListener {
            ActivityUtils.startActivity(FeedbackActivity::class.java)
        }
        mBinding.ivAvatar._setOnClickListener {
            if (!UserInfo.isLogin()){
                DialogLoginQuick.showDialog()
            }else{
                toActivity(this,UserDataActivity::class.java)
            }
        }

        mBinding.cardModule._setOnClickListener {
            toActivity(this,ModuleManageActivity::class.java)
        }
        mBinding.itemModule._setOnClickListener {
            toActivity(this,ModuleUserActivity::class.java)
        }
        mBinding.itemSetting._setOnClickListener {
            toActivity(this,SettingActivity::class.java)
        }
        // Both the settings row and the settings icon lead to the same SettingActivity.
        mBinding.ivSetting._setOnClickListener {
            toActivity(this,SettingActivity::class.java)
        }
        mBinding.itemHelp._setOnClickListener {
            // Opens the help page in the shared web activity, with the current time in
            // milliseconds added as the t query value so each open asks for a different URL.
            CommonWebActivity.start(
                it.context,
                "http://help.example/mac-upic/ysp-doc.html?t=${System.currentTimeMillis()}",
                "使用帮助"
            )
        }
        mBinding.cardDownload._setOnClickListener {
            toActivity(this,DownloadActivity::class.java)
        }
        refreshUserData()
    }

    /**
     * Refreshing here as well as in initView picks up user changes made while another screen was
     * in front.
     */
    override fun onResume() {
        super.onResume()
        refreshUserData()
    }

    private fun refreshUserData(){
        // When getUserBean returns null, nothing is written and the views keep their previous
        // content.
        UserInfo.getUserBean()?.let {
            mBinding.ivAvatar.loadAvatar(it.avatarUrl)
            mBinding.tvName.text = it.nickname
            // The ID label shows the invite code with an "ID:" prefix, so code 1234 appears as
            // "ID:1234".
            mBinding.tvId.text = "ID:${it.inviteCode}"
        }
    }

}
