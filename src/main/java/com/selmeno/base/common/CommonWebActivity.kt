/*
 * Shows a URL in a WebView with pull-to-refresh, a title bar, a progress bar and a hint overlay.
 * start packs the URL and title into the intent, which the activity reads lazily; initView shows
 * the loading hint, and initData attaches its own clients and loads the page a second later. The
 * view client toggles the progress bar and hint around each load and ends any refresh, while an
 * error shows a retry tip. The back key steps through WebView history before closing.
 */
package com.selmeno.base.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView

import com.blankj.utilcode.util.BarUtils
import com.hjq.bar.TitleBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.databinding.ActivityBrowserBinding
import com.selmeno.base.util.BrowserView

class CommonWebActivity : BaseActivity<ActivityBrowserBinding>(), OnRefreshListener {

    companion object{
        fun start(context: Context, url: String?, title: String?){
            val intent = Intent(context, CommonWebActivity::class.java).apply {
                putExtra("URL", url)
                putExtra("TITLE", title)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // since there is no calling task to join.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)

        }
    }
    /**
     * Missing extras become empty strings, so an empty title means the page's own title is used
     * later.
     */
    private val mUrl: String by lazy { intent.getStringExtra("URL") ?: "" }

    private val mTitle:String by lazy { intent.getStringExtra("TITLE") ?: "" }

    override fun bindingLayout(): ActivityBrowserBinding = ActivityBrowserBinding.inflate(LayoutInflater.from(this))

    override fun initView() {

        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)
        // The hint stays in the loading state until onPageFinished hides it or onReceivedError
        // replaces it.
        mBinding.hlBrowserHint.showLoad()
        mBinding.wvBrowserView.setLifecycleOwner(this)
        // Only pull-down refresh is used; its listener is this activity, whose onRefresh reloads
        // the WebView.
        mBinding.slBrowserRefresh.setEnableLoadMore(false)
        mBinding.slBrowserRefresh.setOnRefreshListener(this)
        mBinding.titleBar.setOnTitleBarListener(this)

    }

    override fun initData() {
        /** 延迟 1 秒后初始化 WebView 并加载地址**/
        post({
            val webView = mBinding.wvBrowserView
            webView.setBrowserViewClient(AppBrowserViewClient())
            webView.setBrowserChromeClient(AppBrowserChromeClient(webView))
            webView.loadUrl(mUrl)
        }, 1000)
        // A title passed in is set at once; otherwise the bar waits for onReceivedTitle.
        if (mTitle.isNotEmpty()){
            mBinding.titleBar.setTitle(mTitle)
        }
    }

    override fun onLeftClick(titleBar: TitleBar?) {
        finish()
    }

    override fun initEvent() {
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val webView = mBinding.wvBrowserView
        // 这里解释一下，很多人按手机上的返回键，不是返回到上一页，而是杀死这个界面
        // 为了保证用户的体验好，应该在按返回键时，判断WebView里面是否可以返回上一个网页
        // 如果可以的，就干掉，让上一个网页显示出来
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            // Returning true consumes the key, so the activity is not finished.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 刷新页面
     */
    private fun reload(){
        mBinding.wvBrowserView.reload()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reload()
    }

    /**
     * 自定义的 BrowserViewClient
     */
    private inner class AppBrowserViewClient : BrowserView.BrowserViewClient() {
        /**
         * 一般 404 什么的会走这里
         *
         * @param view       页面对象
         * @param failingUrl       请求地址
         * @param description    错误描述
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String,
                                     failingUrl: String) {
            // The retry tip is posted to the view queue, and its button calls reload, whose
            // finished load hides the hint again through onPageFinished.
            post {
                mBinding.hlBrowserHint.showButtonTip(com.selmeno.widgets.R.drawable.ic_empty_404,
                    com.selmeno.base.R.string.common_web_timeOut, com.selmeno.base.R.string.common_btn_retry ) { reload() }

            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            mBinding.pbBrowserProgress.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            mBinding.pbBrowserProgress.visibility = View.GONE
            // Ending the refresh here stops the pull-to-refresh spinner started by onRefresh.
            mBinding.slBrowserRefresh.finishRefresh()
            mBinding.hlBrowserHint.hide()
        }
    }


    /**
     * 自定义的 BrowserChromeClient
     */
    private inner class AppBrowserChromeClient(view: BrowserView) :
        BrowserView.BrowserChromeClient(view) {
        override fun onReceivedTitle(view: WebView, title: String?) {
            // A null title is ignored, and a passed-in title always wins over the page's.
            title?: return
            if (mTitle.isNotEmpty()){
                mBinding.titleBar.setTitle(mTitle)
            }else{
                setTitle(title)
            }
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // WebView reports progress from 0 to 100, which drives the bar shown in onPageStarted.
            mBinding.pbBrowserProgress.progress = newProgress
        }

        override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        }
    }



}
