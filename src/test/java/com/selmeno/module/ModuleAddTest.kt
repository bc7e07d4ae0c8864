/*
 * Tests adding a module by its share id: find types an id into ModelAddActivity, taps next and
 * starts the FindModuleByIdActivity it launched. Each test seeds the backend with logIn and
 * upload, then checks ModelCache or the search screen.
 */
package com.selmeno.module

import android.view.View
import android.widget.EditText
import com.selmeno.base.bean.ModuleData
import com.selmeno.base.util.ModelCache
import com.selmeno.core.R
import com.selmeno.core.ui.activity.model.ModelAddActivity
import com.selmeno.core.ui.activity.system.FindModuleByIdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** J10: add a module by its share id. */
class ModuleAddTest : ModuleAppTest() {

    /** Types [id] into ModelAddActivity and follows to the search screen it opens. */
    private fun find(id: String): FindModuleByIdActivity {
        val add = launch(ModelAddActivity::class.java).get()
        add.view<EditText>(R.id.et_input).setText(id)
        add.view<View>(R.id.btn_next).performClick()
        // follow throws an AssertionError when the tap started no activity, so find only works for
        // ids the add screen accepts.
        return follow(nextStarted())
    }

    @Test
    fun addsAPublishedModuleToTheCache() {
        val owner = logIn("owner@example.com")
        val id = upload(owner, "mid-a", "Module A", publish = true)

        // The search uses "0001", not the returned objectId; the test expects this first upload to
        // get that share id.
        val found = find("0001")
        found.waitShows("Module A")
        found.view<View>(R.id.tv_add).performClick()
        idle(2000)
        // Adding finishes through network callbacks, so the fixed idle may not be enough;
        // waitUntil keeps running the looper for up to 30 seconds.
        waitUntil("module cached") { ModelCache.getModule(id) != null }
        val cached = ModelCache.getModule(id)!!
        assertEquals("mid-a", cached.mid)
        assertEquals("1", cached.toHome)
        idle()
        assertEquals(View.VISIBLE, found.view<View>(R.id.ll_down_success).visibility)
    }

    @Test
    fun wrongIdsAreRefusedAndUnknownOnesFindNothing() {
        val add = launch(ModelAddActivity::class.java).get()
        add.view<EditText>(R.id.et_input).setText("123")
        add.view<View>(R.id.btn_next).performClick()
        add.waitShows("请输入正确的模块ID")
        assertNull(nextStarted())
        val found = find("9999")
        found.waitShows("没有找到相关的模块哦")
    }

    @Test
    fun aModuleAlreadyInTheCacheShowsAsAdded() {
        val owner = logIn("owner@example.com")
        upload(owner, "mid-a", "Module A", publish = true)
        // A cached module with the same mid but another objectId is enough for the result to show
        // as added, with the add button INVISIBLE rather than GONE.
        ModelCache.addModule(ModuleData("local-copy", "mid-a", "Module A", null, 1, 1, 0))
        val found = find("0001")
        found.waitShows("Module A")
        assertEquals(View.VISIBLE, found.view<View>(R.id.ll_down_success).visibility)
        assertEquals(View.INVISIBLE, found.view<View>(R.id.tv_add).visibility)
    }
}
