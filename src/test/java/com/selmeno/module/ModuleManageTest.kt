/*
 * Drives ModuleManageActivity against a fresh ModelCache. Rows are tapped with tapRow and actions
 * are chosen from the bottom menu with pick, then checked in ModelCache and in the texts on
 * screen. The first test takes one sample module through disable, enable, share and delete in that
 * order, since each step relies on the state the one before left.
 */
package com.selmeno.module

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selmeno.base.bean.ModuleData
import com.selmeno.base.util.ModelCache
import com.selmeno.core.R
import com.selmeno.core.ui.activity.model.ModelAddActivity
import com.selmeno.core.ui.activity.system.ModuleManageActivity
import com.selmeno.core.ui.activity.system.UpModuleActivity
import com.selmeno.core.ui.adapter.ModuleManageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** J9: module management, as Home's menu and Mine open it. */
class ModuleManageTest : ModuleAppTest() {

    /**
     * The ModelCache key of the row shown as 短视频布局示例; the assertions on toHome and deletion read
     * it.
     */
    private val sample = "6335dde13ddd5e548961e9c2" // the first sample module of a fresh cache

    /**
     * The fixed idle lets the list load, so the built-in test can read texts at once without
     * waitShows.
     */
    private fun open() = launch(ModuleManageActivity::class.java).get().also { idle(1300) }

    @Test
    fun disableEnableShareAndDeleteACustomModule() {
        val manage = open()
        manage.waitShows("内置模块", "本地视频", "自定义模块", "短视频布局示例", "影视布局示例")

        manage.tapRow("短视频布局示例")
        manage.pick("禁用")
        assertEquals("2", ModelCache.getModule(sample)?.toHome)
        manage.waitShows("已停用")

        manage.tapRow("短视频布局示例")
        manage.pick("启用")
        assertEquals("1", ModelCache.getModule(sample)?.toHome)
        assertFalse(manage.texts().contains("已停用"))

        manage.tapRow("短视频布局示例")
        manage.pick("分享")
        // Sharing starts a chooser-style intent; the share itself is its EXTRA_INTENT, whose text
        // must carry the share id in brackets.
        val share = nextStarted()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertTrue(share?.getStringExtra(Intent.EXTRA_TEXT)!!.contains("[0001]"))

        manage.tapRow("短视频布局示例")
        manage.pick("删除")
        // The first 删除 is the menu item, the second the confirm dialog's action.
        manage.tap("删除")
        assertNull(ModelCache.getModule(sample))
        assertFalse(manage.texts().contains("短视频布局示例"))
        assertTrue(manage.texts().contains("影视布局示例"))
    }

    @Test
    fun builtInModulesHaveNoMenuAndNoCustomSection() {
        ModelCache.addModule(ModuleData("0", "0", "本地视频", "本地视频资源", 1, 1, 1))
        val manage = open()
        // Filtering to these three texts lets one list pin both their order and the absence of the
        // custom section header.
        assertEquals(listOf("内置模块", "本地视频"), manage.texts().filter { it == "内置模块" || it == "自定义模块" || it == "本地视频" })
        manage.tapRow("本地视频")
        idle(1000)
        assertEquals(emptyList<String>(), manage.menu())

        // a row that showed the local page, reused for another built-in module, shows its version and date
        ModelCache.addModule(ModuleData("b1", "b1", "内置二", "", 1, 1, 1))
        manage.refreshData()
        val list = manage.view<RecyclerView>(R.id.list)
        val adapter = list.adapter as ModuleManageAdapter
        // One holder is bound twice, first to the local module "0" and then to "b1", so the second
        // bind must make version and date visible again.
        val row = adapter.createViewHolder(list, ModuleManageAdapter.TYPE_MANAGE_SYS)
        adapter.bindViewHolder(row, adapter.data.indexOfFirst { it.module?.objectId == "0" })
        adapter.bindViewHolder(row, adapter.data.indexOfFirst { it.module?.objectId == "b1" })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.tv_version, R.id.tv_date).map { row.itemView.findViewById<View>(it)!!.visibility })
    }

    @Test
    fun addOpensModelAddAndImportNeedsLogin() {
        val manage = open()
        manage.tap("添加")
        manage.pick("添加模块")
        assertEquals(ModelAddActivity::class.java.name, nextStarted()?.component?.className)

        manage.tap("添加")
        manage.pick("导入模块")
        assertNull(nextStarted())
        manage.view<View>(R.id.btn_login) // the quick-login dialog

        logIn()
        manage.tap("添加")
        manage.pick("导入模块")
        assertEquals(UpModuleActivity::class.java.name, nextStarted()?.component?.className)
    }
}
