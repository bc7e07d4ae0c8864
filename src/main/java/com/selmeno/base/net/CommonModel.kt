/*
 * Wraps the backend's REST calls for accounts, modules, app updates and feedback. Each public
 * method builds a Single through backend, or through fetch for a plain URL, and maps the text with
 * Gson. It then passes the result to request, which runs the work on the io scheduler and answers
 * on RxHttpManager.mainThread. Every subscription joins one CompositeDisposable that is disposed
 * at the view's ON_DESTROY. Login and register store the session through keepSession, and later
 * backend calls read the token back from UserInfo.
 */
package com.selmeno.base.net

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.selmeno.base.bean.AppVersion
import com.selmeno.base.bean.ModuleData
import com.selmeno.base.bean.cloud.RegisterBean
import com.selmeno.base.bean.cloud.UserBean
import com.selmeno.base.net.error.ApiParseException
import com.selmeno.base.util.UserInfo
import com.selmeno.model.bean.OpenModuleConfig
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 云端接口: 账号、模块商店、更新和反馈
 * Callbacks run on the main thread and are dropped once the view is destroyed.
 */
class CommonModel(private val view: CommonView) {

    /**
     * Because a disposed CompositeDisposable also disposes anything added later, requests started
     * after ON_DESTROY never call back.
     */
    private val disposables = CompositeDisposable()

    init {
        view.getLifecycleOwner().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposables.dispose()
        })
    }

    //----账号

    fun userLogin(email: String, password: String, onRes: (Boolean, UserBean?, String?) -> Unit) {
        // map runs before observeOn, so the UserBean parsing happens on the io thread. A parse
        // failure reaches the error callback with code "-1".
        request(backend("POST", "login", mapOf("email" to email, "password" to password)).map(::userBean), {
            // The session is stored before onRes, so the caller already finds the new token in
            // UserInfo.
            keepSession(it)
            onRes(true, it, null)
        }, { _, msg -> onRes(false, null, msg) })
    }

    fun userRegister(email: String, password: String, onRes: (Boolean, RegisterBean?, String?) -> Unit) {
        request(backend("POST", "users", mapOf("email" to email, "password" to password)).map(::userBean), {
            keepSession(it)
            // The register answer is parsed as a UserBean and repacked into RegisterBean.
            onRes(true, RegisterBean(it.createdAt, it.objectId, it.sessionToken), null)
        }, { _, msg -> onRes(false, null, msg) })
    }

    fun getUserInfo(onRes: (Boolean, UserBean?, String?) -> Unit) {
        request(backend("GET", "users/me").map(::userBean), {
            // Only the bean is refreshed; the stored token and user id stay as they were.
            UserInfo.setUserBean(it)
            onRes(true, it, null)
        }, { _, msg -> onRes(false, null, msg) })
    }

    fun sendEmailOfVerify(email: String, onRes: (Boolean, String) -> Unit) {
        request(backend("POST", "requestEmailVerify", mapOf("email" to email)),
            { onRes(true, "") }, { _, msg -> onRes(false, msg) })
    }

    fun userResetPassword(email: String, onRes: (Boolean, String) -> Unit) {
        request(backend("POST", "requestPasswordReset", mapOf("email" to email)),
            { onRes(true, "") }, { _, msg -> onRes(false, msg) })
    }

    //----模块

    fun findModuleById(shareId: String, page: Int, onRes: (List<ModuleData>) -> Unit) {
        // shareId is percent-encoded because it becomes a path segment.
        request(backend("GET", "modules/share/${Uri.encode(shareId)}?page=$page").map(::moduleList), onRes)
    }

    fun getModuleInfo(objectId: String, onRes: (ModuleData?) -> Unit) {
        // Every failure, including an HTTP error or bad JSON, collapses to onRes(null), so the
        // caller never sees the code or message.
        request(backend("GET", "modules/$objectId").map(::moduleData), onRes, { _, _ -> onRes(null) })
    }

    /**
     * The newest published version of that module, coreCode in base64; null when there is none.
     */
    fun getModuleInfoByMid(mid: String, onRes: (ModuleData?) -> Unit) {
        request(backend("GET", "modules/mid/${Uri.encode(mid)}").map(::moduleData), onRes, { _, _ -> onRes(null) })
    }

    /**
     * The user's own modules, newest first, 20 a page
     */
    fun readMyModuleList(page: Int, onRes: (List<ModuleData>) -> Unit) {
        // Without an error callback, a failure goes to view.onRequestError and onRes is not
        // called.
        request(backend("GET", "users/me/modules?page=$page").map(::moduleList), onRes)
    }

    /**
     * @param state 1-发布 0-取消发布
     */
    fun publishModule(objectId: String, state: Int, onRes: () -> Unit) {
        request(backend("PUT", "modules/$objectId/state", mapOf("state" to state)), { onRes() })
    }

    fun delModule(objectId: String, onRes: () -> Unit) {
        request(backend("DELETE", "modules/$objectId"), { onRes() })
    }

    fun postModuleCode(config: OpenModuleConfig, code: String, onSuccess: () -> Unit, onError: (String?) -> Unit) {
        // versionCode falls back to 1 when the config has none. coreCode is the UTF-8 bytes of
        // code in base64, e.g. "ab" becomes "YWI=".
        val body = mapOf(
            "mid" to config.mid,
            "title" to config.moduleName,
            "shortInfo" to config.shortInfo,
            "docInfo" to config.docs,
            "versionStr" to config.moduleVersion,
            "versionCode" to (config.moduleVersionCode ?: 1),
            "coreCode" to EncodeUtils.base64Encode2String(code.toByteArray())
        )
        request(backend("POST", "modules", body), { onSuccess() }, { _, msg -> onError(msg) })
    }

    //----应用

    /**
     * Gives null unless the backend has a newer versionCode than this app.
     */
    fun getAppUpdate(onRes: (AppVersion?) -> Unit) {
        // Example: a backend versionCode of 12 against an installed 11 gives the AppVersion. An
        // equal or lower code, or a missing one (read as 0), gives null.
        request(backend("GET", "app/version").map { GsonUtils.fromJson(it, AppVersion::class.java) }, {
            onRes(if ((it.versionCode ?: 0) > AppUtils.getAppVersionCode()) it else null)
        })
    }

    fun postFeedback(content: String, phone: String, onRes: (Boolean, String?) -> Unit) {
        request(backend("POST", "feedback", mapOf("content" to content, "phone" to phone)),
            { onRes(true, null) }, { _, msg -> onRes(false, msg) })
    }

    /**
     * The url is used as given, not joined to baseUrl, and no session header is sent.
     */
    fun downloadFileToString(url: String, onOk: (String) -> Unit, onError: (String?) -> Unit) {
        // The request is built inside, so a malformed url also reaches onError.
        request(Single.defer { fetch(Request.Builder().url(url).build()) }, onOk, { _, msg -> onError(msg) })
    }

    //----请求

    private fun keepSession(bean: UserBean) {
        // The token, user id and bean are stored together, so later calls carry the header for the
        // same account.
        UserInfo.setToken(bean.sessionToken)
        UserInfo.setUserID(bean.objectId)
        UserInfo.setUserBean(bean)
    }

    private fun userBean(json: String): UserBean = GsonUtils.fromJson(json, UserBean::class.java)

    private fun moduleData(json: String): ModuleData = GsonUtils.fromJson(json, ModuleData::class.java)

    /**
     * The TypeToken keeps the List element type, so Gson builds ModuleData items rather than maps.
     */
    private fun moduleList(json: String): List<ModuleData> =
        GsonUtils.fromJson(json, object : TypeToken<List<ModuleData>>() {}.type)

    /**
     * A request to the backend, with the session token when there is one
     */
    private fun backend(method: String, path: String, body: Any? = null): Single<String> {
        val builder = Request.Builder()
            .url(RxHttpManager.baseUrl + path)
            .method(method, body?.let { GsonUtils.toJson(it).toRequestBody(JSON) })
        // An empty token means no session, so no header is sent.
        val token = UserInfo.getToken()
        if (token.isNotEmpty()) builder.header("X-Session-Token", token)
        return fetch(builder.build())
    }

    /**
     * The response text; a failed response throws ApiParseException with the backend's code and
     * message (or the HTTP status).
     */
    private fun fetch(request: Request): Single<String> = Single.fromCallable {
        // execute blocks, which the io scheduler allows. use closes the response. client is
        // lateinit, so RxHttpManager.init must have run before the first request.
        RxHttpManager.client.newCall(request).execute().use { response ->
            val text = response.body?.string() ?: ""
            if (!response.isSuccessful) {
                // A body that is not JSON gives null through runCatching, and the HTTP status
                // fills in.
                val error = runCatching { GsonUtils.fromJson(text, ApiError::class.java) }.getOrNull()
                // Example: a 502 with an HTML page becomes code "502" and message "HTTP 502" plus
                // the status text.
                throw ApiParseException(
                    error?.code ?: response.code.toString(),
                    error?.error ?: "HTTP ${response.code} ${response.message}"
                )
            }
            text
        }
    }

    /**
     * Runs the request (and the parsing mapped onto it) off the main thread and answers on it.
     * Without onError the failure goes to the view.
     */
    private fun <T : Any> request(
        single: Single<T>,
        onOk: (T) -> Unit,
        onError: (code: String, msg: String) -> Unit = view::onRequestError
    ) {
        // subscribeOn moves the blocking fetch and the mapping off the main thread. observeOn
        // posts both callbacks back to it.
        disposables.add(
            single.subscribeOn(Schedulers.io())
                .observeOn(RxHttpManager.mainThread)
                .subscribe({ onOk(it) }) {
                    it.printStackTrace()
                    // The code "-1" marks failures without a backend error answer: network errors,
                    // timeouts and parse errors.
                    if (it is ApiParseException) onError(it.code, it.msg)
                    else onError("-1", it.message ?: it.toString())
                }
        )
    }

    /**
     * Both fields are nullable because an error body may lack either of them.
     */
    private class ApiError(val code: String?, val error: String?)

    private companion object {
        /**
         * Content type of every JSON request body built in backend.
         */
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
