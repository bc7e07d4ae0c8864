package com.selmeno.model.bean

/**
 * 模块脚本返回的用户信息
 */
class OpenUserInfoBean {
    /**
     * 作品数
     */
    var videoCount: Int = 0

    /**
     * 背景图, 每张一页横幅
     */
    var bgCover: List<String>? = null
}
