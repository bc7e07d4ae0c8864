/*
 * Launches the system camera to capture a photo into a timestamped file and returns that file
 * through OnCameraListener. registeredOnActivityCreate must be called while the activity is being
 * created. startCamera, called later on the launcher it returns, stores the target in the file
 * field before launching, and the result callback reads that field back. Missing camera or storage
 * permission is requested first, and startCamera calls itself again once the permission is
 * granted.
 */
package com.selmeno.base.util

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CameraUtil {
    /**
     * onError is only called when the camera cannot be launched, and a canceled capture calls
     * neither method.
     */
    interface OnCameraListener {
        fun onSelected(file: File?)
        fun onError(details: String)
    }

    //创建一个临时保存文件
    private var file: File? = null
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun registeredOnActivityCreate(activity: FragmentActivity, listener: OnCameraListener): ActivityResultLauncher<Intent> {
        return activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            if (resultCode == Activity.RESULT_OK) {
                // On success the file goes to the media scanner so it shows up in the gallery, and
                // the result code is passed on to the activity's own caller.
                file?.apply {
                    MediaScannerConnection.scanFile(activity.applicationContext, arrayOf(path), null, null)
                    activity.setResult(resultCode)
                    listener.onSelected(this)
                }
            }
        }
    }

    //加以Tip拒绝后再提示
    fun ActivityResultLauncher<Intent>.startCamera(activity: FragmentActivity, listener: OnCameraListener) {
        if (PermissionUtils.isGranted(PermissionConstants.CAMERA, PermissionConstants.STORAGE)) {
            val cameraIntent = Intent().apply { action = MediaStore.ACTION_IMAGE_CAPTURE }
            //判断APP是否存在对应的Activity
            if (cameraIntent.resolveActivity(activity.packageManager) != null) {
                if (PermissionUtils.isGranted(PermissionConstants.STORAGE, PermissionConstants.CAMERA)) {
                    file = createCameraFile(false)
                    val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(activity, activity.packageName + ".provider", file!!)
                    } else {
                        Uri.fromFile(file)
                    }
                    cameraIntent.apply {
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    }

                    launch(cameraIntent)
                } else {
                    listener.onError("相机启动失败")
                }
            } else {
                listener.onError("相机启动失败")
            }
        } else {
            //没有Tip,直接请求权限
            PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE).callback { isAllGranted, granted, deniedForever, denied ->
                if (activity.isDestroyed) {
                    return@callback
                }
                if (isAllGranted) {
                    startCamera(activity, listener)
                } else {
                    // After half a second a dialog explains the refusal. Confirming retries the
                    // request when nothing was denied permanently, and otherwise opens the app
                    // settings page, since a permanent denial can only be undone there.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            DialogMsg.show(message = "相关权限被禁止,请手动开启权限后使用",
                                cancel = "取消",
                                confirm = "手动授权",
                                onCancel = {},
                                onConfirm = {
                                    if (deniedForever.isNullOrEmpty()) {
                                        startCamera(activity, listener)
                                    } else {
                                        ToastUtils.showLong("请授予存储及相机权限")
                                        PermissionUtils.launchAppDetailsSettings()
                                    }
                                },

                                )
                        },
                        500,
                    )
                }
            }.request()
        }
    }

    /**
     * 创建调用相机后的图片文件
     */
    private fun createCameraFile(video:Boolean): File {
        // Falls back to the external storage root when DCIM/Camera is absent and cannot be
        // created. Names are IMG or VID, an underscore, a yyyyMMdd_HHmmss time, then .jpg or .mp4.
        var dir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ), "Camera"
        )

        if (!dir.exists() || !dir.isDirectory) {
            if (!dir.mkdirs()) {
                //目录创建失败,存放到系统默认目录
                dir = Environment.getExternalStorageDirectory()
            }
        }
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return File(dir, (if (video)"VID" else "IMG") +"_"+ timeStamp +  (if (video)".mp4" else ".jpg"))
    }

}
