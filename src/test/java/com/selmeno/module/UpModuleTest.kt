/*
 * Tests UpModuleActivity, which fetches a module's script from a URL, shows it in a WebView and
 * uploads it. Before each test a local HttpServer serves the scripts, and the proxy properties
 * send the app's plain HTTP through the backend, which answers template addresses from
 * backend.dir. load types a URL and taps next; the tests wait for the code panel, tap submit and
 * check the result through the backend's API.
 */
package com.selmeno.module

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.selmeno.core.R
import com.selmeno.core.ui.activity.system.ModuleUserActivity
import com.selmeno.core.ui.activity.system.UpModuleActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URL
import java.util.Base64

/** J12: upload a module from the URL of its code. */
class UpModuleTest : ModuleAppTest() {

    /**
     * The test module's source, served at /test_module.js and later compared with what the backend
     * stored.
     */
    private val code = javaClass.getResource("/module/test_module.js")!!.readText()
    private lateinit var files: HttpServer
    private lateinit var filesUrl: String

    /** Serves the test module, a script without getModuleConfig, and 404 for the rest; routes the .example hosts to the backend. */
    @Before
    fun serveFiles() {
        files = HttpServer.create(InetSocketAddress(0), 0)
        files.createContext("/") { ex ->
            val body = when (ex.requestURI.path) {
                "/test_module.js" -> code
                "/no_config.js" -> "function initModel(id) { return true; }"
                "/bad_config.js" -> "function getModuleConfig() { return '{oops'; }"
                else -> null
            }?.toByteArray()
            // A length of -1 tells HttpServer there is no body, which the 404 case needs.
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            ex.responseBody.use { if (body != null) it.write(body) }
        }
        files.start()
        filesUrl = "http://localhost:${files.address.port}/"
        // JVM-wide settings route the app's plain HTTP through the backend as a proxy; stopFiles
        // clears them so later tests connect directly.
        System.setProperty("http.proxyHost", "localhost")
        System.setProperty("http.proxyPort", URL(backendUrl).port.toString())
        // Makes the screen find external storage mounted and both storage permissions granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stopFiles() {
        files.stop(0)
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        // backend.dir is cleared too, because one test points it at a missing folder.
        System.clearProperty("backend.dir")
    }

    /** Opens the import screen and loads the code at [url]. */
    private fun load(url: String): UpModuleActivity {
        val up = launch(UpModuleActivity::class.java).get()
        up.view<EditText>(R.id.et_module_url).setText(url)
        up.view<View>(R.id.btn_next).performClick()
        return up
    }

    @Test
    fun loadsShowsAndUploadsTheModule() {
        val token = logIn()
        val up = load(filesUrl + "test_module.js")
        waitUntil("code shown") { up.view<View>(R.id.ll_run).visibility == View.VISIBLE }
        val web = up.view<WebView>(R.id.webCode)
        assertEquals(View.VISIBLE, web.visibility)
        val url = shadowOf(web).lastLoadedUrl
        // The code is shown from a page written to a local file, so the test reads that file and
        // expects the HTML-encoded source inside the pre element.
        assertTrue(url, url.startsWith("file:///"))
        val page = File(URI(url)).readText()
        assertTrue(page.contains("<pre id=\"code\">" + TextUtils.htmlEncode(code) + "</pre>"))

        up.view<View>(R.id.btn_submit).performClick()
        waitUntil("uploaded") { api("GET", "users/me/modules", token = token).asJsonArray.size() == 1 }
        val module = api("GET", "users/me/modules", token = token).asJsonArray[0].asJsonObject
        assertEquals(listOf("test-module", "Test module", "a small test module", "1.0.0"),
            listOf("mid", "title", "shortInfo", "versionStr").map { module[it].asString })
        // coreCode is stored as Base64; decoding it must give back the script exactly.
        assertEquals(code, String(Base64.getDecoder().decode(module["coreCode"].asString)))

        up.waitShows("模块提交成功")
        var next: Intent? = null
        // Drawing frames lets the success tip run out, after which ModuleUserActivity is started.
        waitUntil("my modules opened") { up.draw(); next = nextStarted(); next != null } // once the tip is gone
        assertEquals(ModuleUserActivity::class.java.name, next?.component?.className)
        assertTrue(up.isFinishing)
    }

    @Test
    fun refusesEmptyOrMissingCodeOrTemplate() {
        val empty = load("  ")
        empty.waitShows("请输入正确的URL链接")

        val missing = load(filesUrl + "missing.js")
        missing.waitFor("failure") { t -> t.any { it.startsWith("代码加载失败") } }
        assertEquals(View.GONE, missing.view<View>(R.id.webCode).visibility)

        // The backend then answers 404 for the highlight template, so loading fails although the
        // script exists.
        System.setProperty("backend.dir", "no-such-dir") // the highlight template is missing
        val noTemplate = load(filesUrl + "test_module.js")
        noTemplate.waitFor("failure") { t -> t.any { it.startsWith("代码加载失败") } }
        idle(1000)
        // The loading dialog must be closed after that failure.
        assertFalse(noTemplate.texts().contains("模块加载中"))
    }

    @Test
    fun aScriptWithoutConfigOrASessionIsNotUploaded() {
        // no_config.js has no getModuleConfig and bad_config.js returns text that is not valid
        // JSON; both must fail on submit.
        val up = load(filesUrl + "no_config.js")
        waitUntil("code shown") { up.view<View>(R.id.ll_run).visibility == View.VISIBLE }
        up.view<View>(R.id.btn_submit).performClick()
        up.waitFor("config failure") { t -> t.any { it.startsWith("获取模块配置失败") } }

        val badConfig = load(filesUrl + "bad_config.js")
        waitUntil("code shown") { badConfig.view<View>(R.id.ll_run).visibility == View.VISIBLE }
        badConfig.view<View>(R.id.btn_submit).performClick()
        badConfig.waitFor("config failure") { t -> t.any { it.startsWith("获取模块配置失败") } }

        // No logIn in this test, so even the valid script is refused for want of a session.
        val noSession = load(filesUrl + "test_module.js")
        waitUntil("code shown") { noSession.view<View>(R.id.ll_run).visibility == View.VISIBLE }
        noSession.view<View>(R.id.btn_submit).performClick()
        noSession.waitShows("登录已失效,请重新登录")
    }
}
