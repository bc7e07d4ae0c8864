/*
 * Lets the user pick a model from the cached home-enabled list in a bottom sheet and reports the
 * choice, along with the dialog, through onModelSelect. onBind wraps each module in a ToggleBean,
 * marks the one whose id matches BaseApplication.nowModelId, moves the row with objectId "0" to
 * the top, and wires the adapter callbacks. Every pick writes BaseApplication.nowModelId before
 * the callback runs.
 */
package com.selmeno.core.dialog

import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.selmeno.base.BaseApplication
import com.selmeno.base.bean.ModuleData
import com.selmeno.base.util.ModelCache
import com.selmeno.core.R
import com.selmeno.core.databinding.DialogModelToggleBinding
import com.selmeno.core.ui.adapter.ModelAdapter

class DialogModuleToggle(var onModelSelect: (CustomDialog?, ModuleData) -> Unit) : OnBindView<CustomDialog?>(R.layout.dialog_model_toggle) {
    companion object {
        fun showDialog(onModelSelect: (CustomDialog?, ModuleData) -> Unit) {
            CustomDialog.build(DialogModuleToggle(onModelSelect))
                .setEnterAnimResId(R.anim.anim_dialogx_bottom_enter)
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setCancelable(true)
                .setMaskColor(ColorUtils.getColor(R.color.dialog_bg))
                .show()
        }
    }

    override fun onBind(dialog: CustomDialog?, v: View?) {
        val binding = DialogModelToggleBinding.bind(dialog?.customView ?: return)
        val homeEnableModuleList = ModelCache.getHomeEnableModuleList()
        val voList = homeEnableModuleList.map { ModelAdapter.ToggleBean(it, false, false) }.toMutableList()

        // 仅当前使用的模型处于选中状态
        voList.forEach { it.isSel = it.module.objectId == BaseApplication.nowModelId }

        // For example, rows A, 0, B become 0, A, B; if there is no such row, the order is kept.
        voList.firstOrNull { it.module.objectId == "0"}?.let {
            // 推荐放置在首位
            voList.remove(it)
            voList.add(0, it)
        }

        val listAdapter = ModelAdapter(voList).initList(binding.list)
        listAdapter.notifyDataSetChanged()

        // Adding a model here only closes the dialog.
        listAdapter.setOnModelAdd {
            dialog?.dismiss()
        }
        listAdapter.setOnModelSelect { vo ->
            if (vo.module.objectId == "0") {
                // 推荐
                BaseApplication.nowModelId = "0"
                onModelSelect.invoke(dialog, vo.module)
                dialog?.dismiss()
                return@setOnModelSelect
            }
            // Ignores taps on the selected row or while any row loads, so repeated taps cannot queue
            // a second delayed callback.
            if(vo.isSel || voList.any { it.isLoad }){
                return@setOnModelSelect
            }

            BaseApplication.nowModelId = vo.module.objectId
            // Identity comparison, so exactly this row ends up selected.
            voList.forEach { it.isSel = it === vo }
            vo.isLoad = true
            listAdapter.notifyDataSetChanged()

            // 这里假装下载
            v?.postDelayed({
                onModelSelect.invoke(dialog, vo.module)
                dialog?.dismiss()
            }, 1000)

        }
    }
}
