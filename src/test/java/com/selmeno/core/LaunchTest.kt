/*
 * Checks the splash screen's consent flow on a first run and the direct hand-off to MainActivity
 * on later runs, with the cache key SplashPageActivity holding "1" once consent was given.
 */
package com.selmeno.core

import com.selmeno.base.util.readCache
import com.selmeno.base.util.saveToCache
import com.selmeno.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** J1: app start and privacy consent. */
class LaunchTest : AppTest() {

    @Test
    fun firstRunAsksConsentThenOpensMain() {
        val splash = launch(SplashPageActivity::class.java).get()
        // The consent dialog must not show before 2 s: at 1.9 s btn_agree is absent, and 0.6 s
        // later it can be clicked.
        idle(1900)
        assertNull("no dialog before 2 s", splash.window.decorView.findViewById(R.id.btn_agree))
        idle(600)
        splash.view<android.view.View>(R.id.btn_agree).performClick()
        idle()
        assertEquals("1", readCache("SplashPageActivity", ""))
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterRunsGoStraightOn() {
        // Saving the flag as a past agreement would skip the dialog.
        saveToCache("SplashPageActivity", "1")
        val splash = launch(SplashPageActivity::class.java).get()
        idle(2100)
        assertNull(splash.window.decorView.findViewById(R.id.btn_agree))
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
    }
}
