/*
 * Defines a multi-type adapter whose entries report their listType as the itemType, plus five type
 * codes to use as those values. Each row's layout is chosen by matching that value against layouts
 * registered for the codes.
 */
package com.selmeno.core.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 功能：复合视频用的适配器
 */
class VideoAdapter : BaseMultiItemQuickAdapter<VideoAdapter.VideosBean, BaseViewHolder>() {

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_DY = 1
        const val TYPE_CARD = 2
        const val TYPE_HORIZONTAL = 3
        const val TYPE_FLOW = 4
    }

    class VideosBean : MultiItemEntity {
        /**
         * The default of 0 equals TYPE_TITLE, so a bean whose listType is never set is treated as
         * a title entry.
         */
        var listType: Int = 0

        override val itemType: Int get() = listType
    }

    override fun convert(holder: BaseViewHolder, item: VideosBean) {
    }

}
