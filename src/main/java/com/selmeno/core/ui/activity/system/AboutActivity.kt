/*
 * Shows the installed app's version name and version code in one label, formatted as "v", then the
 * name, then the code in brackets, e.g. "v1.2(12)".
 */
package com.selmeno.core.ui.activity.system

import com.blankj.utilcode.util.AppUtils
import com.selmeno.base.core.BaseActivity
import com.selmeno.core.databinding.ActivityAboutBinding

class AboutActivity : BaseActivity<ActivityAboutBinding>() {
    override fun initView() {
        val version: String = AppUtils.getAppVersionName()
        val versionCode: Int = AppUtils.getAppVersionCode()
        mBinding.tvVersion.text = "v$version($versionCode)"
    }
}
