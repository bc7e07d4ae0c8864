/*
 * Models one video-list module: an optional layout Config, the video entries, an optional More
 * link and a background colour string.
 */
package com.selmeno.model.bean

class ModuleVideoListBeanItem(
    var config: Config?,
    var list: List<OpenVideoBean>?,
    var more: More?,
    var bgColor: String? = null
) {

    /**
     * Only style has no default, so every Config built in code must pass it; column defaults to 2.
     */
    class Config(
        var space: Float = 1f,
        var left: Float = 1f,
        var right: Float = 1f,
        var scale: Float = 1f,
        var radian: Float = 0F,
        var column: Int = 2,
        var style: Int,
        var elevation: Float = 0F
    )

    class More(
        var moreId: String?,
        var moreTag: String?,
        var title: String?
    )
}
