package com.selmeno.base.util

import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File

/**
 * Size and clearing of the app's cache folders: the internal cache and, when storage is mounted,
 * the external cache.
 */
object CacheDataManager {

    fun getTotalCacheSize(context: Context): String {
        var size = 0L
        for (dir in cacheDirs(context)) {
            size += FileUtils.getLength(dir)
        }
        return ConvertUtils.byte2FitMemorySize(size, 2)
    }

    fun clearAllCache(context: Context) {
        for (dir in cacheDirs(context)) {
            FileUtils.deleteAllInDir(dir)
        }
    }

    private fun cacheDirs(context: Context): List<File> {
        val dirs = mutableListOf(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.let { dirs.add(it) }
        }
        return dirs
    }
}
