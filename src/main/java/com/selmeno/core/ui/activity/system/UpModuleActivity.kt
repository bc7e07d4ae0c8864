/*
 * Lets the user load a module from a URL, preview its source, and then submit it. Pressing next
 * fetches an HTML template, then fetches the module source, and writes the escaped source into the
 * template as a local file. The web view then shows that file. nowCode is the only state shared by
 * the two buttons: the download path sets it and the submit path reads it. Submitting derives a
 * config from that code through funModel and posts both. On success, the module user screen is
 * reopened.
 */
package com.selmeno.core.ui.activity.system

import android.graphics.Bitmap
import android.text.TextUtils
import android.webkit.WebView
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.hjq.bar.TitleBar
import com.selmeno.base.common.CommonWebActivity
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.BrowserView
import com.selmeno.base.util.DialogMsg
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.base.util.expand.hideDialog
import com.selmeno.base.util.expand.makeGone
import com.selmeno.base.util.expand.makeVisible
import com.selmeno.base.util.expand.showDialogLoading
import com.selmeno.base.util.expand.showDialogSuccess
import com.selmeno.base.util.expand.showDialogWarning
import com.selmeno.base.util.expand.showTip
import com.selmeno.core.databinding.ActivityUpModuleBinding
import com.selmeno.model.FunModel

class UpModuleActivity : BaseActivity<ActivityUpModuleBinding>() {

    private val funModel = FunModel()
    /**
     * Holds the last downloaded module source. It stays empty until a module download succeeds, so
     * pressing submit earlier sends an empty string to getConfigInfo.
     */
    var nowCode = ""

    override fun initView() {
        mBinding.webCode.apply {
            setLifecycleOwner(this@UpModuleActivity)
            setBrowserViewClient(AppBrowserViewClient())
            setBrowserChromeClient(AppBrowserChromeClient(this))
        }
        mBinding.btnNext._setOnClickListener {
            // Without storage permission, the button asks for it and returns. If permission is
            // granted, the callback clicks the button again so the whole flow restarts from the
            // top.
            if (!PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
                PermissionUtils.permission(PermissionConstants.STORAGE).callback { granted, _, _, _ ->
                    if (granted) mBinding.btnNext.callOnClick()
                    else showTip("导入模块需要存储权限,由于您禁止的该权限,请手动开启存储权限后再试!")
                }.request()
                return@_setOnClickListener
            }
            val url = mBinding.etModuleUrl.text.toString().trim()
            if (url.isEmpty()) {
                showTip("请输入正确的URL链接")
                return@_setOnClickListener
            }
            showDialogLoading("模块加载中")
            // The template is fetched first, and the module is fetched only in its success
            // callback. The t timestamp, such as ?t=1700000000000, changes every request URL.
            mModel.downloadFileToString(
                "http://static.example/mac-upic/codeLight.txt?t=${System.currentTimeMillis()}", { lightCodeStr ->

                    mModel.downloadFileToString("$url?t=${System.currentTimeMillis()}", {
                        nowCode = it
                        hideDialog()
                        // Uses a fixed file name, so each import overwrites the previous preview.
                        val wFile = PathUtils.getExternalDownloadsPath() + "/codeLight.html"
                        // Insert the module code into the highlight template
                        FileIOUtils.writeFileFromString(
                            wFile, lightCodeStr.replace("#####", TextUtils.htmlEncode(it))
                        )
                        // Swaps the placeholder area for the web view, points it at the local
                        // file, and replaces the import section with the run section.
                        post {
                            mBinding.webCode.makeVisible()
                            mBinding.llDef.makeGone()
                            mBinding.webCode.loadUrl("file://$wFile")
                            mBinding.llImport.makeGone()
                            mBinding.llRun.makeVisible()
                        }
                    }, {
                        // If the module download fails, the placeholder comes back with the error
                        // in tvCode. If the template download fails instead, only the text is
                        // changed.
                        hideDialog()
                        mBinding.llDef.makeVisible()
                        mBinding.webCode.makeGone()
                        mBinding.tvCode.text = "代码加载失败\n$it"
                    })

                }, {
                    hideDialog()
                    mBinding.tvCode.text = "代码加载失败\n$it"
                }
            )
        }
        mBinding.btnSubmit._setOnClickListener {
            showDialogLoading("识别模块")
            // getConfigInfo returns either a config or null, together with a log. The null case
            // shows that log in the dialog.
            funModel.getConfigInfo(nowCode) { config, log ->
                config?.let {
                    mModel.postModuleCode(
                        config,
                        nowCode,
                        {
                            showDialogSuccess("模块提交成功") {
                                // Closes every instance of both screens, including this one, and
                                // then starts a new ModuleUserActivity.
                                ActivityUtils.finishActivity(UpModuleActivity::class.java)
                                ActivityUtils.finishActivity(ModuleUserActivity::class.java)
                                finish()
                                ActivityUtils.startActivity(ModuleUserActivity::class.java)
                            }
                        }, {
                            // A failed post shows the error's toString in a warning dialog.
                            showDialogWarning(it.toString())
                        }
                    )
                } ?: run {
                    hideDialog()
                    DialogMsg.show("获取模块配置失败,请检查后重试!\n[${log}]", "好的") {

                    }
                }
            }
        }
    }

    /**
     * The title bar's right button opens the guide page, using the same cache-busting timestamp.
     */
    override fun onRightClick(titleBar: TitleBar?) {
        CommonWebActivity.start(
            this,
            "http://static.example/mac-upic/moduleDoc.html?t=${System.currentTimeMillis()}",
            "模块开发指南"
        )
    }

    /**
     * Every callback here has an empty body, so page events cause no UI changes.
     */
    private inner class AppBrowserViewClient : BrowserView.BrowserViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        }

        override fun onPageFinished(view: WebView, url: String) {
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            post {
            }
        }
    }

    private inner class AppBrowserChromeClient(view: BrowserView) :
        BrowserView.BrowserChromeClient(view) {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
        }

        override fun onReceivedTitle(view: WebView, title: String?) {
        }

        override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        }

    }
}
