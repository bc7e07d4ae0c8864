/*
 * Drives the Mine tab, the profile screen, settings, the About screen and the feedback form under
 * Robolectric, using AccountTestBase's helpers and test backend. Each test either creates a
 * session with registerOnBackend and keepSession or stays logged out. It then launches a screen,
 * clicks views by id, and checks the next started activity, toasts and view texts. The small View
 * extensions read a settings row's right-hand value, read and click views by id, and name the
 * class of the next started intent. Version overrides go through backend.* system properties,
 * which clearVersion removes after every test so later tests see the default version.
 */
package com.selmeno.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.selmeno.base.bean.ModuleData
import com.selmeno.base.common.CommonWebActivity
import com.selmeno.base.util.ModelCache
import com.selmeno.base.util.UserInfo
import com.selmeno.core.MainActivity
import com.selmeno.core.R
import com.selmeno.core.ui.activity.system.AboutActivity
import com.selmeno.core.ui.activity.system.DownloadActivity
import com.selmeno.core.ui.activity.system.FeedbackActivity
import com.selmeno.core.ui.activity.system.LoginActivity
import com.selmeno.core.ui.activity.system.ModuleManageActivity
import com.selmeno.core.ui.activity.system.ModuleUserActivity
import com.selmeno.core.ui.activity.system.ResetPasswordActivity
import com.selmeno.core.ui.activity.system.SettingActivity
import com.selmeno.core.ui.activity.system.UserDataActivity
import com.selmeno.core.ui.fragment.system.MineFragment
import org.junit.After
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** J16 Mine page and profile, J17 settings and about, J18 feedback (and J13's quick login dialog). */
class MineTest : AccountTestBase() {

    /**
     * Confirm button of the base module's dialogs; both the logout dialog and the clear-cache
     * dialog are answered through it.
     */
    private val confirm = com.selmeno.base.R.id.tv_confirm

    @After
    fun clearVersion() {
        // Removes the backend.* overrides that checkForUpdateAgainstBackendVersion sets, so they
        // cannot carry over into tests run after it.
        listOf("versionCode", "versionName", "downloadUrl").forEach { System.clearProperty("backend.$it") }
    }

    /**
     * A settings row keeps its value text as the second child of a ViewGroup; a row of another
     * shape fails here with a ClassCastException.
     */
    private fun View.rightText() = ((this as android.view.ViewGroup).getChildAt(1) as TextView).text.toString()

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun View.tap(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * Each call consumes one recorded start, so two calls in a row read two different intents;
     * null means nothing was started since the last read.
     */
    private fun started() = nextStarted()?.component?.className

    /**
     * Opens MainActivity and switches to the Mine tab. Returns the controller, kept for lifecycle
     * steps, together with the MineFragment's root view. first throws if no MineFragment is
     * attached.
     */
    private fun mineTab(): Pair<ActivityController<MainActivity>, View> {
        val main = launch(MainActivity::class.java)
        main.get().click(R.id.ll_nav_mine)
        idle()
        return main to main.get().supportFragmentManager.fragments.first { it is MineFragment }.requireView()
    }

    @Test
    fun minePageShowsUserAndOpensEntries() {
        val user = registerOnBackend("fay@test.example")
        keepSession(user)
        val mine = mineTab().second
        assertEquals("fay", mine.text(R.id.tv_name))
        assertEquals("ID:${user.inviteCode}", mine.text(R.id.tv_id))
        // Every entry is tapped in turn and must start exactly its mapped class; item_setting and
        // iv_setting both lead to SettingActivity.
        mapOf(
            R.id.item_feedback to FeedbackActivity::class.java, R.id.item_setting to SettingActivity::class.java,
            R.id.iv_setting to SettingActivity::class.java, R.id.card_module to ModuleManageActivity::class.java,
            R.id.item_module to ModuleUserActivity::class.java, R.id.card_download to DownloadActivity::class.java,
            R.id.item_help to CommonWebActivity::class.java, R.id.iv_avatar to UserDataActivity::class.java,
        ).forEach { (id, cls) ->
            mine.tap(id)
            assertEquals(cls.name, started())
        }
        // The profile shows the nickname and, for a user whose email is not verified, a
        // placeholder label instead of the address; the verified case is in the next test.
        val profile = launch(UserDataActivity::class.java).get()
        assertEquals("fay", profile.view<View>(R.id.set_nickname).rightText())
        assertEquals("未验证", profile.view<View>(R.id.set_email).rightText())
    }

    @Test
    fun mineLoggedOutOffersQuickLoginAndRefreshesOnResume() {
        val (controller, mine) = mineTab()
        val main = controller.get()
        // Tapping the avatar while logged out opens the quick login dialog; idle(500) lets it show
        // before its button is clicked.
        mine.tap(R.id.iv_avatar)
        idle(500)
        main.click(R.id.btn_login)
        assertEquals(LoginActivity::class.java.name, started())
        idle(500)
        // Once the login button has started LoginActivity the dialog must be gone, so btn_login is
        // no longer in the window.
        assertNull(main.window.decorView.findViewById(R.id.btn_login))

        keepSession(registerOnBackend("gus@test.example"))
        // Pausing and resuming makes the fragment read the session saved by keepSession again, so
        // the name updates without a relaunch.
        controller.pause().resume()
        assertEquals("gus", mine.text(R.id.tv_name))
    }

    @Test
    fun profileOpensPasswordResetOnlyWhenVerified() {
        val user = registerOnBackend("hal@test.example")
        keepSession(user)
        launch(UserDataActivity::class.java).get().click(R.id.set_password)
        idle()
        // Without a verified email the tap only shows a toast and starts nothing.
        assertEquals("您的邮箱暂未验证,请验证后再修改密码!", toast())
        assertNull(started())

        // Stores the same user marked as verified; the next launch reads it, shows the real
        // address and opens the reset screen.
        UserInfo.setUserBean(user.apply { emailVerified = true })
        val profile = launch(UserDataActivity::class.java).get()
        assertEquals("hal@test.example", profile.view<View>(R.id.set_email).rightText())
        profile.click(R.id.set_password)
        assertEquals(ResetPasswordActivity::class.java.name, started())
    }

    @Test
    fun settingsLogOutAgreementsAndAbout() {
        keepSession(registerOnBackend("ivy@test.example"))
        val set = launch(SettingActivity::class.java).get()
        set.click(R.id.set_userAgreement)
        // Both agreement rows open a web page whose intent carries a TITLE and a URL ending in
        // that page's file name.
        nextStarted()!!.let { assertEquals("用户协议", it.getStringExtra("TITLE")); assertTrue(it.getStringExtra("URL")!!.endsWith("/yhxy.html")) }
        set.click(R.id.set_privacyAgreement)
        nextStarted()!!.let { assertEquals("隐私政策", it.getStringExtra("TITLE")); assertTrue(it.getStringExtra("URL")!!.endsWith("/yszc.html")) }
        set.click(R.id.set_about)
        // The About intent is kept here and only followed at the end, after logout, to check its
        // version text.
        val about = nextStarted()

        assertEquals(View.VISIBLE, set.view<View>(R.id.btn_loginOut).visibility)
        set.click(R.id.btn_loginOut)
        idle(300)
        // Confirming logout clears the session, routes back to MainActivity and finishes settings;
        // a fresh settings screen then hides the logout button.
        set.click(confirm)
        assertFalse(UserInfo.isLogin())
        assertEquals(MainActivity::class.java.name, started())
        assertTrue(set.isFinishing)
        assertEquals(View.GONE, launch(SettingActivity::class.java).get().view<View>(R.id.btn_loginOut).visibility)
        assertEquals("v1.0.0(1)", follow<AboutActivity>(about).view<TextView>(R.id.tv_version).text)
    }

    @Test
    fun clearCacheEmptiesCacheDirAndModules() {
        // Empties the cache directory so the shown size is exactly the 2048-byte junk file, which
        // reads as 2.00KB.
        app.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        val junk = File(app.cacheDir, "junk.bin").apply { writeBytes(ByteArray(2048)) }
        // A cached module must be dropped by clearing as well.
        ModelCache.addModule(ModuleData("m1", "mid1", "模块", "简介", 1, 1, 0))
        val set = launch(SettingActivity::class.java).get()
        assertEquals("2.00KB", set.view<View>(R.id.set_clear).rightText())
        set.click(R.id.set_clear)
        idle(300)
        set.click(confirm)
        idle()
        assertFalse(junk.exists())
        assertNull(ModelCache.getModule("m1"))
        assertEquals("清理成功", toast())
        // After clearing, the row is recomputed from the now empty cache and reads zero bytes.
        assertEquals("0.00B", set.view<View>(R.id.set_clear).rightText())
    }

    @Test
    fun checkForUpdateAgainstBackendVersion() {
        val set = launch(SettingActivity::class.java).get()
        // The row shows the app's own version, the same one the About screen prints as v1.0.0(1).
        assertEquals("v1.0.0-1", set.view<View>(R.id.set_checkForUpdates).rightText())
        set.click(R.id.set_checkForUpdates)
        waitUntil("up to date") { toast() == "当前是最新版本~" }

        // A backend versionCode above the app's turns the check into an update offer. idle(1100)
        // puts more than a second between the two taps.
        System.setProperty("backend.versionCode", "99")
        System.setProperty("backend.versionName", "9.9")
        System.setProperty("backend.downloadUrl", "http://localhost/app.apk")
        idle(1100)
        set.click(R.id.set_checkForUpdates)
        // The update dialog's title shows the backend's versionName.
        waitUntil("update dialog") { set.window.decorView.findViewById<TextView>(R.id.tv_title)?.text == "9.9" }
    }

    @Test
    fun feedbackIsPostedThenScreenCloses() {
        val fb = launch(FeedbackActivity::class.java).get()
        fb.type(R.id.et_context, "播放很流畅")
        fb.type(R.id.et_phone, "13800000000")
        fb.click(R.id.btn_next)
        // waitDrawn polls first for the thanks tip and then until the screen finishes.
        fb.waitDrawn("thanks") { fb.tip() == "感谢您的反馈" }
        fb.waitDrawn("closed") { fb.isFinishing }
    }

    @Test
    fun feedbackRefusesEmptyContentAndKeepsInputOnFailure() {
        val fb = launch(FeedbackActivity::class.java).get()
        // Whitespace-only content counts as empty: a pop-up text appears and no submit tip is
        // shown (tip() stays null).
        fb.type(R.id.et_context, "   ")
        fb.click(R.id.btn_next)
        idle(100)
        assertEquals("请填写您要反馈的内容或建议!", fb.tip(com.selmeno.base.R.id.txt_dialogx_pop_text))
        assertNull(fb.tip())

        // With the test backend stopped, the next submission fails.
        Backend.stop()
        fb.type(R.id.et_context, "播放很流畅")
        idle(1100)
        fb.click(R.id.btn_next)
        // Waits for a tip other than the submitting one, which is the failure, then for it to
        // vanish; the screen stays open with the typed content kept for another try.
        waitUntil("failure shown") { fb.tip().let { it != null && it != "正在提交" } }
        fb.waitDrawn("warning gone") { fb.tip() == null }
        assertFalse(fb.isFinishing)
        assertEquals("播放很流畅", fb.view<EditText>(R.id.et_context).text.toString())
    }
}
