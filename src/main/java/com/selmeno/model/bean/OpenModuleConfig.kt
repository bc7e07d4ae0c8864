/*
 * Holds the mutable settings of an open module; it is built empty and filled through its
 * properties, so every field starts null except hasSearch, which starts false.
 */
package com.selmeno.model.bean

class OpenModuleConfig {
    var moduleName: String? = null

    var mid: String? = null

    var docs: String? = null

    var moduleShareId: String? = null

    /**
     * 模块开启搜索
     */
    var hasSearch = false

    /**
     * 模块版本
     */
    var moduleVersion: String? = null

    /**
     * 模块版本号
     */
    var moduleVersionCode: Int? = null

    /**
     * 模块简述
     */
    var shortInfo: String? = null

    var upDoc: String? = null


}
