/*
 * Shows a bottom-aligned update dialog for an AppVersion. showDialog builds the CustomDialog
 * around this binder, and DialogX then calls onBind to fill the layout. The user can cancel the
 * dialog only when isVital is not true. The button hands the download URL to whichever app handles
 * ACTION_VIEW, starting it from the current top activity.
 */
package com.selmeno.core.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.selmeno.base.bean.AppVersion
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.core.R
import com.selmeno.core.databinding.DialogUpdateBinding

class DialogAppUpdate(var appVersion: AppVersion) : OnBindView<CustomDialog?>(R.layout.dialog_update) {
    companion object {
        fun showDialog(appVersion: AppVersion) {
            CustomDialog.build(DialogAppUpdate(appVersion))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setCancelable(appVersion.isVital != true)
                .setEnterAnimResId(R.anim.anim_dialogx_bottom_enter)
                .setMaskColor(ColorUtils.getColor(R.color.dialog_bg))
                .show()
        }
    }

    override fun onBind(dialog: CustomDialog?, v: View?) {
        // Binds nothing if the dialog or its custom view is null.
        val binding = DialogUpdateBinding.bind(dialog?.customView ?: return)
        binding.btnLogin._setOnClickListener {
            // Any throwable from parsing the URL or starting the activity, such as there being no
            // handler, is caught and reported with a toast, and the dialog stays open.
            try{
                // 弹跳转更新窗口
                val uri = Uri.parse(appVersion.downloadUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                ActivityUtils.getTopActivity().startActivity(intent)
            }catch (t: Throwable){
                t.printStackTrace()
                ToastUtils.showLong("获取下载链接失败,请重试!")
            }
        }
        binding.tvTitle.text = appVersion.versionStr
        // Literal backslash-n sequences become real line breaks, and a null upDoc sets null text.
        binding.tvInfo.text = appVersion.upDoc?.replace("\\n","\n")
    }
}
