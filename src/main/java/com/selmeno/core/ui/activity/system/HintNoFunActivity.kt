/*
 * Shows a placeholder screen for a feature that isn't available. Title and message come from
 * intent extras, with built-in defaults when absent, and a loading state is shown for 1500 ms
 * before being replaced by an icon tip.
 */
package com.selmeno.core.ui.activity.system

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.selmeno.base.core.BaseActivity
import com.selmeno.core.R
import com.selmeno.core.databinding.ActivityCommonListHintRefreshBinding

class HintNoFunActivity: BaseActivity<ActivityCommonListHintRefreshBinding>() {
	
	companion object {
		
		/**
		 * Launches from the current top activity; a null hint makes hintContent use its default
		 * message.
		 */
		fun start(title: String, hint: String? = null) {
			val topActivity = ActivityUtils.getTopActivity()
			val intent = Intent(topActivity, HintNoFunActivity::class.java).apply {
				putExtra("TITLE", title)
				putExtra("DATA", hint)
			}
			topActivity.startActivity(intent)
		}
	}
	
	private val titleName: String by lazy {
		intent.getStringExtra("TITLE") ?: "提示"
	}
	
	private val hintContent: String by lazy {
		intent.getStringExtra("DATA") ?: "该模块暂未提供该功能"
	}
	
	override fun initView() {

		mBinding.titleBar.setTitle(titleName)

		mBinding.hint.showLoad()

		post({
			mBinding.hint.showIconTip(R.mipmap.ic_empty_no_fun, hintContent)
		}, 1500)
	}
}
