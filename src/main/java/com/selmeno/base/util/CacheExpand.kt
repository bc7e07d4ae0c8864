/*
 * Wraps MMKV key-value stores so that the receiver picks the store. A non-empty String receiver
 * opens the store with that ID; any other receiver, including an empty string, uses the default
 * store. Strings, numbers, booleans and byte arrays are stored natively, and every other value is
 * stored as a Gson JSON string. Such values are read back with readList or readObj, given a Class
 * or Type. The top-level functions with a store argument forward to the extension forms.
 */
package com.selmeno.base.util

import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type

/**
 * 缓存框架 扩展
 */

fun Any.saveToCache(key: String, data: Any) {
    // For example, "LOCAL_VIDEO".saveToCache(k, v) writes to the LOCAL_VIDEO store, while
    // 5.saveToCache(k, v) or "".saveToCache(k, v) writes to the default store.
    val store = if (this is String && this.isNotEmpty()) MMKV.mmkvWithID(this) else MMKV.defaultMMKV()
    // The runtime type picks the encoder, so 1 is stored as Int and 1L as Long. Reading it back
    // needs a default of the same type.
    when (data) {
        is String -> store.encode(key, data)
        is Int -> store.encode(key, data)
        is Long -> store.encode(key, data)
        is Float -> store.encode(key, data)
        is Boolean -> store.encode(key, data)
        is ByteArray -> store.encode(key, data)
        is Double -> store.encode(key, data)
        else -> store.encode(key, GsonUtils.toJson(data))
    }
}

fun Any.hasCache(key: String): Boolean {
    val store = if (this is String && this.isNotEmpty()) MMKV.mmkvWithID(this) else MMKV.defaultMMKV()
    return store.containsKey(key)
}

/**
 * 'def'需要和返回值类型一致
 */
fun <T> Any.readCache(key: String, def: T): T? {
    val store = if (this is String && this.isNotEmpty()) MMKV.mmkvWithID(this) else MMKV.defaultMMKV()
    // A missing key returns def without decoding anything.
    if (!store.containsKey(key)) {
        return def
    }
    val anyDef: Any? = def
    // The runtime type of def picks the decoder: def 0 reads an Int and 0L reads a Long. Any other
    // def type, such as a JSON object or a null def, falls to null.
    val result: Any? = when (anyDef) {
        is String -> store.decodeString(key, anyDef)
        is Int -> store.decodeInt(key, anyDef)
        is Long -> store.decodeLong(key, anyDef)
        is Float -> store.decodeFloat(key, anyDef)
        is Boolean -> store.decodeBool(key, anyDef)
        is ByteArray -> store.decodeBytes(key, anyDef)
        is Double -> store.decodeDouble(key, anyDef)
        else -> null
    }
    return result as T?
}

fun <T> Any.readList(key: String, clazz: Class<T>): List<T> {
    val store = if (this is String && this.isNotEmpty()) MMKV.mmkvWithID(this) else MMKV.defaultMMKV()
    // A missing key gives a new empty list. Otherwise the stored JSON string is parsed as a list
    // of clazz.
    if (!store.containsKey(key)) {
        return mutableListOf()
    }
    return GsonUtils.fromJson(store.decodeString(key, ""), GsonUtils.getListType(clazz))
}

fun <T> Any.readObj(key: String, clazz: Class<T>): T? {
    val store = if (this is String && this.isNotEmpty()) MMKV.mmkvWithID(this) else MMKV.defaultMMKV()
    if (!store.containsKey(key)) {
        return null
    }
    return GsonUtils.fromJson(store.decodeString(key, ""), clazz)
}

fun <T> Any.readObj(key: String, type: Type): T? {
    val store = if (this is String && this.isNotEmpty()) MMKV.mmkvWithID(this) else MMKV.defaultMMKV()
    if (!store.containsKey(key)) {
        return null
    }
    return GsonUtils.fromJson(store.decodeString(key, ""), type)
}

fun <T> Any.readKeyList(): List<T> {
    val store = if (this is String && this.isNotEmpty()) MMKV.mmkvWithID(this) else MMKV.defaultMMKV()
    val keys = mutableListOf<T>()
    for (entry in store.all) {
        keys += entry as T
    }
    return keys
}

fun Any.remove(key: String) {
    val store = if (this is String && this.isNotEmpty()) MMKV.mmkvWithID(this) else MMKV.defaultMMKV()
    // An absent key returns without touching the store.
    if (!store.containsKey(key)) {
        return
    }
    store.remove(key)
}

fun Any.delete() {
    val store = if (this is String && this.isNotEmpty()) MMKV.mmkvWithID(this) else MMKV.defaultMMKV()
    // clearAll erases every key in the chosen store. A non-String receiver therefore wipes the
    // whole default store.
    store.clearAll()
}

/**
 * The same calls with the store named by the first argument, for callers without a String
 * receiver (an empty store name selects the default store).
 */
fun saveToCache(store: String, key: String, data: Any) {
    store.saveToCache(key, data)
}

fun hasCache(store: String, key: String): Boolean {
    return store.hasCache(key)
}

/**
 * A missing or undecodable value gives def, so the result has def's type.
 */
fun <T> readCache(store: String, key: String, def: T): T {
    // The elvis turns a null from the extension form, for example from an unsupported def type,
    // back into def.
    return store.readCache(key, def) ?: def
}

fun <T> readObj(store: String, key: String, clazz: Class<T>): T? {
    return store.readObj(key, clazz)
}

fun remove(store: String, key: String) {
    store.remove(key)
}
