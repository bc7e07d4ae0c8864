/*
 * Lists the modules held by ModelCache in a six-span grid, split into a built-in section and a
 * custom section, and offers actions on custom modules through bottom menus. initView sets up the
 * list, the click handler and the pull layout, then calls refreshData. refreshData rebuilds mList,
 * the list the adapter was built with. Enable, disable and delete write to ModelCache and then
 * call refreshData again. The title bar's right button opens a menu to add a module or, once
 * logged in, import one.
 */
package com.selmeno.core.ui.activity.system

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.bar.TitleBar
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.style.IOSStyle
import com.kongzue.dialogx.util.TextInfo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.DialogMsg
import com.selmeno.base.util.ModelCache
import com.selmeno.base.util.UserInfo
import com.selmeno.base.util.expand.toActivity
import com.selmeno.core.R
import com.selmeno.core.databinding.ActivityModuleManageBinding
import com.selmeno.core.databinding.ItemModuleSyncBinding
import com.selmeno.core.dialog.DialogLoginQuick
import com.selmeno.core.ui.activity.model.ModelAddActivity
import com.selmeno.core.ui.adapter.ModuleManageAdapter
import com.selmeno.core.ui.adapter.ModuleManageBean

class ModuleManageActivity : BaseActivity<ActivityModuleManageBinding>(),
    OnRefreshLoadMoreListener {

    private var isSync = false

    /**
     * refreshData clears and refills this list in place, which keeps the adapter reading the
     * current rows.
     */
    private var mList = ArrayList<ModuleManageBean>()

    private var adapter = ModuleManageAdapter(mList)

    private val syncView: ItemModuleSyncBinding by lazy {
        ItemModuleSyncBinding.inflate(LayoutInflater.from(this))
    }


    override fun onRightClick(titleBar: TitleBar?) {
        // Picks are matched by label text, so the strings passed to show() must equal the ones
        // compared in the listener.
        BottomMenu.show(arrayOf("添加模块", "导入模块"))
            .setStyle(IOSStyle.style())
            .setTheme(DialogX.THEME.LIGHT)
            .setCancelButton("取消")
            .setMenuTextInfo(
                TextInfo()
                    .setBold(true)
                    .setFontSize(16).setFontColor(ContextCompat.getColor(this, R.color.theme_card))
            )
            .setCancelTextInfo(
                TextInfo()
                    .setBold(true)
                    .setFontSize(16).setFontColor(ContextCompat.getColor(this, R.color.theme_card))
            )
            .setOnMenuItemClickListener { _, text, _ ->
                if (text == "添加模块") {
                    toActivity(ModelAddActivity::class.java)
                } else if (text == "导入模块") {
                    // Without a login, only the quick login dialog appears and no screen is
                    // opened.
                    if (UserInfo.isLogin()) {
                        toActivity(UpModuleActivity::class.java)
                    } else {
                        DialogLoginQuick.showDialog()
                    }
                }
                // Returning false lets DialogX close the menu after the pick.
                false
            }
    }

    override fun initView() {
        mBinding.hint.showLoad()

        mBinding.list.layoutManager = GridLayoutManager(this@ModuleManageActivity, 6)


        mBinding.list.adapter = adapter

        mBinding.refresh.setOnRefreshLoadMoreListener(this)
        // Both pull gestures are turned off, so the empty onRefresh and onLoadMore callbacks are
        // not reached by gestures.
        mBinding.refresh.setEnableRefresh(false)
        mBinding.refresh.setEnableLoadMore(false)


        // position indexes mList directly, header rows included, so headers and built-in rows must
        // be filtered out here.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = mList[position]

            // Only user-defined modules (type 3) other than the placeholder "0" have a menu
            if (bean.module?.objectId == "0" || bean.type != ModuleManageAdapter.TYPE_MANAGE_CARD) return@setOnItemClickListener
            // toHome "1" marks an enabled module, so its first entry is disable; any other value
            // offers enable.
            BottomMenu.show(
                    if (bean.module?.toHome == "1") {
                        arrayOf("禁用", "分享", "删除")
                    } else {
                        arrayOf("启用", "分享", "删除")
                    }
                )
                .setStyle(IOSStyle.style())
                .setTheme(DialogX.THEME.LIGHT)
                .setCancelButton("取消")
                .setMenuTextInfo(
                    TextInfo()
                        .setBold(true)
                        .setFontSize(16)
                        .setFontColor(ContextCompat.getColor(this, R.color.theme_card))
                )
                .setCancelTextInfo(
                    TextInfo()
                        .setBold(true)
                        .setFontSize(16)
                        .setFontColor(ContextCompat.getColor(this, R.color.theme_card))
                )
                .setOnMenuItemClickListener { _, text, _ ->
                    if (text == "禁用") {
                        // Disabling writes "2" and enabling writes "1", matching the toHome check
                        // that builds this menu.
                        ModelCache.setModuleEnable(bean.module?.objectId, "2")
                        ToastUtils.showLong("操作成功")
                        refreshData()
                    } else if (text == "启用") {
                        ModelCache.setModuleEnable(bean.module?.objectId, "1")
                        ToastUtils.showLong("操作成功")
                        refreshData()
                    } else if (text == "分享") {
                        startActivity(
                            IntentUtils.getShareTextIntent(
                                "Hi,我发现一个超Nice的数据模块,下载[猿视频]输入模块ID[${bean.module?.moduleShareId}]查看吧~"
                            )
                        )
                    } else if (text == "删除") {
                        // The module is removed and the list rebuilt only if the user confirms.
                        DialogMsg.show("删除后将无法恢复,是否继续删除该模块?", "取消", "删除", onConfirm = {
                            ModelCache.removeModule(bean.module?.objectId)
                            ToastUtils.showLong("操作成功")
                            refreshData()
                        })
                    }
                    false
                }
        }

        refreshData()
    }

    public fun refreshData() {
        val moduleList = ModelCache.getAllModule()

        mList.clear()

        // The built-in header is always row 0, even when ModelCache returns no modules.
        mList.add(ModuleManageBean("内置模块"))
        for (data in moduleList) {
            if (data.type == 1) {
                mList.add(ModuleManageBean(data, ModuleManageAdapter.TYPE_MANAGE_SYS))
            }
        }

        // The custom section is added only if some module has a type other than 1. With three
        // type-1 modules, mList holds 4 rows, which equals 3 + 1, so it is skipped. With two
        // type-1 modules and one custom module, it holds 3 rows, which is less than 4, so a header
        // and the custom row follow. An empty cache gives 1 == 0 + 1, which leaves only the
        // built-in header.
        if (!(mList.size == moduleList.size + 1)) {
            mList.add(ModuleManageBean("自定义模块"))
            for (data in moduleList) {
                if (data.type != 1) {
                    mList.add(ModuleManageBean(data, ModuleManageAdapter.TYPE_MANAGE_CARD))
                }
            }
        }

        // The loading hint shown in initView is hidden only after this 1200 ms delay. The notify
        // at the end of this method shows the new rows at once.
        post({
            adapter.notifyDataSetChanged()
            mBinding.hint.hide()
        }, 1200L)

        adapter.notifyDataSetChanged()
    }

    /**
     * Left empty; initView disables load-more and refresh on the layout.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

}
