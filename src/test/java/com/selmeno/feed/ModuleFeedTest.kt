/*
 * Runs the test module's JavaScript through the app's module screens: the Home feed, search, a
 * tag's videos and a user's works. pickModule caches a module, opens Home, selects the module
 * through the toggle dialog and waits until its script has initialised; most tests start from
 * there. The script is steered through values saved in the "def" cache (styles, failInit,
 * failList, apiBase). Two tests point apiBase at a local HttpServer to control replies and their
 * timing. Lists are read from ModuleVideoAdapter2's data, where a section header reads "more:"
 * plus its title.
 */
package com.selmeno.feed

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.GsonUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.selmeno.base.bean.ModuleData
import com.selmeno.base.util.ModelCache
import com.selmeno.base.util.saveToCache
import com.selmeno.core.MainActivity
import com.selmeno.core.R
import com.selmeno.core.ui.activity.ability.SearchActivity
import com.selmeno.core.ui.activity.ability.UserWorkActivity
import com.selmeno.core.ui.activity.ability.VideoOfTagActivity
import com.selmeno.core.ui.adapter.ModuleVideoAdapter2
import com.selmeno.core.ui.fragment.ModelFragment
import com.selmeno.testing.AppTest
import com.selmeno.widgets.R as WR
import com.stx.xhb.androidx.XBanner
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.*
import org.junit.Test
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/** J4 module feed on Home, J5 search, J7 videos of a tag, J8 a user's works: all run the test module's script. */
class ModuleFeedTest : AppTest() {

    /**
     * Read once per test instance on first use; the same text is uploaded to the backend and
     * base64-encoded into cached modules.
     */
    private val code by lazy { javaClass.getResource("/module/test_module.js")!!.readText() }

    /**
     * A module's coreCode is kept base64-encoded, both in cached copies and in uploads.
     */
    private fun b64(s: String) = Base64.getEncoder().encodeToString(s.toByteArray())

    /** Uploads and publishes a module with that mid on the backend; returns its objectId. */
    private fun publish(mid: String, code: String): String {
        // Registers a developer account whose sessionToken authorises the module create and state
        // calls below.
        val token = api("POST", "users", GsonUtils.toJson(mapOf("email" to "dev@test.io", "password" to "pw")))
            .asJsonObject["sessionToken"].asString
        // Creates the module at versionCode 2 and then sets its state to 1.
        // pickedModuleLoadsNewestCodeAndFillsTheGrid shows the app fetching this copy in place of
        // the cached version-1 module.
        val id = api("POST", "modules", GsonUtils.toJson(mapOf("mid" to mid, "title" to "Test module", "shortInfo" to "new",
            "versionStr" to "2.0", "versionCode" to "2", "coreCode" to b64(code))), token).asJsonObject["objectId"].asString
        api("PUT", "modules/$id/state", GsonUtils.toJson(mapOf("state" to 1)), token)
        return id
    }

    private fun Activity.text(text: String) =
        window.decorView.tree().firstOrNull { it is TextView && it.text.toString() == text && it.isShown } ?: throw AssertionError("no text $text")

    /** Clicks the RecyclerView row that holds [view]. */
    private fun clickRow(view: View) {
        // Climbs from the text view to the direct child of the RecyclerView, the item view that
        // gets the click. A view outside any RecyclerView ends in a ClassCastException once the
        // walk leaves the view tree.
        var row = view
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    private val View.list get() = findViewById<RecyclerView>(R.id.list)!!
    private val View.refresh get() = findViewById<SmartRefreshLayout>(R.id.refresh)!!
    /**
     * Video rows map to their title and section headers to "more:" plus the header title; page 1
     * of the Home feed reads more:Hot followed by four videos.
     */
    private fun RecyclerView.titles() = (adapter as ModuleVideoAdapter2).data.map { it.video?.title ?: "more:" + it.more?.title }

    /** Home: the module title opens DialogModuleToggle, its row picks the cached module; returns the feed's page. */
    private fun pickModule(module: ModuleData = ModuleData("local-1", "test-module", "Test module", "cached", 1, 1, 0)
        .apply { coreCode = b64(code) }): Pair<MainActivity, ModelFragment> {
        // The module is cached first so the toggle dialog lists it; the idles give the dialog and
        // then the module switch time to settle.
        ModelCache.addModule(module)
        val main = launch(MainActivity::class.java).get()
        idle(100)
        main.view<View>(R.id.ll_model).performClick()
        idle(500)
        clickRow(main.text(module.title))
        idle(1000)
        idle()
        assertEquals(module.title, main.view<TextView>(R.id.tv_model_title).text)
        val page = main.supportFragmentManager.fragments.filterIsInstance<ModelFragment>().single()
        // the other screens use the module once its script is loaded
        waitUntil("module initialised") {
            // The wait ends as soon as the hint leaves both loading texts; an error text or a
            // missing hint view also ends it.
            page.requireView().findViewById<TextView>(WR.id.tv_hint_text)?.text?.toString() !in setOf("正在检索模块更新", "正在初始化模块")
        }
        return main to page
    }

    /** Pulls up for the next page once the last load has settled. */
    private fun loadMore(page: View) {
        // autoLoadMore is only tried once the refresh state is back to None, and it must report
        // that the load started.
        waitUntil("refresh idle") { page.refresh.state == RefreshState.None }
        assertTrue("load-more starts", page.refresh.autoLoadMore())
    }

    /**
     * Gives an empty string when there is no hint view, so startsWith checks fail instead of
     * throwing.
     */
    private fun hint(a: Activity) = a.window.decorView.findViewById<TextView>(WR.id.tv_hint_text)?.text?.toString() ?: ""


    /**
     * Counts adapter items with headers included; for example, one section header plus four videos
     * is 5.
     */
    private fun waitForRows(page: View, count: Int) =
        waitUntil("$count rows") { page.list.adapter!!.itemCount == count }

    /** Follows the started activity of that class, passing over others (the local page's permission request). */
    private fun <T : Activity> opened(cls: Class<T>): T {
        // Consumes started intents until one targets cls; if none does, follow is handed null.
        var intent = nextStarted()
        while (intent != null && intent.component?.className != cls.name) intent = nextStarted()
        return follow(intent)
    }

    @Test
    fun pickedModuleLoadsNewestCodeAndFillsTheGrid() {
        // The backend copy holds the working script under a new objectId, while the cached copy's
        // initModel returns false. The feed still fills, and the fetched code is then found cached
        // under the backend id.
        val backendId = publish("test-module", code)
        // the cached copy is outdated: its initModel fails
        val (_, page) = pickModule(ModuleData("local-1", "test-module", "Test module", "old", 1, 1, 0)
            .apply { coreCode = b64("function initModel(id) { return false; }") })
        val root = page.requireView()
        // One page is one section header (Hot) plus four videos, so 5 rows.
        waitForRows(root, 5)
        assertEquals(code, ModelCache.getModule(backendId)!!.coreCode)
        val list = root.list
        assertEquals(listOf("more:Hot", "home #1-0", "home #1-1", "home #1-2", "home #1-3"), list.titles())
        // idle lets the RecyclerView bind its rows, so the holder at position 1 exists.
        idle(100)
        assertEquals("home #1-0", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_title)!!.text)

        // The second page adds four more videos without a new header: 5 + 4 = 9 rows, ending with
        // page 2's fourth video.
        loadMore(root)
        waitForRows(root, 9)
        assertEquals("home #2-3", list.titles().last())
    }

    @Test
    fun eachSectionStyleHasItsRowLayoutAndColumns() {
        val styles = listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 20, 21, 22, 23, 24, 99)
        val columns = mapOf(1 to 1, 2 to 3, 7 to 0, 8 to 10)
        "def".saveToCache("styles", styles.joinToString(",") { "$it:${columns[it] ?: 2}" })
        val root = pickModule().second.requireView()
        // Each section brings a header and four videos, 5 rows, so the first video of section i
        // sits at position i * 5 + 1.
        waitForRows(root, styles.size * 5)
        val list = root.list
        val firstVideos = styles.indices.map { it * 5 + 1 }
        // an unknown style shows as 0; columns 1, 3, 0 (default 2), 10 (at most 6) split the 6 spans;
        // a section title spans the row
        assertEquals(styles.map { if (it == 99) 0 else it }, firstVideos.map { list.adapter!!.getItemViewType(it) })
        val span = (list.layoutManager as GridLayoutManager).spanSizeLookup
        // Span sizes follow 6 / columns: style 1 with 1 column takes 6, style 2 with 3 takes 2,
        // style 7 with 0 falls back to 2 and takes 3, style 8 with 10 is capped at 6 and takes 1,
        // and the rest at 2 take 3.
        assertEquals(listOf(3, 6, 2, 3, 3, 3, 3, 3, 1) + List(8) { 3 }, firstVideos.map { span.getSpanSize(it) })
        // Row 0 is the first section header and takes all 6 spans.
        assertEquals(ModuleVideoAdapter2.TYPE_MORE to 6, list.adapter!!.getItemViewType(0) to span.getSpanSize(0))
        for (row in firstVideos) {
            // Scrolls each first video into view so it gets bound; layouts without a tv_title pass
            // through the Elvis, but any bound title must match the first video's.
            list.scrollToPosition(row)
            idle(100)
            val title = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.tv_title)
            assertEquals("home #1-0", title?.text ?: "home #1-0")
        }
    }

    @Test
    fun feedErrorsOfferARetry() {
        // no copy on the backend: the cached code (base64) runs; first initModel, then getHomeList fail
        "def".saveToCache("failInit", 1)
        "def".saveToCache("failList", 1)
        val root = pickModule().second.requireView()
        // The init failure shows the retry button and a hint starting with the load-failure
        // prefix.
        waitUntil("init error") { root.findViewById<View>(WR.id.btn_retry)?.isShown == true }
        assertTrue(root.findViewById<TextView>(WR.id.tv_hint_text)!!.text.startsWith("模块加载失败\n[模块异常:"))
        "def".saveToCache("failInit", 0)
        // Retry runs init again, which now passes, so the list call fails next and its message
        // reaches the hint.
        root.findViewById<View>(WR.id.btn_retry)!!.performClick()
        idle(2000)
        waitUntil("list error") { root.findViewById<TextView>(WR.id.tv_hint_text)!!.text.contains("list failed on purpose") }
        "def".saveToCache("failList", 0)
        // With both flags off, retry fills the feed with one section of 5 rows.
        root.findViewById<View>(WR.id.btn_retry)!!.performClick()
        waitForRows(root, 5)
    }

    @Test
    fun searchPagesThroughTheModulesResults() {
        val (main, _) = pickModule()
        main.view<View>(R.id.iv_search).performClick()
        val search = opened(SearchActivity::class.java)
        search.view<TextView>(R.id.et_input).text = "cat"
        search.view<View>(R.id.tv_search_action).performClick()
        val root = search.view<View>(R.id.hint)
        // Search results come in pages of four rows with no section header.
        waitForRows(root, 4)
        assertEquals("search cat #1-0", root.list.titles().first())
        loadMore(root)
        waitForRows(root, 8)
        loadMore(root)
        // The third page is empty: an end-of-results toast shows, load-more is refused from then
        // on and the list keeps 8 rows.
        waitUntil("end of results") { toast() == "到底了~" && root.refresh.state == RefreshState.None }
        assertFalse(root.refresh.autoLoadMore())
        assertEquals(8, root.list.adapter!!.itemCount)
    }

    @Test
    fun searchRefusesEmptyKeysAndShowsErrors() {
        // without a module (Home's local page) a search finds nothing
        val home = launch(MainActivity::class.java).get()
        idle(100)
        home.view<View>(R.id.iv_search).performClick()
        val local = opened(SearchActivity::class.java)
        // An empty key is refused with a toast before any search runs.
        local.view<View>(R.id.tv_search_action).performClick()
        assertEquals("请输入要搜索的视频关键字!", toast())
        local.view<TextView>(R.id.et_input).text = "dog"
        idle(1100) // the search button drops taps within 1 s of the last
        local.view<View>(R.id.tv_search_action).performClick()
        idle(2100)
        // With no module chosen, the local page's search shows the no-result hint naming the key.
        assertEquals("没有找到[dog]相关的内容\n请换个关键字再试吧~", hint(local))

        val (main, _) = pickModule()
        "def".saveToCache("failList", 1)
        main.view<View>(R.id.iv_search).performClick()
        val search = opened(SearchActivity::class.java)
        search.view<TextView>(R.id.et_input).text = "cat"
        search.view<View>(R.id.tv_search_action).performClick()
        waitUntil("error tip") { hint(search).startsWith("内容加载失败!\n模块异常:") }
        // the same key can be tried again
        "def".saveToCache("failList", 0)
        idle(1100)
        search.view<View>(R.id.tv_search_action).performClick()
        waitForRows(search.view(R.id.hint), 4)
    }

    @Test
    fun aNewKeyDropsTheLateReplyForTheOldOne() {
        // the module reads from a local server that holds back its answer for "cat"
        val release = CountDownLatch(1)
        val catAnswered = CountDownLatch(1)
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // A cached pool lets the dog request be served while the cat handler is still blocked.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { ex ->
            val key = String(Base64.getDecoder().decode(ex.requestURI.query.substringAfter("key=").substringBefore("&")))
            if (key == "cat") release.await()
            val answer = """[{"videoId":"$key","title":"$key"}]""".toByteArray()
            ex.sendResponseHeaders(200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
            if (key == "cat") catAnswered.countDown()
        }
        server.start()
        try {
            "def".saveToCache("apiBase", "http://localhost:${server.address.port}")
            val (main, _) = pickModule()
            main.view<View>(R.id.iv_search).performClick()
            val search = opened(SearchActivity::class.java)
            val root = search.view<View>(R.id.hint)
            search.view<TextView>(R.id.et_input).text = "cat"
            search.view<View>(R.id.tv_search_action).performClick()
            // The dog search goes out while cat is still blocked; idle(1100) keeps it outside the
            // search button's 1 s guard.
            idle(1100)
            search.view<TextView>(R.id.et_input).text = "dog"
            search.view<View>(R.id.tv_search_action).performClick()
            waitForRows(root, 1)
            // cat is released only after dog is listed, so its reply arrives late; the list must
            // still hold just dog.
            release.countDown()
            catAnswered.await()
            Thread.sleep(1000) // the script reads the late answer and posts it
            idle()
            assertEquals(listOf("dog"), root.list.titles())
        } finally {
            // Released again here so a failing test cannot leave the cat handler waiting forever;
            // an extra countDown has no effect.
            release.countDown()
            server.stop(0)
        }
    }

    @Test
    fun sectionTitleOpensTheTagsVideos() {
        val (_, page) = pickModule()
        val root = page.requireView()
        waitForRows(root, 5)
        idle(100)
        // Position 0 is the Hot section header, and tapping it opens that tag's videos.
        root.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val tag = opened(VideoOfTagActivity::class.java)
        assertEquals("Hot", tag.view<com.hjq.bar.TitleBar>(R.id.titleBar).title)
        val tagRoot = tag.view<View>(R.id.hint)
        waitForRows(tagRoot, 4)
        assertEquals("tag more-Hot #1-0", tagRoot.list.titles().first())
        loadMore(tagRoot)
        waitForRows(tagRoot, 8)
        "def".saveToCache("failList", 1)
        loadMore(tagRoot)
        waitUntil("error tip") { hint(tag).startsWith("内容加载失败!\n模块异常:") }
    }

    @Test
    fun userWorksShowCountBannerAndPages() {
        // the module reads the user from a local server: two videos, then an empty page
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // Requests are logged from the server's own threads, so the list has to be thread-safe.
        val keys = java.util.concurrent.CopyOnWriteArrayList<String>()
        server.createContext("/") { ex ->
            keys += ex.requestURI.path + "?" + ex.requestURI.query
            val page = ex.requestURI.query.substringAfter("page=").substringBefore("&")
            // /userinfo answers with the count and two banner covers, page 1 with two works, and
            // any other page with an empty array.
            val answer = when {
                ex.requestURI.path == "/userinfo" -> """{"videoCount":3,"bgCover":["http://localhost:1/a.png","http://localhost:1/b.png"]}"""
                page == "1" -> """[{"videoId":"a","title":"work a"},{"videoId":"b","title":"work b"}]"""
                else -> "[]"
            }.toByteArray()
            ex.sendResponseHeaders(200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            "def".saveToCache("apiBase", "http://localhost:${server.address.port}")
            val (main, _) = pickModule()
            // opened below skips anything else started on the way, such as the local page's
            // permission request.
            UserWorkActivity.start(main, "u1", "Tester", "")
            val user = opened(UserWorkActivity::class.java)
            assertEquals("Tester", user.view<TextView>(R.id.tv_userName).text)
            val root = user.view<View>(R.id.hintBox)
            // The work count text and the banner's two covers both come from /userinfo.
            waitUntil("user info") { user.view<TextView>(R.id.tv_info).text == "3个作品" }
            assertEquals(2, (user.view<XBanner>(R.id.xBanner).getChildAt(0) as ViewPager).adapter!!.count)
            waitForRows(root, 2)
            loadMore(root)
            // userinfo, page 1 and page 2 make three requests.
            waitUntil("page 2 asked") { keys.size == 3 }
            waitUntil("end") { root.refresh.state == RefreshState.None }
            // The empty page 2 ends paging: load-more is refused and only the two works stay. The
            // last request carries the key u1 base64-encoded, page 2 and limit 30.
            assertFalse(root.refresh.autoLoadMore())
            assertEquals(listOf("work a", "work b"), root.list.titles())
            assertEquals("/user?key=${b64("u1")}&page=2&limit=30", keys.last())
        } finally {
            server.stop(0)
        }
    }
}
