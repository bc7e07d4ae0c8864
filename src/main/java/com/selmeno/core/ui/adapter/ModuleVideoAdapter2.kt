/*
 * Feeds a grid of module video rows in which each entry is either a title row or a video whose
 * layout comes from its config's style. The init block registers one view type per style key plus
 * the title type, sets span sizes from each entry's column count, and routes clicks either to the
 * player or to a more-list screen. convert binds whichever of the known view ids the chosen layout
 * contains, skipping absent ones, and applies padding, cover ratio, card corners and shadow from
 * the config. ModuleVideoBean derives the view type and column count that both the adapter and the
 * span lookup rely on.
 */
package com.selmeno.core.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmeno.base.BaseApplication
import com.selmeno.base.util.expand.conversionTime
import com.selmeno.base.util.expand.load
import com.selmeno.base.util.expand.loadAvatar
import com.selmeno.base.util.expand.makeShow
import com.selmeno.core.R
import com.selmeno.core.ui.activity.ability.PlayerActivity
import com.selmeno.core.ui.activity.ability.VideoOfTagActivity
import com.selmeno.core.ui.activity.system.HintNoFunActivity
import com.selmeno.model.bean.ModuleVideoListBeanItem
import com.selmeno.model.bean.OpenVideoBean
import com.selmeno.widgets.RatioFrameLayout

/**
 * 功能：模块视频列表适配器, 配合 6 列的 GridLayoutManager 使用
 *
 * 条目布局由 Config.style 决定: 0、1、3、4、5、6、10、11 为 item_card_video_style 同号布局,
 * 2 为 item_video_open, 7 为 item_video_open_land, 8 为 item_video_open_user_work,
 * 20 至 24 为 item_video_open_style0 至 4; 其余或没有 Config 时按 0 显示。
 */
class ModuleVideoAdapter2(
    var mList: MutableList<ModuleVideoBean>
) : BaseMultiItemQuickAdapter<ModuleVideoAdapter2.ModuleVideoBean, BaseViewHolder>(mList) {

    companion object {
        /**
         * Kept outside the style keys, which run up to 24, so the title row never shares a view
         * type with a video style.
         */
        const val TYPE_MORE = 1000

        /**
         * The keys double as view types; a style missing here, such as 9, is mapped to 0 by
         * ModuleVideoBean.itemType.
         */
        private val STYLE_LAYOUT = mapOf(
            0 to R.layout.item_card_video_style0,
            1 to R.layout.item_card_video_style1,
            2 to R.layout.item_video_open,
            3 to R.layout.item_card_video_style3,
            4 to R.layout.item_card_video_style4,
            5 to R.layout.item_card_video_style5,
            6 to R.layout.item_card_video_style6,
            7 to R.layout.item_video_open_land,
            8 to R.layout.item_video_open_user_work,
            10 to R.layout.item_card_video_style10,
            11 to R.layout.item_card_video_style11,
            20 to R.layout.item_video_open_style0,
            21 to R.layout.item_video_open_style1,
            22 to R.layout.item_video_open_style2,
            23 to R.layout.item_video_open_style3,
            24 to R.layout.item_video_open_style4
        )
    }

    init {
        addItemType(TYPE_MORE, R.layout.item_card_title)
        STYLE_LAYOUT.forEach { (style, layout) -> addItemType(style, layout) }
        // 标题行占满一行, 视频按 column 平分 6 列
        setGridSpanSizeLookup { _, _, position ->
            val item = mList[position]
            // Positions index mList directly, so mList must hold the same entries in the same
            // order as the adapter's data.
            if (item.itemType == TYPE_MORE) {
                6
            } else {
                // column is at least 1 and capped at 6 before dividing: column 3 gives 2 spans so
                // three videos share a row, and column 8 gives 1.
                6 / item.column().coerceAtMost(6)
            }
        }
        setOnItemClickListener { _, _, position ->
            val item = mList[position]
            item.video?.let {
                PlayerActivity.start(it)
            }
            item.more?.let {
                // 模块没有给出更多列表时提示未提供该功能
                if (it.moreId.isNullOrEmpty() && it.moreTag.isNullOrEmpty()) {
                    HintNoFunActivity.start(it.title ?: "更多")
                } else {
                    // A null tag or id becomes an empty string, so only one of moreTag and moreId
                    // needs to be set for the list to open.
                    VideoOfTagActivity.start(it.moreTag.orEmpty(), it.moreId.orEmpty())
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ModuleVideoBean) {
        if (item.itemType == TYPE_MORE) {
            holder.setText(R.id.tv_title, item.more?.title)
            return
        }
        val video = item.video ?: return
        val config = item.config

        /* 间距、封面比例、圆角与阴影 ------------------------------------------ */
        val space = ConvertUtils.dp2px((config?.space ?: 1f) / 2)
        // Half the configured gap goes on each side, so two neighbouring cells add up to the full
        // gap: space 8 gives 4dp per side and 8dp between cells.
        holder.itemView.setPadding(space, space, space, space)
        // scale 为封面高与宽之比
        val scale = config?.scale?.takeIf { it > 0 } ?: 1f
        // Width and height are passed as 1000 and 1000 times scale, truncated: scale 0.5625 gives
        // 1000 and 562.
        holder.getViewOrNull<RatioFrameLayout>(R.id.flRatio)?.setSizeRatio(1000, (1000 * scale).toInt())
        holder.getViewOrNull<CardView>(R.id.card)?.apply {
            radius = ConvertUtils.dp2px(config?.radian ?: 0f).toFloat()
            cardElevation = ConvertUtils.dp2px(config?.elevation ?: 0f).toFloat()
        }

        /* 数据绑定 ------------------------------------------ */
        val userName = video.userName ?: "佚名"
        val firstTag = video.tagStr?.firstOrNull()
        // Each view is fetched with getViewOrNull because every style layout carries only some of
        // these ids.
        holder.getViewOrNull<ImageView>(R.id.iv_cover)?.load(video.cover)
        holder.getViewOrNull<ImageView>(R.id.iv_avatar)?.loadAvatar(video.userAvatar)
        holder.getViewOrNull<TextView>(R.id.tv_title)?.text = video.title
        holder.getViewOrNull<TextView>(R.id.tv_duration)?.apply {
            text = video.duration?.conversionTime()
            makeShow(video.duration != null)
        }
        holder.getViewOrNull<TextView>(R.id.tv_info)?.text = userName
        holder.getViewOrNull<TextView>(R.id.tv_info_left)?.text = userName
        holder.getViewOrNull<TextView>(R.id.tv_avatar_name)?.text = userName
        holder.getViewOrNull<TextView>(R.id.tv_info2)?.text = video.tagStr?.joinToString(" · ")
        holder.getViewOrNull<TextView>(R.id.tv_text_info)?.text = video.tagStr?.joinToString(" · ")
        holder.getViewOrNull<TextView>(R.id.tv_tag_left)?.apply {
            text = firstTag
            makeShow(firstTag != null)
        }
        holder.getViewOrNull<TextView>(R.id.tv_info_right)?.text = firstTag
        // 标记最近播放的视频
        holder.getViewOrNull<TextView>(R.id.tv_just)
            ?.makeShow(BaseApplication.justId.isNotEmpty() && BaseApplication.justId == video.videoId)
    }

    /**
     * 列表条目: 模块的 "更多" 标题行或一个视频
     */
    class ModuleVideoBean : MultiItemEntity {

        /**
         * The constructors set only one of more and video; itemType checks more first.
         */
        var more: ModuleVideoListBeanItem.More? = null
        var video: OpenVideoBean? = null
        var config: ModuleVideoListBeanItem.Config? = null

        constructor(more: ModuleVideoListBeanItem.More) {
            this.more = more
        }

        constructor(video: OpenVideoBean, config: ModuleVideoListBeanItem.Config?) {
            this.video = video
            this.config = config
        }

        /* 每行的视频数, 未给出时为 2 */
        fun column(): Int = config?.column?.takeIf { it > 0 } ?: 2

        override val itemType: Int
            get() = if (more != null) {
                TYPE_MORE
            } else {
                // Filtering by STYLE_LAYOUT ensures every returned type was registered in init, so
                // no entry asks for a layout the adapter lacks.
                config?.style?.takeIf { STYLE_LAYOUT.containsKey(it) } ?: 0
            }
    }
}
