/*
 * Keeps the signed-in user's session in one cache namespace: token, user ID, user object,
 * remembered login email and password, the last code-send email and time, and the privacy consent
 * flag. isLogin only checks whether a token key exists. getUserID combines two sources, trying the
 * cached user object first and then the separately stored ID. Every read supplies a default, so
 * callers receive "", 0 or false when nothing was saved.
 */
package com.selmeno.base.util

import com.selmeno.base.bean.cloud.UserBean

object UserInfo {

    fun isLogin(): Boolean {
        // Login state depends only on the token key being present, not on what it holds.
        return hasCache(CACHE, USER_TOKEN)
    }

    fun loginOut() {
        // Only session data is removed. The remembered login, the send-code records and the
        // privacy flag all survive logout.
        remove(CACHE, USER_TOKEN)
        remove(CACHE, USER_INFO)
        remove(CACHE, USER_ID)
    }

    fun getUserBean(): UserBean? {
        return readObj(CACHE, USER_INFO, UserBean::class.java)
    }

    fun getUserID(): String {
        val userBean = getUserBean()
        // Falls back from the cached user object's objectId to the stored ID, and then to an empty
        // string.
        return userBean?.objectId ?: readCache(CACHE, USER_ID, "")
    }

    fun setUserID(userId: String?) {
        // A null ID is saved as an empty string.
        saveToCache(CACHE, USER_ID, userId ?: "")
    }

    fun setUserBean(data: UserBean) {
        saveToCache(CACHE, USER_INFO, data)
    }

    fun setToken(token: String?) {
        saveToCache(CACHE, USER_TOKEN, token ?: "")
    }

    fun getToken(): String {
        return readCache(CACHE, USER_TOKEN, "")
    }


    fun setUserLastEmailAndSendCodeAt(email: String, lastAt: Long) {
        saveToCache(CACHE, USER_LOGIN_SEND_CODE_EMAIL, email)
        saveToCache(CACHE, USER_LOGIN_SEND_CODE_AT, lastAt)
    }

    fun getUserLastEmailAndSendCodeAt(onRes: (String, Long) -> Unit) {
        // Returns the last email and send time through the callback, or "" and 0 when none was
        // saved.
        onRes.invoke(
            readCache(CACHE, USER_LOGIN_SEND_CODE_EMAIL, ""),
            readCache(CACHE, USER_LOGIN_SEND_CODE_AT, 0L)
        )
    }

    fun setUserLoginCache(email: String, password: String) {
        saveToCache(CACHE, USER_LOGIN_INFO_EMAIL, email)
        saveToCache(CACHE, USER_LOGIN_INFO_PW, password)
    }

    fun getUserLoginCache(onRes: (String, String) -> Unit) {
        onRes.invoke(
            readCache(CACHE, USER_LOGIN_INFO_EMAIL, ""),
            readCache(CACHE, USER_LOGIN_INFO_PW, "")
        )
    }

    fun isAuth(): Boolean {
        // Defaults to false, so consent counts as not given until setAuth(true) runs.
        return readCache(CACHE, USER_PRIVACY_AUTHORIZATION, false)
    }

    fun setAuth(state: Boolean) {
        saveToCache(CACHE, USER_PRIVACY_AUTHORIZATION, state)
    }

    /**
     * Every entry shares this single cache name. The constants below are the keys inside it.
     */
    private const val CACHE = "USER_INFO_CACHE"
    private const val USER_TOKEN = "USER_TOKEN"
    private const val USER_ID = "USER_ID"
    private const val USER_INFO = "USER_INFO"


    private const val USER_LOGIN_SEND_CODE_EMAIL = "USER_LOGIN_SEND_CODE_EMAIL"
    private const val USER_LOGIN_SEND_CODE_AT = "USER_LOGIN_SEND_CODE_AT"

    private const val USER_LOGIN_INFO_EMAIL = "USER_LOGIN_INFO_EMAIL"
    private const val USER_LOGIN_INFO_PW = "USER_LOGIN_INFO_PW"

    private const val USER_PRIVACY_AUTHORIZATION = "USER_PRIVACY_AUTHORIZATION"
}
