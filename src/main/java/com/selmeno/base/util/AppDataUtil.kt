/*
 * Finds video files through the media store on a worker thread and returns them on the main thread
 * in two forms: one flat list with the newest first, and the same entries grouped by the name of
 * each file's parent folder. readLocalVideo first calls needStoragePermission. That helper either
 * goes ahead at once when storage access is held, or asks for it and shows a dialog if the user
 * refuses. The scan drops short, tiny, typeless, pathless or missing files and caches the flat
 * list before posting both results.
 */
package com.selmeno.base.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.selmeno.base.R
import com.selmeno.base.data.LocalVideoData
import java.io.File

/**
 * 应用数据工具类
 */
object AppDataUtil {

    /**
     * 读取本地视频
     */
    fun readLocalVideo(
        context: Context, onResult: ((Map<String, List<LocalVideoData>>,
                                      List<LocalVideoData>) -> Unit), onPermissionError: () -> Unit
    ) {
        // This Handler is bound to the main looper, so onResult runs on the UI thread even though
        // the query runs on the worker thread.
        val handler = Handler(Looper.getMainLooper())
        // Only the worker thread fills these two collections, and they are handed over after
        // filling ends. Each kept entry goes into both, so the map's lists together hold exactly
        // the objects of the flat list.
        val allVideoList = mutableListOf<LocalVideoData>()
        val allVideoMap = hashMapOf<String, MutableList<LocalVideoData>>()

        // 检测权限
        needStoragePermission(onPermissionError) {
            // 读取所有视频
            Thread {
                val columns = arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.WIDTH,
                    MediaStore.Files.FileColumns.HEIGHT,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DURATION
                )
                // Rows arrive newest-modified first and are appended in that order, so both the
                // flat list and every folder list keep that order.
                val order = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
                val uri = MediaStore.Files.getContentUri("external")
                val resolver = context.contentResolver
                // Permission is checked again inside the thread. Without it the cursor is null,
                // nothing is read, and empty results are still cached and delivered.
                val cursor = if (PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
                    resolver.query(
                        uri,
                        columns,
                        "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=?) AND ${MediaStore.Files.FileColumns.SIZE}>0",
                        arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()),
                        order
                    )
                } else {
                    null
                }
                // An empty result makes moveToFirst false, so the loop is skipped just as for a
                // null cursor.
                if (cursor?.moveToFirst() == true) {
                    val dataIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    val mimeIdx = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                    val sizeIdx = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
                    val durationIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)
                    val widthIdx = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)
                    val heightIdx = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
                    val dateModifiedIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
                    // In this do-while, continue jumps to the moveToNext condition, so a rejected
                    // row still advances the cursor.
                    do {
                        val duration = cursor.getLong(durationIdx)
                        // Media store durations are in milliseconds, so clips shorter than one
                        // second are dropped.
                        if (duration < 1000) {
                            continue
                        }
                        val size = cursor.getLong(sizeIdx)
                        // The size limit is 10 * 1024 = 10240 bytes, so a 9000-byte file is
                        // skipped.
                        if (size < 10 * 1024) {
                            continue
                        }
                        val mime = cursor.getString(mimeIdx)
                        if (mime.isNullOrEmpty()) {
                            continue
                        }
                        val path = cursor.getString(dataIdx)
                        if (path.isNullOrEmpty()) {
                            continue
                        }
                        // DATE_MODIFIED holds seconds, and the value is multiplied by 1000L below
                        // to give milliseconds, e.g. 5 becomes 5000.
                        val lastModify = cursor.getInt(dateModifiedIdx)
                        val tagFile = File(path)
                        // The indexed path may no longer point to a real file, so missing paths
                        // and directories are skipped.
                        if (!tagFile.exists() || !tagFile.isFile) {
                            continue
                        }
                        val dirFile = tagFile.parentFile ?: continue
                        // Groups are keyed by the bare folder name, so /a/Camera and /b/Camera
                        // share the key "Camera" and land in one list.
                        val dir = dirFile.name
                        // The first video seen in a folder creates that folder's list and
                        // registers it in the map.
                        val mediaList = allVideoMap[dir] ?: mutableListOf<LocalVideoData>().apply {
                            allVideoMap[dir] = this
                        }
                        val localVideoData = LocalVideoData(
                            path,
                            cursor.getInt(widthIdx),
                            cursor.getInt(heightIdx),
                            duration,
                            size,
                            lastModify * 1000L,
                            dir
                        )
                        mediaList += localVideoData
                        allVideoList += localVideoData
                    } while (cursor.moveToNext())
                }
                // After closing, the flat list is written as JSON to the LOCAL_VIDEO store under
                // LOCAL_VIDEO_LIST. This happens before the result is posted.
                cursor?.close()
                // 缓存本地视频数据
                "LOCAL_VIDEO".saveToCache("LOCAL_VIDEO_LIST", allVideoList)
                handler.post {
                    onResult.invoke(allVideoMap, allVideoList)
                }
            }.start()
        }
    }

    /**
     * 权限检测
     */
    private fun needStoragePermission(onPermissionError: () -> Unit, onNext: () -> Unit) {
        // When access is already held, onNext runs at once on the caller's thread. Otherwise it
        // runs from the permission request callback.
        val granted = PermissionUtils.isGranted(PermissionConstants.STORAGE)
        if (!granted) {
            PermissionUtils.permission(PermissionConstants.STORAGE)
                .callback { isAllGranted, _, deniedForever, _ ->
                    if (isAllGranted) {
                        onNext.invoke()
                    } else {
                        // 提示框
                        val topActivity = ActivityUtils.getTopActivity()
                        // The dialog's first action reports failure through onPermissionError. The
                        // second opens the app settings page only when some permission was denied
                        // forever, and it does not call onPermissionError.
                        DialogMsg.show(
                            topActivity.getString(R.string.photo_select_no_permission),
                            topActivity.getString(R.string.photo_select_cancel),
                            topActivity.getString(R.string.photo_select_permission_manual),
                            {
                                onPermissionError.invoke()
                            }, {
                                // 进设置手动开启
                                if (deniedForever.isNotEmpty()) {
                                    ToastUtils.showLong(R.string.video_permission_error)
                                    PermissionUtils.launchAppDetailsSettings()
                                }
                            })
                    }
                }
                .request()
        } else {
            onNext.invoke()
        }
    }

}
