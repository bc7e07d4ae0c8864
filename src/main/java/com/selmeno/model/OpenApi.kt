package com.selmeno.model

import android.webkit.WebSettings
import com.blankj.utilcode.util.GsonUtils
import com.selmeno.base.BaseApplication
import com.selmeno.base.net.RxHttpManager
import com.selmeno.base.util.readCache
import com.selmeno.base.util.saveToCache
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 模块脚本可调用的能力: 按模块 ID 分开的缓存, 同步 HTTP (应用的 RxHttpManager.client), 设备 UA
 */
object OpenApi {

    /**
     * Each modelId is its own store (see CacheExpand), so values last across runs.
     */
    fun saveIntCache(modelId: String, key: String, value: Int) {
        modelId.saveToCache(key, value)
    }

    fun saveStringCache(modelId: String, key: String, value: String) {
        modelId.saveToCache(key, value)
    }

    fun readStringCache(modelId: String, key: String): String {
        return readCache(modelId, key, "")
    }

    fun readIntCache(modelId: String, key: String): Int {
        return readCache(modelId, key, 0)
    }

    /**
     * headers is a JSON object of names to values, or "" for none. Returns the response body.
     */
    fun httpGet(url: String, headers: String): String {
        return execute(url, headers, null)
    }

    fun httpPostJson(url: String, headers: String, json: String): String {
        return execute(url, headers, json.toRequestBody("application/json; charset=utf-8".toMediaType()))
    }

    /**
     * form is a JSON object of field names to values, sent url-encoded.
     */
    fun httpPostForm(url: String, headers: String, form: String): String {
        val body = FormBody.Builder()
        toMap(form).forEach { (name, value) -> body.add(name, value) }
        return execute(url, headers, body.build())
    }

    fun getDeviceUserAgent(): String {
        return WebSettings.getDefaultUserAgent(BaseApplication.mainApp)
    }

    private fun execute(url: String, headers: String, body: RequestBody?): String {
        val request = Request.Builder().url(url).headers(toMap(headers).toHeaders())
        if (body != null) request.post(body)
        RxHttpManager.client.newCall(request.build()).execute().use {
            return it.body?.string() ?: ""
        }
    }

    private fun toMap(json: String): Map<String, String> {
        return GsonUtils.fromJson<Map<String, String>>(
            json,
            GsonUtils.getMapType(String::class.java, String::class.java)
        ) ?: emptyMap()
    }
}
