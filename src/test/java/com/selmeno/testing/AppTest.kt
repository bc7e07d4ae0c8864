package com.selmeno.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.blankj.utilcode.util.UtilsFileProvider
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.selmeno.base.BaseApplication
import com.selmeno.base.bean.cloud.UserBean
import com.selmeno.base.util.UserInfo
import com.selmeno.base.util.ModelCache
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Timer

/**
 * Base of the app's Robolectric tests: MainApp comes from the manifest, the backend stand-in runs on a
 * free local port with fresh data for each test, and backend.url points the app at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected lateinit var backendUrl: String

    @Before
    fun startBackend() {
        backendUrl = "http://localhost:${Backend.start(0)}/"
        System.setProperty("backend.url", backendUrl)
        // What a fresh process has: the manifest's providers created (utilcode's initialises Utils),
        // no module cached or picked yet.
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        ModelCache.removeAll()
        BaseApplication.nowModelId = "0"
        BaseApplication.nowModel = null
    }

    /**
     * DialogX closes its tips on timers of its own, in real time: stop them and close every dialog, so that
     * none redraws an old screen while the next test sets up.
     */
    @After
    fun closeDialogs() {
        BaseDialog.getRunningDialogList()?.forEach { (it as? PopTip)?.noAutoDismiss() }
        (WaitDialog::class.java.getDeclaredField("delayDismissTimer").apply { isAccessible = true }.get(null) as Timer?)?.cancel()
        BaseDialog.cleanAll()
        idle()
    }

    protected val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper's tasks due within [ms] of fake time. */
    protected fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Keeps running the main looper (network callbacks arrive there from other threads) until [done]. */
    protected fun waitUntil(what: String = "condition", seconds: Int = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            idle(50)
        }
    }

    protected fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent.setClass(app, cls))).setup()

    /** The next activity the app started, or null. */
    protected fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Starts the activity that [intent] names, the way Android would after startActivity. */
    protected fun <T : Activity> follow(intent: Intent?): T {
        val name = intent?.component?.className ?: throw AssertionError("no activity was started")
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<T>, intent).setup().get()
    }

    /** The text of the latest toast: utilcode's ToastUtils shows it in a view of its own. */
    protected fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.tree()?.firstNotNullOfOrNull { (it as? TextView)?.text?.toString() }

    /** This view and all below it, parents first. */
    protected fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    /** A call on the backend's HTTP API, with that session; the JSON reply. */
    protected fun api(method: String, path: String, body: String? = null, token: String? = null): JsonElement {
        val c = URL(backendUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("X-Session-Token", it) }
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return JsonParser.parseString(stream.use { it.readBytes().decodeToString() })
    }

    /** Keeps that user's session in the app the way CommonModel does after a login. */
    protected fun keepSession(user: UserBean) {
        UserInfo.setToken(user.sessionToken)
        UserInfo.setUserID(user.objectId)
        UserInfo.setUserBean(user)
    }

    protected fun <V : View> Activity.view(id: Int): V =
        window.decorView.findViewById<V>(id) ?: throw AssertionError("no view ${resources.getResourceEntryName(id)}")
}
