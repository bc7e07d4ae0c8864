/*
 * Exercises MainActivity: the bottom navigation paging between Home and Mine, the update dialog
 * that appears only when the backend reports a higher versionCode, and the double back press that
 * exits. The backend.* system properties steer the test backend's version reply. clearVersion
 * removes versionCode and downloadUrl after each test.
 */
package com.selmeno.core

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.selmeno.core.ui.fragment.system.MineFragment
import com.selmeno.testing.AppTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** J2: the main screen. */
class MainScreenTest : AppTest() {

    @After
    fun clearVersion() {
        System.clearProperty("backend.versionCode")
        System.clearProperty("backend.downloadUrl")
    }

    @Test
    fun bottomNavSwitchesHomeAndMine() {
        val main = launch(MainActivity::class.java).get()
        val pager = main.view<ViewPager2>(R.id.viewpager)
        assertEquals(0, pager.currentItem)
        main.view<android.view.View>(R.id.ll_nav_mine).performClick()
        idle()
        // Mine is page 1 of the ViewPager2, and its fragment must be resumed, not only created.
        assertEquals(1, pager.currentItem)
        assertTrue(main.supportFragmentManager.fragments.any { it is MineFragment && it.isResumed })
        main.view<android.view.View>(R.id.ll_nav_home).performClick()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun updateDialogOnlyForNewerVersion() {
        val same = launch(MainActivity::class.java)
        // idle plus a real one-second sleep let the version check finish, both in scheduler time
        // and on the wall clock; at the default version no dialog, and so no btn_login, appears.
        idle(1100)
        Thread.sleep(1000)
        idle(500)
        assertNull(same.get().window.decorView.findViewById(R.id.btn_login))
        // The first activity is torn down before the properties change, so only the second
        // instance checks against version 99.
        same.pause().stop().destroy()

        System.setProperty("backend.versionCode", "99")
        System.setProperty("backend.versionName", "9.9")
        System.setProperty("backend.downloadUrl", "http://localhost/app.apk")
        val main = launch(MainActivity::class.java).get()
        idle(1100)
        waitUntil("update dialog") { main.window.decorView.findViewById<View>(R.id.btn_login) != null }
        // btn_login's parent is the dialog root, and its title shows the backend's versionName.
        val dialog = main.view<View>(R.id.btn_login).parent as View
        assertEquals("9.9", dialog.findViewById<TextView>(R.id.tv_title)?.text)
    }

    @Test
    fun backTwiceExits() {
        val main = launch(MainActivity::class.java).get()
        Thread.sleep(2100) // keys are swallowed for 2 s after start, by the wall clock
        idle(2100)
        // The first back press only shows the exit hint and keeps the activity; the second, soon
        // after, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        waitUntil("exit hint") { toast() == "再按一次退出" }
        assertFalse(main.isFinishing)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }
}
