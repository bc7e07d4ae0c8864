/*
 * Sets up the app's shared libraries once per process and keeps a static handle to itself plus
 * module-wide state. Storage, image loading, HTTP, dialogs and analytics pre-setup run directly in
 * onCreate. UI defaults and the RxJava error handler are posted to the main thread with a delay,
 * so anything built in the first second sees library defaults. Full analytics setup waits for
 * initPrivacyAuthAfter, which subclasses may override.
 */
package com.selmeno.base

import android.app.Application
import android.content.Context
import android.os.Handler
import com.blankj.utilcode.util.ColorUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.style.IOSStyle
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.mmkv.MMKV
import com.selmeno.base.net.RxHttpManager
import com.selmeno.base.util.SimpleRefreshFooter
import com.selmeno.model.FunModel
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import io.reactivex.rxjava3.plugins.RxJavaPlugins

open class BaseApplication : Application() {

    /**
     * Process-wide mutable state readable from anywhere; nothing here synchronizes access, so
     * writes should stay on the main thread.
     */
    companion object{
        /**
         * Null until onCreate runs.
         */
        var mainApp : BaseApplication? = null

        var nowModel:FunModel? = null

        var justId:String = ""

        var nowModelId = "0" //当前模块 ID

    }

    override fun onCreate() {
        super.onCreate()
        mainApp = this
        MMKV.initialize(this)
        Fresco.initialize(this)
        RxHttpManager.init(this)
        DialogX.init(this)
        UMConfigure.setLogEnabled(true)
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY", "ONE_TEST")
        //统计时长
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // The two posts on the same looper run in delay order, basis config at 500 ms and then
        // lazy config at 1000 ms, after onCreate has returned.
        Handler(mainLooper).postDelayed({
            initBasisConfig()
        }, 500)
        Handler(mainLooper).postDelayed({
            initLazyConfig()
        }, 1000)
    }

    private fun initLazyConfig() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            MaterialHeader(context)
        }

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            SimpleRefreshFooter(context)
        }

        DialogX.globalStyle = IOSStyle.style()
        DialogX.globalTheme = DialogX.THEME.DARK
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, _: RefreshLayout ->
            return@setDefaultRefreshFooterCreator BallPulseFooter(context).setAnimatingColor(
                ColorUtils.getColor(R.color.theme)
            )
                .setNormalColor(ColorUtils.getColor(R.color.window_bg))
        }

        // Without a global handler, RxJava hands errors that have no subscriber to the thread's
        // uncaught-exception handler, which can end the process; here they are only printed.
        RxJavaPlugins.setErrorHandler { t ->
            t.printStackTrace()
        }
    }

    private fun initBasisConfig() {
    }

    /**
     * Only preInit runs at startup; this completes analytics setup once called.
     */
    open fun initPrivacyAuthAfter() {
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY", "ONE_TEST", UMConfigure.DEVICE_TYPE_PHONE,"")
    }
}
