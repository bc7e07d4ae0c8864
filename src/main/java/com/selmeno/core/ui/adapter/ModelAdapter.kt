/*
 * Shows a list of ToggleBean rows in a RecyclerView and styles each row by whether it is selected,
 * with a loading indicator driven by its load flag. Call initList once to attach the adapter with
 * a vertical linear layout, add an "add model" footer row and wire up the click handlers. The two
 * setters only store callbacks, and the click handlers read them when a click happens, so they can
 * be set before or after initList. Tapping a row passes that row's ToggleBean to the select
 * callback. Tapping the footer starts ModelAddActivity and then runs the add callback.
 */
package com.selmeno.core.ui.adapter

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmeno.base.bean.ModuleData
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.base.util.expand.getColorCompat
import com.selmeno.base.util.expand.makeShow
import com.selmeno.base.util.expand.setBackgroundRes
import com.selmeno.core.R
import com.selmeno.core.databinding.ItemDialogModelAddBinding
import com.selmeno.core.databinding.ItemDialogModelBinding
import com.selmeno.core.ui.activity.model.ModelAddActivity

/**
 * 功能：准备模型选择适配器
 */
class ModelAdapter(
    var mList: MutableList<ToggleBean>
) : BaseQuickAdapter<ModelAdapter.ToggleBean, BaseViewHolder>(
    R.layout.item_dialog_model, mList
) {

    /**
     * Runs after ModelAddActivity is started from the footer; while it is null, a footer tap only
     * starts the activity.
     */
    private var onAction: (() -> Unit)? = null
    /**
     * Receives the tapped row's bean; while it is null, row taps do nothing beyond the adapter's
     * own handling.
     */
    private var onSelect: ((ToggleBean) -> Unit)? = null

    /**
     * Returns this so the call can be chained after construction; each call inflates and adds
     * another footer view, so calling it more than once shows more than one footer.
     */
    fun initList(list: RecyclerView): ModelAdapter {
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = this
        /* 添加底部添加模型条目 */
        val footer = ItemDialogModelAddBinding.inflate(LayoutInflater.from(list.context))
        addFooterView(
            footer
                .root
        )
        footer.root._setOnClickListener {
            ActivityUtils.startActivity(ModelAddActivity::class.java)
            onAction?.invoke()
        }
        // The click position is used directly as an index into mList, which lines up because this
        // adapter adds no header view.
        setOnItemClickListener { _, _, position ->
            onSelect?.invoke(mList[position])
        }
        return this
    }

    fun setOnModelSelect(mOnSelect: ((ToggleBean) -> Unit)) {
        onSelect = mOnSelect
    }

    fun setOnModelAdd(onAction: () -> Unit) {
        this.onAction = onAction
    }

    /**
     * Both branches set the icon, both text colours and the background, so a recycled holder never
     * keeps the previous row's selected or unselected look.
     */
    override fun convert(holder: BaseViewHolder, item: ToggleBean) {
        with(ItemDialogModelBinding.bind(holder.itemView)) {
            /* 数据绑定 ------------------------------------------ */
            if (item.isSel) {
                ivIcon.setImageResource(R.drawable.ic_model_bg)
                tvTitle.setTextColor(context.getColorCompat(com.selmeno.widgets.R.color.white70))
                tvInfo.setTextColor(context.getColorCompat(com.selmeno.widgets.R.color.white50))
                llBg.setBackgroundRes(R.color.theme_card)
            } else {
                ivIcon.setImageResource(R.drawable.ic_model_bg_light)
                tvTitle.setTextColor(context.getColorCompat(R.color.font_main))
                tvInfo.setTextColor(context.getColorCompat(R.color.font_hint))
                llBg.setBackgroundColor(context.getColorCompat(R.color.white))
                llBg.setBackgroundRes(R.drawable.shape_model_light)
            }
            // The loading view's visibility follows isLoad on every bind, so flipping the flag and
            // refreshing the row shows or hides it.
            load.makeShow(item.isLoad)
            tvTitle.text = item.module.title
            tvInfo.text = item.module.shortInfo
        }
    }

    /**
     * Toggle 是否选中
     */
    class ToggleBean(
        var module: ModuleData,
        var isSel: Boolean,
        var isLoad: Boolean
    )

}
