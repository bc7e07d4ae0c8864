/*
 * Holds app configuration values where every one of the 21 fields is nullable and mutable, so any
 * value can be absent; data class equality and copy cover all of them.
 */
package com.selmeno.base.bean

data class AppConfigBean(
    var appVersion: String?,
    var compName: String?,
    var createTime: Long?,
    var createUser: String?,
    var email: String?,
    var forceUpdate: Int?,
    var gzhQrcode: String?,
    var id: String?,
    var logo: String?,
    var name: String?,
    var online: Int?,
    var osType: Int?,
    var priority: Int?,
    var qq: String?,
    var status: Int?,
    var updateContent: String?,
    var updateDesc: String?,
    var updateTime: Long?,
    var updateUser: String?,
    var url: String?,
    var wx: String?
)
