/*
 * Plain mutable holder for one video a module script returns: videoId defaults to empty, width and
 * height to 0, and every other field to null.
 */
package com.selmeno.model.bean

/**
 * 模块脚本返回的视频
 */
class OpenVideoBean {
    var videoId: String = ""

    var title: String? = null

    var cover: String? = null

    /**
     * 时长(秒)
     */
    var duration: Int? = null

    /**
     * 视频宽高, 0 表示未知
     */
    var width: Int = 0

    var height: Int = 0

    var userId: String? = null

    var userName: String? = null

    var userAvatar: String? = null

    /**
     * 标签名, 与 tagId 按下标对应
     */
    var tagStr: List<String>? = null

    var tagId: List<String>? = null
}
