/*
 * Groups three small helpers around local video data and the player tag bar: finding a stored
 * video by path, adding a tag view, and grouping read videos by day.
 */
package com.selmeno.core.util

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.TimeUtils
import com.selmeno.base.data.LocalVideoData
import com.selmeno.base.util.AppDataUtil
import com.selmeno.base.util.readList
import com.selmeno.core.data.HomeLocalVideoData
import com.selmeno.gsy.player.databinding.ItemPlayerTagBinding

object AppUtil {

    /**
     * 从 AppDataUtil 缓存的本地视频列表中按路径查找, 没有读取过或找不到时返回 null
     */
    fun getVideoByPath(path: String?): LocalVideoData? {
        if (path.isNullOrEmpty()) return null
        return "LOCAL_VIDEO".readList("LOCAL_VIDEO_LIST", LocalVideoData::class.java)
            .firstOrNull { it.videoPath == path }
    }

    /**
     * 在播放页的标签栏中添加一个标签
     */
    fun createTag(group: ViewGroup, text: String) {
        // Inflated without a parent, so the tag takes the group's default layout params when it is
        // added.
        val tBinding = ItemPlayerTagBinding.inflate(LayoutInflater.from(group.context))
        tBinding.tvTag.text = text
        group.addView(tBinding.root)
    }

    /**
     * 读取本地视频并按修改日期分组, 新的在前
     */
    fun readHomeLocalVideoList(
        context: Context,
        onList: (MutableList<HomeLocalVideoData>) -> Unit,
        onPermissionError: () -> Unit
    ) {
        AppDataUtil.readLocalVideo(context, { _, allList ->
            val dayList = mutableListOf<HomeLocalVideoData>()
            allList.forEach { video ->
                val date = TimeUtils.millis2String(video.lastModify, "yyyy-MM-dd")
                // Days are matched by the formatted yyyy-MM-dd string, and groups appear in the
                // order their first video arrives, so videos from days A, B, A give A with two
                // videos and B with one.
                val day = dayList.firstOrNull { it.date == date }
                    ?: HomeLocalVideoData(date, arrayListOf()).also { dayList.add(it) }
                day.videoList.add(video)
            }
            onList.invoke(dayList)
        }, onPermissionError)
    }
}
