/*
 * Holds one module's record: constructor parameters carry its ids, title, state, version code and
 * type, while the nullable body properties start as null until assigned.
 */
package com.selmeno.base.bean

import com.selmeno.base.bean.cloud.UserBean

/**
 * 模块数据类
 */
class ModuleData(var objectId: String, //对象id
                 var mid: String, //模块id
                 var title: String, //模块标题
                 var shortInfo: String?, //模块简介
                 var state: Int, //模块状态
                 var versionCode: Int = 1, //版本号
                 var type: Int) { //模块类型

    //作者
    var author: UserBean? = null
    //出错后的信息
    var error: String? = null
    //模块的文档信息
    var docInfo: String? = null
    var coreCode: String? = null

    var versionStr: String? = null
    var updatedAt: String? = null
    var createdAt: String? = null
    var moduleShareId: String? = null
    /**
     * Typed as a String defaulting to "1", so checks must compare text rather than a number or
     * Boolean.
     */
    var toHome = "1"

}
