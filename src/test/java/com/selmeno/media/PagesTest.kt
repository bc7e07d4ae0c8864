/*
 * Launches screens under Robolectric and checks what a user would see: title bar text, the hint
 * layout's loading or tip state, the WebView's loaded URL, retry and back handling, and where the
 * title bar sits once status-bar insets arrive. A page is reached in one of two ways. Either an
 * activity is launched directly, or a static start method is called and the intent it fired is
 * followed into an activity. openWeb wraps the second path for the web page. Timed idles separate
 * the loading phase from the settled phase, so each assertion depends on the idle before it.
 */
package com.selmeno.media

import android.app.Activity
import android.content.Intent
import android.graphics.Insets
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.hjq.bar.TitleBar
import com.selmeno.base.common.CommonWebActivity
import com.selmeno.core.ui.activity.model.ModelAddActivity
import com.selmeno.core.ui.activity.system.DownloadActivity
import com.selmeno.core.ui.activity.system.HintNoFunActivity
import com.selmeno.core.ui.activity.system.UserDataActivity
import com.selmeno.testing.AppTest
import com.selmeno.widgets.HintLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import com.selmeno.base.R as BR
import com.selmeno.widgets.R as WR

/** J19 downloads and hint pages, J20 web page, and the title bars of screens with a coloured status bar. */
class PagesTest : AppTest() {

    /**
     * Gives the title as a plain String so it can be paired with hint() and compared in one
     * assertEquals.
     */
    private fun Activity.title() = view<TitleBar>(BR.id.titleBar).title.toString()

    /** What the page's hint shows: loading, or the text of its tip. */
    private fun Activity.hint(): String =
        if (view<View>(WR.id.hint_load).visibility == View.VISIBLE) "loading" else view<TextView>(WR.id.tv_hint_text).text.toString()

    @Test
    fun downloadsAndHintPagesShowTheirStates() {
        val downloads = launch(DownloadActivity::class.java).get()
        // After 100 ms the page is still loading; comparing title and hint as one pair shows both
        // values when either is wrong.
        idle(100)
        assertEquals("下载与缓存" to "loading", downloads.title() to downloads.hint())
        // After 1500 ms more the load has ended with nothing to list, so the hint has switched
        // from the loading view to its empty tip.
        idle(1500)
        assertEquals("暂无缓存记录", downloads.hint())

        // a feed's "more" row opens it with the section's title and no hint of its own
        HintNoFunActivity.start("热门")
        // start is called without a context, so the test takes the intent it fired with
        // nextStarted and follow creates the activity from it.
        val hint = follow<HintNoFunActivity>(nextStarted())
        idle(100)
        assertEquals("热门" to "loading", hint.title() to hint.hint())
        idle(1500)
        // Same timing as the downloads page: loading at 100 ms, then the page's fixed tip text.
        assertEquals("该模块暂未提供该功能", hint.hint())
    }

    /**
     * Starts the page from the application context, which on Android needs FLAG_ACTIVITY_NEW_TASK.
     * It returns the activity and its WebView so tests can fire the shadow's client callbacks.
     */
    private fun openWeb(url: String): Pair<CommonWebActivity, WebView> {
        CommonWebActivity.start(app, url, "用户协议")
        // The !! fails at once if start fired no intent.
        val intent = nextStarted()!!
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val web = follow<CommonWebActivity>(intent)
        return web to web.view(BR.id.wv_browser_view)
    }

    @Test
    fun webPageLoadsTheUrlWithItsTitle() {
        val url = backendUrl + "mac-upic/yhxy.html"
        val (web, view) = openWeb(url)
        assertEquals("用户协议", web.title())
        // Before any client callback the hint layout is already showing, so the page opens in its
        // loading state.
        assertTrue(web.view<HintLayout>(BR.id.hl_browser_hint).isShow())
        // Runs the shadow WebView's successful-load callbacks on the activity's clients, as a real
        // page load would.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks()
        idle(1000)
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        // A further idle lets work posted by the finished-load callback run before the hint is
        // expected hidden.
        idle()
        assertFalse(web.view<HintLayout>(BR.id.hl_browser_hint).isShow())
    }

    @Test
    fun webPageKeepsItsTitleRetriesErrorsAndGoesBackInside() {
        val url = backendUrl + "mac-upic/yszc.html"
        val (web, view) = openWeb(url)
        idle(1000)
        // A title reported by the page itself must not replace the title passed to start.
        shadowOf(view).webChromeClient.onReceivedTitle(view, "Page title")
        assertEquals("用户协议", web.title())

        @Suppress("DEPRECATION")
        shadowOf(view).webViewClient.onReceivedError(view, -2, "net error", url)
        idle()
        assertEquals("网页加载失败,请检查网络后重试", web.hint())
        // Retry reloads the same WebView exactly once rather than reopening the activity.
        web.view<TextView>(WR.id.btn_retry).performClick()
        assertEquals(1, shadowOf(view).reloadInvocations)

        shadowOf(view).setCanGoBack(true)
        // When the WebView has history, back steps back inside it and the activity stays open.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertFalse(web.isFinishing)
    }

    @Test
    fun titleBarsSitBelowTheStatusBar() {
        // The status bar height is the y offset every title bar is expected to start at.
        val top = BarUtils.getStatusBarHeight()
        for (page in listOf(openWeb(backendUrl).first, launch(UserDataActivity::class.java).get(), launch(ModelAddActivity::class.java).get())) {
            // Robolectric reports no status bar; a device reports its height, which the coloured strip covers
            page.window.decorView.dispatchApplyWindowInsets(WindowInsets.Builder().setInsets(WindowInsets.Type.statusBars(), Insets.of(0, top, 0, 0)).build())
            idle()
            // getLocationOnScreen fills [x, y]; only y is checked, and the class name is the
            // failure message.
            val at = IntArray(2).also { page.view<View>(BR.id.titleBar).getLocationOnScreen(it) }
            assertEquals(page.javaClass.simpleName, top, at[1])
        }
    }
}
