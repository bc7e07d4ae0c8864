/*
 * Runs module scripts in FunModel against a local HttpServer and checks what the Java methods
 * exposed to scripts actually do: caches, files under the external download folder, HTTP GET and
 * POST, base64, AES, MD5 and image decoding. The server records every request in requests, so
 * after a script runs a test can inspect the method, URI, headers and body it sent. FunModel
 * reports through callbacks, and await turns each callback into a return value. evalModel runs a
 * script whose getVideoPlayUrl evaluates its argument, so one bridge method at a time can be
 * called. testModule loads a full module from test resources instead.
 */
package com.selmeno.model

import android.os.Environment
import android.webkit.WebSettings
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.PathUtils
import com.selmeno.base.util.readCache
import com.selmeno.base.util.saveToCache
import com.selmeno.testing.AppTest
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** J23: the Java methods FunModel registers for module scripts, and doImgDecode. */
class FunModelTest : AppTest() {

    /**
     * Header names are stored lowercased with only their first value, so lookups must use
     * lowercase keys such as "x-sign".
     */
    private class Req(val method: String, val uri: String, val headers: Map<String, String>, val body: String)

    /**
     * The handler adds from the server's thread while the test reads from its own, hence a
     * thread-safe list.
     */
    private val requests = CopyOnWriteArrayList<Req>()
    private lateinit var server: HttpServer
    /**
     * startServer binds port 0 so the system picks a free port; the URL is therefore read from the
     * bound address.
     */
    private val serverUrl get() = "http://localhost:${server.address.port}"

    @Before
    fun startServer() {
        // Marks external storage as mounted so the scripts' file methods have the external
        // download path to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            requests += Req(ex.requestMethod, ex.requestURI.toString(),
                ex.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() }, body)
            // GETs get one video named after the path; POSTs get their body back.
            val answer = if (ex.requestMethod == "GET") """[{"videoId":"srv${ex.requestURI.path.replace('/', '-')}","title":"from server"}]""" else body
            // For a GET of /home the answer holds one video with videoId "srv-home", since '/'
            // becomes '-'. The length sent is the byte count, so multi-byte bodies are framed
            // correctly.
            val bytes = answer.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun <T> await(what: String, call: ((T) -> Unit) -> Unit): T {
        // The Unset marker, not null, means "no result yet", so a callback that delivers null
        // still ends the wait.
        val result = AtomicReference<Any?>(Unset)
        call { result.set(it) }
        waitUntil(what) { result.get() !== Unset }
        // The cast is unchecked; a wrong T only fails where the caller uses the value.
        @Suppress("UNCHECKED_CAST")
        return result.get() as T
    }

    private object Unset

    /**
     * Returns the success flag and the error together, so a clean init compares equal to true to
     * null.
     */
    private fun init(model: FunModel, code: String): Pair<Boolean, String?> =
        await("initModel") { done -> model.initModel(code) { s, err -> done(s to err) } }

    /** A script whose getVideoPlayUrl evaluates its argument, so each bridge method can be called on its own. */
    private val evalModel by lazy {
        FunModel().also {
            // Because the model is lazy, this init and its assertion run once, on first use.
            assertTrue(init(it, "function initModel(id) { return true; }\nfunction getVideoPlayUrl(e) { return String(eval(e)); }").first)
        }
    }

    /**
     * The expression goes in as the video id, and the script wraps its result in String, so
     * readIntCache's 0 comes back as "0".
     */
    private fun js(expr: String): String = await("script") { done -> evalModel.getVideoPlayUrl(expr, done) }

    private fun testModule() = FunModel().also {
        // The !! fails fast if the module resource is missing.
        assertEquals(true to null, init(it, javaClass.getResource("/module/test_module.js")!!.readText()))
    }

    /**
     * The bridge writes its files under this folder, and tests read them back from here.
     */
    private fun downloadFile(name: String) = File(PathUtils.getExternalAppDownloadPath(), name)

    @Test
    fun testModuleRunsThroughTheBridge() {
        "def".saveToCache("apiBase", serverUrl)
        // The apiBase saved just above points this module's requests at the local server.
        val model = testModule()

        // initModel: device id, caches, files, user agent (the script's own getDeviceUserAgent is cut out), log
        val deviceId = "def".readCache("deviceId", "")!!
        // The device id must be 32 lowercase hex characters; the id itself is the failure message.
        assertTrue(deviceId, deviceId.matches(Regex("[0-9a-f]{32}")))
        assertEquals(1, "def".readCache("initCount", 0))
        val ua = WebSettings.getDefaultUserAgent(app)
        // The text file holds the device id and the WebView default user agent on two lines.
        assertEquals("$deviceId\n$ua", downloadFile("test_module.txt").readText())
        // Kotlin bytes are signed, so -1 is the byte 255.
        assertArrayEquals(byteArrayOf(1, 2, -1), downloadFile("test_module.bin").readBytes())
        assertTrue(ShadowLog.getLogsForTag("OPEN_JS_API").any { it.msg == "initModel $deviceId" })

        // httpGet with the script's headers, base64 and MD5
        val sections = await<List<com.selmeno.model.bean.ModuleVideoListBeanItem>>("home list") { done ->
            model.getHomeList(2, 30) { ok, err, list -> assertTrue(err, ok); done(list) }
        }
        // One section holding one video, whose id the server derived from the path /home.
        assertEquals("srv-home", sections.single().list!!.single().videoId)
        val get = requests.single()
        assertEquals("GET", get.method)
        // page=2 and limit=30 come from the getHomeList(2, 30) arguments.
        assertEquals("/home?key=&page=2&limit=30", get.uri)
        assertEquals(ua, get.headers["user-agent"])
        // x-sign is the lowercase MD5 of "home" followed by the page number, here "home2".
        assertEquals(EncryptUtils.encryptMD5ToString("home2").lowercase(), get.headers["x-sign"])

        // AES and MD5: the token decrypts to the id with the script's key and IV
        val url = await<String>("play url") { done -> model.getVideoPlayUrl("v 1", done) }
        // The id "v 1" appears percent-encoded in the path as v%201.
        assertTrue(url, url.startsWith("$serverUrl/play/v%201.mp4?token="))
        // The token is URL-decoded here, then base64-decoded and decrypted with AES/CBC using the
        // script's key and IV, which must give the id back.
        val token = URLDecoder.decode(url.substringAfter("token=").substringBefore("&"), "UTF-8")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("0123456789abcdef".toByteArray(), "AES"),
            IvParameterSpec("fedcba9876543210".toByteArray()))
        assertEquals("v 1", String(cipher.doFinal(Base64.getDecoder().decode(token))))
        // sign is the last parameter and is the MD5 of the raw, unencoded id.
        assertEquals(EncryptUtils.encryptMD5ToString("v 1").lowercase(), url.substringAfter("sign="))

        // doImgDecode: the first ImgNeedSize bytes of an /enc/ image are XORed by the script
        val image = byteArrayOf(1, 2, 3, 4, 5, 6)
        val decoded = await<InputStream?>("image") { done ->
            model.doImgDecode("$serverUrl/enc/a.png", "{}", ByteArrayInputStream(image), done)
        }
        // The expected bytes show the first four XORed with 90 while 5 and 6 pass through
        // unchanged.
        assertArrayEquals(intArrayOf(1 xor 90, 2 xor 90, 3 xor 90, 4 xor 90, 5, 6).map { it.toByte() }.toByteArray(),
            decoded!!.readBytes())
    }

    @Test
    fun fileNamesLeavingTheDownloadFolderWriteNothing() {
        // Names that climb out of the download folder with ../ give an empty result instead of a
        // path.
        assertEquals("", js("saveStringToFile('../escape.txt', 'x')"))
        assertEquals("", js("saveByteArrayToFile('../escape.bin', '[\"1\"]')"))
        // This is the folder above the download folder, where ../escape.* would have landed.
        assertFalse(File(downloadFile("x").parentFile!!.parentFile, "escape.txt").exists())
        assertFalse(File(downloadFile("x").parentFile!!.parentFile, "escape.bin").exists())
        // a name that stays inside is written
        assertTrue(js("saveStringToFile('in/../in/a.txt', 'ok')").endsWith("/in/../in/a.txt"))
        // in/../in/a.txt resolves to in/a.txt on disk, while the returned path keeps the name as
        // given.
        assertEquals("ok", downloadFile("in/a.txt").readText())
    }

    @Test
    fun encodingsRoundTripAndBadBase64GivesEmpty() {
        // Input that is not base64 gives an empty result rather than an error reaching the script.
        assertEquals("", js("base64BytesToStr('%%not base64%%')"))
        // The é checks that text keeps its characters through encode and decode.
        assertEquals("héllo 1", js("base64BytesToStr(base64Encode('héllo 1'))"))
        assertEquals("héllo 2", js("base64Decode(base64Encode('héllo 2'))"))
        // A 16-character key and a 16-character IV suit AES/CBC; decrypting the encrypted text
        // must give the plain text back.
        assertEquals("secret text", js("aesDecode(aesEncode('secret text', 'k3y-k3y-k3y-k3y!', 'AES/CBC/PKCS5Padding', '1234567890123456'), " +
            "'k3y-k3y-k3y-k3y!', 'AES/CBC/PKCS5Padding', '1234567890123456')"))
    }

    @Test
    fun cachedValuesAreReadBack() {
        // Before anything is saved, the string cache reads as empty and the int cache as 0.
        assertEquals("|0", js("readStringCache('s') + '|' + readIntCache('n')"))
        // Both values are saved in one script run.
        js("saveStringCache('s', 'v 1'); saveIntCache('n', 7)")
        // another runtime (each call builds one) reads them back
        assertEquals("v 1|8", js("readStringCache('s') + '|' + (readIntCache('n') + 1)"))
    }

    @Test
    fun httpPostSendsJsonAndFormBodies() {
        // The server echoes a POST body, so the result is the JSON exactly as sent.
        assertEquals("""{"a":1}""", js("httpPostJson('$serverUrl/j', '{\"X-A\":\"b\"}', '{\"a\":1}')"))
        // Form fields are URL-encoded, with the space in "x y" sent as %20.
        assertEquals("a=1&b=x%20y", js("httpPostForm('$serverUrl/f', '', '{\"a\":\"1\",\"b\":\"x y\"}')"))
        // Destructuring assumes the JSON request arrived before the form request, matching the
        // order of the calls.
        val (json, form) = requests
        assertEquals("POST /j b", "${json.method} ${json.uri} ${json.headers["x-a"]}")
        // startsWith allows a charset parameter after the media type.
        assertTrue(json.headers["content-type"]!!.startsWith("application/json"))
        assertEquals("application/x-www-form-urlencoded", form.headers["content-type"])
    }

    @Test
    fun imageDecodeLeavesOtherImagesAndFailuresAlone() {
        val model = testModule()
        // A URL without /enc/ leaves the image bytes unchanged.
        val plain = await<InputStream?>("plain image") { done ->
            model.doImgDecode("$serverUrl/a.png", "{}", ByteArrayInputStream(byteArrayOf(1, 2, 3, 4, 5)), done)
        }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), plain!!.readBytes())
        // an image shorter than ImgNeedSize fails in the bridge: the caller gets the image back as read
        val short = await<InputStream?>("short image") { done ->
            model.doImgDecode("$serverUrl/enc/b.png", "{}", ByteArrayInputStream(byteArrayOf(1, 2)), done)
        }
        // The !! also means a null result fails the test here.
        assertArrayEquals(byteArrayOf(1, 2), short!!.readBytes())
    }

    @Test
    fun userInfoThatIsNotJsonGivesNull() {
        val model = FunModel()
        // A minimal script whose getUserInfo returns text that cannot be parsed as JSON.
        assertTrue(init(model, "function initModel(id) { return true; }\nfunction getUserInfo(id) { return '{oops'; }").first)
        // The callback must receive null for that text rather than raise an error.
        assertNull(await<Any?>("user info") { done -> model.getUserInfo("u1", done) })
    }
}
