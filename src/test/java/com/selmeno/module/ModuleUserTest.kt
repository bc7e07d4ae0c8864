/*
 * Covers ModuleUserActivity, the list of the logged-in user's own uploads. Each action picked from
 * a row's menu is confirmed in its dialog, then checked on screen and through published, which
 * reads the states back from the backend's users/me/modules.
 */
package com.selmeno.module

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.selmeno.core.R
import com.selmeno.core.ui.activity.system.LoginActivity
import com.selmeno.core.ui.activity.system.ModuleUserActivity
import com.selmeno.core.ui.adapter.ModuleManageAdapter
import com.selmeno.base.util.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J11: my modules. */
class ModuleUserTest : ModuleAppTest() {

    private fun open() = launch(ModuleUserActivity::class.java).get().also { idle(1200) }

    /**
     * One state per module of that session's user; the publish test expects 1 after publishing and
     * 0 after unpublishing.
     */
    private fun published(token: String) =
        api("GET", "users/me/modules", token = token).asJsonArray.map { it.asJsonObject["state"].asInt }

    @Test
    fun publishUnpublishAndDelete() {
        val token = logIn()
        upload(token, "mid-a", "Module A")
        val mine = open()
        mine.waitShows("未发布", "Module A")
        assertTrue(mine.view<TextView>(R.id.tv_date).text.isNotBlank())

        mine.tapRow("Module A")
        mine.pick("发布")
        mine.tap("发布")
        mine.waitShows("已发布")
        assertEquals(listOf(1), published(token))

        mine.tapRow("Module A")
        mine.pick("取消发布")
        mine.tap("取消发布")
        mine.waitShows("未发布")
        assertEquals(listOf(0), published(token))

        mine.tapRow("Module A")
        mine.pick("删除")
        mine.tap("删除")
        mine.waitFor("empty tip") { t -> t.any { it.startsWith("您还未上传过任何模块") } }
        assertEquals(emptyList<Int>(), published(token))
    }

    @Test
    fun loadMoreShowsTheNextPage() {
        val token = logIn()
        // 21 uploads are one more than the 20 the first page holds, so loading more must add
        // exactly one.
        for (i in 1..21) upload(token, "mid-$i", "Module $i")
        val mine = open()
        mine.waitShows("未发布")
        val titles = { (mine.view<RecyclerView>(R.id.list).adapter as ModuleManageAdapter).data.mapNotNull { it.module?.title } }
        assertEquals(20, titles().size)
        mine.view<SmartRefreshLayout>(R.id.refresh).autoLoadMore()
        waitUntil("second page") { titles().size == 21 }
        // The list is newest first: Module 21, uploaded last, heads it and Module 1 ends it.
        assertEquals((21 downTo 1).map { "Module $it" }, titles())
    }

    @Test
    fun loggedOutOrExpiredSessionsGetNoList() {
        val out = open()
        assertTrue(out.texts().any { it.startsWith("您还未登录") })
        assertFalse(out.texts().contains("导入模块"))
        out.tap("登录")
        assertEquals(LoginActivity::class.java.name, nextStarted()?.component?.className)

        // Only the token is set, to a value the backend never issued, so the list request comes
        // back as an invalid session.
        UserInfo.setToken("expired")
        val expired = open()
        expired.waitShows("登录已失效,请重新登录")
    }
}
