package com.selmeno.module

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.selmeno.base.bean.cloud.UserBean
import com.selmeno.testing.AppTest
import org.robolectric.annotation.Config

/**
 * What the module tests (J9-J12) share: the backend's HTTP API for set-up, and reading and tapping what the
 * screen shows (a tall screen, so that whole lists are laid out).
 */
@Config(qualifiers = "w400dp-h2000dp")
abstract class ModuleAppTest : AppTest() {

    /** Registers [email] and keeps the session where the app keeps it; the session token. */
    protected fun logIn(email: String = "dev@example.com"): String {
        val user = GsonUtils.fromJson(api("POST", "users", """{"email":"$email","password":"pw123456"}""").toString(), UserBean::class.java)
        keepSession(user)
        return user.sessionToken!!
    }

    /** Uploads a module as that session's user (published or not); its objectId. */
    protected fun upload(token: String, mid: String, title: String, publish: Boolean = false): String {
        val body = """{"mid":"$mid","title":"$title","shortInfo":"about $title","versionStr":"1.0","versionCode":1,"coreCode":"Y29kZQ=="}"""
        val id = api("POST", "modules", body, token).asJsonObject["objectId"].asString
        if (publish) api("PUT", "modules/$id/state", """{"state":1}""", token)
        return id
    }

    /** The texts shown on screen, dialogs included. */
    protected fun Activity.texts(): List<String> =
        window.decorView.tree().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Waits until the texts on screen meet [done]. */
    protected fun Activity.waitFor(what: String, done: (List<String>) -> Boolean) = try {
        waitUntil(what) { done(texts()) }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; shown: ${texts()}")
    }

    protected fun Activity.waitShows(vararg shown: String) = waitFor(shown.joinToString()) { it.containsAll(shown.toList()) }

    protected fun Activity.shownText(text: String): View =
        window.decorView.tree().lastOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("\"$text\" is not shown; shown: ${texts()}")

    /** Taps what shows [text] (a button, a dialog's action). */
    protected fun Activity.tap(text: String) {
        shownText(text).performClick()
        idle(500)
    }

    /** Taps the list row that shows [text]. */
    protected fun Activity.tapRow(text: String) {
        var row = shownText(text)
        while ((row.parent as View) !is RecyclerView) row = row.parent as View
        row.performClick()
        idle(500)
    }

    /** Draws some frames of the screen (DialogX's tip dialogs go on only as their tick is drawn). */
    protected fun Activity.draw() = window.decorView.let { d ->
        val canvas = Canvas(Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888))
        repeat(30) { d.draw(canvas) }
    }

    /** The items of the bottom menu shown over this activity, or an empty list. */
    protected fun Activity.menu(): List<String> = window.decorView.tree().filterIsInstance<ListView>()
        .filter { it.isShown }.flatMap { m -> (0 until m.count).map { m.adapter.getItem(it).toString() } }

    /** Picks [item] in the bottom menu the way a finger does (the menu takes a tap only where it was pressed). */
    protected fun Activity.pick(item: String) {
        waitFor("menu") { menu().isNotEmpty() }
        val m = window.decorView.tree().filterIsInstance<ListView>().single { it.isShown }
        val pos = (0 until m.count).firstOrNull { m.adapter.getItem(it).toString() == item }
            ?: throw AssertionError("no \"$item\" in the menu ${menu()}")
        val now = SystemClock.uptimeMillis()
        m.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        m.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10f, 10f, 0))
        m.performItemClick(m.getChildAt(pos), pos, m.adapter.getItemId(pos))
        idle(800)
    }
}
