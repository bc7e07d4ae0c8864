/*
 * Drives the account screens end to end under Robolectric against the Backend test server, using
 * AppTest's launch, wait and session helpers. AccountTestBase adds account-specific steps:
 * creating users straight on the backend, fetching the links it records, collecting the activities
 * the app starts, reading tip text, and typing or clicking by view id. Each AccountTest case first
 * seeds the backend and the app's cache or session. It then launches a screen, acts on its views
 * and waits on looper-driven conditions before asserting on started intents, tips, button states
 * and UserInfo.
 */
package com.selmeno.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.blankj.utilcode.util.GsonUtils
import com.selmeno.base.bean.cloud.UserBean
import com.selmeno.base.util.UserInfo
import com.selmeno.base.util.readCache
import com.selmeno.base.util.saveToCache
import com.selmeno.core.MainActivity
import com.selmeno.core.R
import com.selmeno.core.SplashPageActivity
import com.selmeno.core.ui.activity.system.EmailVerifyActivity
import com.selmeno.core.ui.activity.system.LoginActivity
import com.selmeno.core.ui.activity.system.RegisterActivity
import com.selmeno.core.ui.activity.system.ResetPasswordActivity
import com.selmeno.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

/** Account helpers shared by the account-area tests. */
abstract class AccountTestBase : AppTest() {

    /** A user registered on the backend (unverified), not yet known to the app. */
    protected fun registerOnBackend(email: String, password: String = "secret1"): UserBean =
        GsonUtils.fromJson(api("POST", "users", """{"email":"$email","password":"$password"}""").toString(), UserBean::class.java)

    /** Opens a link the backend "mailed" (verify or reset). */
    protected fun openLink(link: String?) = URL(link ?: throw AssertionError("no link mailed")).readText()

    /** Waits until the app has started [cls]; gives all the activities started meanwhile, by class name. */
    protected fun awaitStarted(cls: Class<*>): Map<String, Intent> {
        // The map is keyed by class name, so if one activity is started twice only its last intent
        // is kept.
        val started = mutableMapOf<String, Intent>()
        waitUntil(cls.simpleName) {
            // Each poll drains every pending start until nextStarted gives null, so activities
            // started before cls also land in the result; every intent must name its component or
            // the !! throws.
            generateSequence { nextStarted() }.forEach { started[it.component!!.className] = it }
            cls.name in started
        }
        return started
    }

    /** The text of the DialogX tip/wait dialog (R.id.txt_info) or pop tip on that activity, if one shows. */
    protected fun Activity.tip(id: Int = R.id.txt_info): String? =
        window.decorView.findViewById<TextView>(id)?.text?.toString()

    /**
     * Runs the looper and draws the window until [done]: DialogX's tip dialogs close only after their
     * tick has been drawn, and Robolectric draws nothing by itself.
     */
    protected fun Activity.waitDrawn(what: String, done: () -> Boolean) {
        val d = window.decorView
        // The bitmap is at least 1x1 because createBitmap rejects a zero size, which the decor
        // view has before its first layout.
        val canvas = Canvas(Bitmap.createBitmap(maxOf(d.width, 1), maxOf(d.height, 1), Bitmap.Config.ARGB_8888))
        waitUntil(what) { d.draw(canvas); done() }
    }

    protected fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    protected fun Activity.click(id: Int) = view<View>(id).performClick()
}

/** J1 (logged-in branch), J13 log in, J14 register, J15 verify email and reset password. */
class AccountTest : AccountTestBase() {

    /**
     * The pop tip has its own text id from the base module, separate from R.id.txt_info, which tip
     * reads by default.
     */
    private val popTip = com.selmeno.base.R.id.txt_dialogx_pop_text

    @Test
    fun splashChecksUnverifiedUserFirst() {
        saveToCache("SplashPageActivity", "1")
        keepSession(registerOnBackend("ann@test.example"))
        launch(SplashPageActivity::class.java)
        idle(2100)
        // MainActivity is the one awaited, but the map also holds the EmailVerifyActivity intent
        // that the splash started for the unverified user.
        val started = awaitStarted(MainActivity::class.java)
        assertEquals("ann@test.example", started[EmailVerifyActivity::class.java.name]?.getStringExtra("EMAIL"))
    }

    @Test
    fun splashRereadsVerifiedUserAndDropsDeadSession() {
        saveToCache("SplashPageActivity", "1")
        keepSession(registerOnBackend("ann@test.example"))
        openLink(Backend.lastVerifyLink("ann@test.example"))
        launch(SplashPageActivity::class.java)
        idle(2100)
        // After the verify link has been opened, exactly one activity starts and the stored user
        // is reread as verified.
        assertEquals(setOf(MainActivity::class.java.name), awaitStarted(MainActivity::class.java).keys)
        assertEquals(true, UserInfo.getUserBean()?.emailVerified)

        // Second pass uses a token the backend rejects and a stale unverified flag. The splash
        // still goes only to MainActivity, and the session ends rather than the verify screen
        // opening.
        UserInfo.setToken("expired")
        UserInfo.setUserBean(UserInfo.getUserBean()!!.apply { emailVerified = false })
        launch(SplashPageActivity::class.java)
        idle(2100)
        assertEquals(setOf(MainActivity::class.java.name), awaitStarted(MainActivity::class.java).keys)
        assertFalse(UserInfo.isLogin())
    }

    @Test
    fun logInKeepsSessionAndAsksToVerify() {
        registerOnBackend("bob@test.example")
        val login = launch(LoginActivity::class.java).get()
        login.type(R.id.et_phone, "bob@test.example")
        login.type(R.id.et_password, "secret1")
        // This ticks the privacy agreement; without it, login stops at a pop tip, as the next test
        // shows.
        login.click(R.id.iv_privacy_policy_state)
        login.click(R.id.btn_login)
        val started = awaitStarted(MainActivity::class.java)
        assertEquals("bob@test.example", started[EmailVerifyActivity::class.java.name]?.getStringExtra("EMAIL"))
        assertTrue(UserInfo.isLogin())
        assertEquals("bob@test.example", UserInfo.getUserBean()?.email)
    }

    @Test
    fun logInRefusesWithoutAgreementAndWithWrongPassword() {
        registerOnBackend("bob@test.example")
        val login = launch(LoginActivity::class.java).get()
        login.type(R.id.et_phone, "bob@test.example")
        login.type(R.id.et_password, "wrong-pw")
        login.click(R.id.btn_login)
        idle(100)
        assertEquals("请先勾选隐私协议政策!", login.tip(popTip))

        login.click(R.id.iv_privacy_policy_state)
        idle(1100) // the button drops taps within 1 s
        login.click(R.id.btn_login)
        waitUntil("login refused") { login.tip() == "登录失败\n邮箱或密码错误" }
        // A refused login leaves the button usable again and sets up no session.
        assertTrue(login.view<View>(R.id.btn_login).isEnabled)
        assertFalse(UserInfo.isLogin())
    }

    @Test
    fun registerOpensEmailVerify() {
        launch(LoginActivity::class.java).get().click(R.id.tv_register)
        val reg = follow<RegisterActivity>(nextStarted())
        reg.type(R.id.et_email, "cat@test.example")
        reg.type(R.id.et_password, "secret1")
        reg.click(R.id.btn_login)
        // This is checked right after the tap, before any looper time passes.
        assertFalse("no second tap while the request runs", reg.view<View>(R.id.btn_login).isEnabled)
        val verify = awaitStarted(EmailVerifyActivity::class.java)[EmailVerifyActivity::class.java.name]!!
        assertEquals("cat@test.example", verify.getStringExtra("EMAIL"))
        // TYPE 0 is the mode opened after registering; ResetPasswordActivity opens the same screen
        // with TYPE 1.
        assertEquals(0, verify.getIntExtra("TYPE", -1))
        assertTrue(UserInfo.isLogin())
        assertTrue(Backend.lastVerifyLink("cat@test.example") != null)
    }

    @Test
    fun registerRefusesBadEmailAndTakenEmail() {
        registerOnBackend("cat@test.example")
        val reg = launch(RegisterActivity::class.java).get()
        reg.type(R.id.et_email, "cat-at-test")
        reg.type(R.id.et_password, "secret1")
        reg.click(R.id.btn_login)
        // The malformed address is refused before any request is made and is shown as a pop tip.
        idle(100)
        assertEquals("邮箱格式有问题哦,请重新输入~", reg.tip(popTip))

        reg.type(R.id.et_email, "cat@test.example")
        idle(1100)
        reg.click(R.id.btn_login)
        waitUntil("register refused") { reg.tip() == "注册失败\n该邮箱已被注册" }
        assertTrue(reg.view<View>(R.id.btn_login).isEnabled)
        assertFalse(UserInfo.isLogin())
    }

    private fun openVerify(email: String, type: Int): EmailVerifyActivity = follow(
        Intent(app, EmailVerifyActivity::class.java).putExtra("EMAIL", email).putExtra("TYPE", type)
    )

    @Test
    fun verifyEmailResendsThenDoneRereadsUser() {
        keepSession(registerOnBackend("dan@test.example"))
        val firstLink = Backend.lastVerifyLink("dan@test.example")
        // The register screen is kept so the test can check that finishing verification also
        // finishes it.
        val reg = launch(RegisterActivity::class.java).get()
        val verify = openVerify("dan@test.example", 0)
        idle(200)
        verify.click(R.id.tv_reset)
        waitUntil("mail sent") { verify.tip() == "邮件已发送\n请注意查收~" }
        // A resend replaces the recorded link, so the first link is no longer the latest.
        assertNotEquals(firstLink, Backend.lastVerifyLink("dan@test.example"))
        idle(200)
        assertFalse(verify.view<View>(R.id.tv_reset).isEnabled)
        openLink(Backend.lastVerifyLink("dan@test.example"))
        verify.click(R.id.btn_next)
        idle(3000)
        waitUntil("verified") { verify.tip() == "邮箱验证成功" }
        verify.waitDrawn("closed") { verify.isFinishing }
        assertTrue(reg.isFinishing)
        assertEquals(true, UserInfo.getUserBean()?.emailVerified)
    }

    @Test
    fun verifyCooldownPerTypeAndDoneWaitsWhileUnverified() {
        keepSession(registerOnBackend("dan@test.example"))
        val verify = openVerify("dan@test.example", 0)
        idle(200)
        verify.click(R.id.tv_reset)
        // The test waits on the stored send time rather than on the tip; type 0 keeps it under
        // SEND_TIME_0 in the EmailVerifyActivity cache.
        waitUntil("mail sent") { readCache("EmailVerifyActivity", "SEND_TIME_0", 0L) > 0 }
        idle(200)
        val reset = verify.view<TextView>(R.id.tv_reset)
        assertTrue(reset.text.toString(), reset.text.matches(Regex("""重新发送\(1(1\d|20)\)""")))
        assertFalse(reset.isEnabled)
        // the other type keeps its own send time
        assertTrue(openVerify("dan@test.example", 1).also { idle(200) }.view<View>(R.id.tv_reset).isEnabled)
        // the app's clock is the real one: move the send time back to 119 s ago
        saveToCache("EmailVerifyActivity", "SEND_TIME_0", System.currentTimeMillis() - 119_000L)
        // The countdown started at no more than 120 s and the send time is now 119 s back, so
        // about a second remains before the button returns.
        waitUntil("cooldown over") { reset.isEnabled }
        assertEquals("没收到?重新发送", reset.text)

        verify.click(R.id.btn_next)
        // btn_next stays disabled while the check for the still unverified user runs.
        assertFalse(verify.view<View>(R.id.btn_next).isEnabled)
        idle(3000)
        // Each poll idles another second so the pending check can finish. The screen stays open
        // because the email is still unverified.
        waitUntil("button back") { idle(1000); verify.view<View>(R.id.btn_next).isEnabled }
        assertFalse(verify.isFinishing)
    }

    @Test
    fun verifyMailToUnknownAddressFails() {
        val verify = openVerify("nobody@test.example", 0)
        idle(200)
        verify.click(R.id.tv_reset)
        // The backend's reason appears in brackets in the failure tip, and the resend button stays
        // enabled because no cooldown has begun.
        waitUntil("refused") { verify.tip() == "操作失败\n[该邮箱未注册]" }
        assertTrue(verify.view<View>(R.id.tv_reset).isEnabled)
    }

    @Test
    fun resetPasswordMailsLinkThenGoesToLogin() {
        keepSession(registerOnBackend("eve@test.example"))
        val reset = launch(ResetPasswordActivity::class.java).get()
        // The email field is prefilled from the stored session user.
        assertEquals("eve@test.example", reset.view<EditText>(R.id.et_email).text.toString())
        reset.click(R.id.btn_login)
        val intent = awaitStarted(EmailVerifyActivity::class.java)[EmailVerifyActivity::class.java.name]
        assertEquals(1, intent?.getIntExtra("TYPE", -1))
        val verify = follow<EmailVerifyActivity>(intent)
        idle(1000)
        // The reset mail is sent only once the verify screen is running, so the link shows up only
        // after some idling.
        waitUntil("reset mailed") { Backend.lastResetLink("eve@test.example") != null }
        openLink(Backend.lastResetLink("eve@test.example") + "&password=newpass1")
        verify.click(R.id.btn_next)
        // Next after a reset ends the session and routes to LoginActivity, which is among the
        // starts collected while waiting for MainActivity.
        assertTrue(LoginActivity::class.java.name in awaitStarted(MainActivity::class.java))
        assertFalse(UserInfo.isLogin())
        assertTrue(verify.isFinishing)
    }
}
