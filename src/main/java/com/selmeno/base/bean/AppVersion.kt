package com.selmeno.base.bean

/**
 * App 版本信息
 */
data class AppVersion(var appName: String?, var appid: String?, var createdAt: String?, var isVital: Boolean?, var objectId: String?, var upDoc: String?, var updatedAt: String?, var versionCode: Int?, var versionStr: String?,var downloadUrl: String?)
