/*
 * Keeps ModuleData records as JSON strings in a dedicated MMKV store, keyed by each module's
 * objectId. When the store is empty, getAllModule seeds a local video entry and two sample
 * layouts, so the first read of an empty store returns those defaults. The other methods add,
 * remove or update single entries by key, and the home list is built on top of getAllModule.
 */
package com.selmeno.base.util

import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import com.selmeno.base.bean.ModuleData

object ModelCache {

    private val mKv: MMKV by lazy {
        MMKV.mmkvWithID("Module_Cache")
    }

    fun getAllModule(): MutableList<ModuleData> {
        val keys = mKv.allKeys()
        if (keys.isNullOrEmpty()) {
            // The local entry goes under key "0", while the samples use their objectId, and all
            // three have toHome set to "1".
            val localData =
                ModuleData("0", "0", "本地视频", "本地视频资源", 1, 1, 1)
                    .apply { toHome = "1" }
            mKv.encode("0", GsonUtils.toJson(localData))
            val data1 = ModuleData(
                "6335dde13ddd5e548961e9c2",
                "2e8edd958d565ebe58bd785fdc800d64",
                "短视频布局示例",
                "常用布局及模块的制作展示~",
                1,
                1,
                0
            ).apply {
                toHome = "1"
                this.versionStr = "1.0"
                this.moduleShareId = "0001"

            }
            val data2 = ModuleData(
                "6335ddcc3ddd5e548961e9a4",
                "59ce96abe448a47367823c99291c60ee",
                "影视布局示例",
                "常用布局及模块的制作展示~",
                1,
                1,
                0
            ).apply {
                toHome = "1"
                this.versionStr = "1.0"
                this.moduleShareId = "0001"
            }

            mKv.encode("0", GsonUtils.toJson(localData))
            mKv.encode(data1.objectId, GsonUtils.toJson(data1))
            mKv.encode(data2.objectId, GsonUtils.toJson(data2))

        }
        val modules = mutableListOf<ModuleData>()
        mKv.allKeys()?.forEach {
            // An entry whose value is missing or is not valid JSON is logged and left out instead
            // of failing the whole list.
            kotlin.runCatching {
                val jsonStr = mKv.decodeString(it) as String
                modules.add(GsonUtils.fromJson(jsonStr, ModuleData::class.java))
            }.onFailure {
                it.printStackTrace()
            }
        }

        return modules
    }

    fun getHomeEnableModuleList(): MutableList<ModuleData> {
        val allModule = ModelCache.getAllModule()
        val data = mutableListOf<ModuleData>()
        allModule.forEach {
            if (it.toHome == "1") {
                data.add(it)
            }
        }
        // When no module is enabled for home, the store is wiped and read again. The empty store
        // is then reseeded with defaults that all have toHome "1", so the second pass returns
        // them.
        return if (data.isEmpty()) {
            mKv.clearAll()
            getHomeEnableModuleList()
        } else {
            data
        }
    }

    fun removeModule(oid: String?) {
        mKv.remove(oid)
    }

    fun removeAll() {
        mKv.clearAll()
    }

    /**
     * Writing a module whose objectId is already stored replaces the earlier record.
     */
    fun addModule(module: ModuleData?) {
        if (null == module) return
        mKv.encode(module.objectId, GsonUtils.toJson(module))
    }

    fun getModule(oid: String?): ModuleData? {
        return GsonUtils.fromJson(
            mKv.decodeString(oid, ""),
            ModuleData::class.java
        )
    }


    fun setModuleEnable(modId: String?, state: String) {
        val module = getModule(modId)
        module?.apply {
            this.toHome = state
        }
        addModule(module)
    }

}
