package com.selmeno.start

import android.view.View
import android.widget.TextView
import com.selmeno.core.MainActivity
import com.selmeno.core.R
import com.selmeno.core.SplashPageActivity
import com.selmeno.core.ui.fragment.system.HomeFragment
import com.selmeno.testing.AppTest
import org.junit.Test

/**
 * The app's start under Robolectric (its host here): MainApp from the manifest, the launcher
 * activity, the privacy dialog (agree), then MainActivity with the Home page; the backend stand-in
 * runs on a local port. Prints each screen it reaches.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
class AppStart : AppTest() {

    @Test
    fun start() {
        println("[start] application: ${app.javaClass.name}, backend: $backendUrl")
        val splash = launch(SplashPageActivity::class.java).get()
        println("[start] screen: ${splash.javaClass.simpleName}")
        idle(2600)
        val agree = splash.view<View>(R.id.btn_agree)
        println("[start] dialog: privacy consent, button \"${(agree as TextView).text}\"")
        agree.performClick()
        idle()
        val main = follow<MainActivity>(nextStarted())
        idle(1500)
        println("[start] screen: ${main.javaClass.simpleName}")
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        println("[start] page: ${home.javaClass.simpleName}, module title \"${main.view<TextView>(R.id.tv_model_title).text}\"")
    }
}
