package com.selmeno.player

import android.net.Uri
import java.security.MessageDigest

object CacheUtil {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, e.g. "45678" gives 32 hex digits.
     */
    @JvmStatic
    fun md5(string: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(string.toByteArray())
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

    /**
     * The cache key of a URI: its full string, the key DEFAULT_CACHE_KEY_FACTORY gives a request
     * without its own key.
     */
    @JvmStatic
    fun generateKey(uri: Uri): String {
        return uri.toString()
    }
}
