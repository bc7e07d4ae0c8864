/*
 * Shows a loading state in the hint view, then after 1.5 seconds replaces it with an
 * empty-download icon and a "no cache records" tip, under a downloads-and-cache title.
 */
package com.selmeno.core.ui.activity.system

import com.selmeno.base.core.BaseActivity
import com.selmeno.core.R
import com.selmeno.core.databinding.ActivityCommonListHintRefreshBinding

class DownloadActivity : BaseActivity<ActivityCommonListHintRefreshBinding>() {
    override fun initView() {
        mBinding.titleBar.setTitle("下载与缓存")
        mBinding.hint.showLoad()
        post({
            mBinding.hint.showIconTip(R.mipmap.ic_empty_no_download, "暂无缓存记录")
        }, 1500)
    }
}
