/*
 * Renders a mixed list of ModuleManageBean entries and picks each row's layout from the entry's
 * type code: section titles, plain module rows, system and user module rows sharing one layout,
 * card rows with author and enabled state, and add rows showing download progress. The init block
 * registers a layout per code, and convert binds each entry through the branch for the same code.
 * String.toTime, also defined here, turns a UTC timestamp into relative-time text for the date
 * fields.
 */
package com.selmeno.core.ui.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmeno.base.util.expand.loadAvatar
import com.selmeno.base.util.expand.makeGone
import com.selmeno.base.util.expand.makeInVisible
import com.selmeno.base.util.expand.makeShow
import com.selmeno.base.util.expand.makeVisible
import com.selmeno.core.R
import com.selmeno.core.databinding.ItemModuleAddBinding
import com.selmeno.core.databinding.ItemModuleManageBinding
import com.selmeno.core.databinding.ItemModuleManageOtherBinding
import com.selmeno.core.databinding.ItemMyModuleBinding
import com.selmeno.core.databinding.ItemTitleBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * 模型管理的Adapter
 */
class ModuleManageAdapter(
    var moduleList: MutableList<ModuleManageBean>
) : BaseMultiItemQuickAdapter<ModuleManageBean, BaseViewHolder>(moduleList) {

    /**
     * These codes are stored in ModuleManageBean.type and returned as itemType; a code with no
     * layout registered in init has no row view to create.
     */
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_MANAGE = 1
        const val TYPE_MANAGE_SYS = 2
        const val TYPE_MANAGE_CARD = 3
        const val TYPE_MANAGE_ADD = 4
        const val TYPE_MANAGE_USER = 5
    }

    init {
        addItemType(TYPE_TITLE, R.layout.item_title)
        addItemType(TYPE_MANAGE, R.layout.item_module_manage)
        addItemType(TYPE_MANAGE_SYS, R.layout.item_my_module)
        addItemType(TYPE_MANAGE_USER, R.layout.item_my_module)
        addItemType(TYPE_MANAGE_CARD, R.layout.item_module_manage_other)
        addItemType(TYPE_MANAGE_ADD, R.layout.item_module_add)
        // Both branches return 6, so every entry gets the same span size whatever its type;
        // position indexes moduleList directly.
        setGridSpanSizeLookup { _: GridLayoutManager, _: Int, position: Int ->
            when (moduleList[position].type) {
                TYPE_TITLE -> {
                    6
                }
                else -> 6
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ModuleManageBean) {
        when (item.type) {
            TYPE_TITLE -> {
                val bind = ItemTitleBinding.bind(holder.itemView)
                bind.tvTitle.text = item.title
            }
            TYPE_MANAGE -> {
                val bind = ItemModuleManageBinding.bind(holder.itemView)
                // Entries built with the title constructor have no module, so their module fields
                // are left as inflated.
                item.module?.let {
                    bind.tvTitle.text = it.title //设置模块名称
                    bind.tvInfo.text = it.shortInfo ?: "该模块暂无描述~~"
                }
            }
            TYPE_MANAGE_SYS, TYPE_MANAGE_USER -> {
                val bind = ItemMyModuleBinding.bind(holder.itemView)
                item.module?.let {
                    bind.tvTitle.text = it.title //设置模块名称
                    bind.tvInfo.text = it.shortInfo ?: "该模块暂无描述~~"
                    bind.tvVersion.text = it.versionStr.toString()
                    bind.tvDate.text = it.createdAt.toString().toTime()

                    // The three views are first shown again because holders are recycled;
                    // otherwise a row that was hidden once would stay hidden for later modules.
                    bind.tvState.makeShow(true)
                    bind.tvVersion.makeShow(true)
                    bind.tvDate.makeShow(true)
                    bind.tvState.text = it.moduleShareId

                    // An objectId of "0" hides the share id, version and date, leaving only the
                    // title and description.
                    if (it.objectId == "0") {
                        bind.tvState.makeGone()
                        bind.tvVersion.makeGone()
                        bind.tvDate.makeGone()
                    }
                }
            }
            TYPE_MANAGE_CARD -> {
                val bind = ItemModuleManageOtherBinding.bind(holder.itemView)
                item.module?.let {
                    bind.tvTitle.text = it.title //设置模块名称
                    bind.tvInfo.text = it.shortInfo ?: "该模块暂无描述~~"

                    bind.tvId.text = it.moduleShareId
                    bind.tvVersion.text = "V" + it.versionStr
                    bind.tvUserName.text = it.author?.nickname ?: "佚名"
                    bind.ivAvatar.loadAvatar(it.author?.avatarUrl)
                }
                // This check runs after the block above and overwrites the version text set there.
                // Only toHome equal to "1" keeps "V" plus the version in black60; any other value,
                // including a missing module, shows 已停用 in black.
                if (item.module?.toHome == "1") {
                    bind.tvVersion.text = "V${item.module?.versionStr}"
                    bind.tvVersion.setTextColor(
                        ContextCompat.getColor(
                            context, com.selmeno.widgets.R.color.black60
                        )
                    )
                } else {
                    bind.tvVersion.text = "已停用"
                    bind.tvVersion.setTextColor(
                        ContextCompat.getColor(
                            context, com.selmeno.widgets.R.color.black
                        )
                    )
                }
            }
            TYPE_MANAGE_ADD -> {
                val bind = ItemModuleAddBinding.bind(holder.itemView)
                item.module?.let { it ->
                    bind.tvTitle.text = it.title //设置模块名称
                    bind.tvInfo.text = it.shortInfo ?: "该模块暂无描述~~"
                    bind.tvAvatarName.text = it.author?.nickname ?: "佚名"
                    bind.ivAvatar.loadAvatar(it.author?.avatarUrl)
                    bind.tvDate.text = it.createdAt.toString().toTime()

                    // isLoadSuccess outranks isLoad. For example, isLoad true with isLoadSuccess
                    // false shows the progress bar and hides the add button; setting isLoadSuccess
                    // true then shows the success layout whatever isLoad is.
                    if (item.isLoadSuccess) {
                        bind.tvAdd.makeInVisible()
                        bind.pbLoad.makeGone()
                        bind.llDownSuccess.makeVisible()
                    } else {
                        bind.llDownSuccess.makeGone()
                        if (item.isLoad) {
                            bind.tvAdd.makeInVisible()
                            bind.pbLoad.makeVisible()
                        } else {
                            bind.tvAdd.makeVisible()
                            bind.pbLoad.makeGone()
                        }
                    }
                }
            }
        }
    }
}

/* UTC 时间字符串转为距现在的友好时间，解析失败返回空串 */
fun String.toTime(): String {
    // Stays empty unless every step below succeeds, so any parse or format failure returns "".
    var friendlyTime = ""
    try {
        // DateFormat.parse(String) reads from the start of the text and need not consume all of
        // it, so trailing text after the seconds, such as fractions or a zone suffix, is ignored.
        val utcFormater = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        utcFormater.timeZone = TimeZone.getTimeZone("UTC")
        val calendar = Calendar.getInstance()
        calendar.time = utcFormater.parse(this)
        // This formatter uses the device's default time zone, so the UTC instant is rewritten as
        // local clock time in the yyyy-MM-dd HH:mm:ss pattern that TimeUtils parses by default.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        friendlyTime = TimeUtils.getFriendlyTimeSpanByNow(dateFormat.format(calendar.time))
    } catch (err: Throwable) {
        err.printStackTrace()
    }
    return friendlyTime
}
