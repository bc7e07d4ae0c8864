package com.selmeno.core.ui.adapter

import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/* UTC 时间字符串转为距现在的友好时间，解析失败返回空串 */
fun String.toTime(): String {
    var friendlyTime = ""
    try {
        val utcFormater = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        utcFormater.timeZone = TimeZone.getTimeZone("UTC")
        val calendar = Calendar.getInstance()
        calendar.time = utcFormater.parse(this)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        friendlyTime = TimeUtils.getFriendlyTimeSpanByNow(dateFormat.format(calendar.time))
    } catch (err: Throwable) {
        err.printStackTrace()
    }
    return friendlyTime
}
