/*
 * Lets the user pick an image from the device's media store or take a new photo, and hands the
 * chosen path back through a static callback, optionally after a square crop. A start method
 * stores the callback and opens the page, then initData checks camera and storage permission
 * before run() scans the media store on a pool thread. run() groups image paths by parent folder
 * name and posts back to the main thread, where the album and image lists and their adapters are
 * filled. Tapping an image, or a photo arriving from the camera, either calls onRes, which closes
 * the page when it returns true, or opens UCrop. A finished crop reaches onCropRes through
 * onActivityResult. The camera launcher must be registered in onCreate before anything else runs.
 */
package com.selmeno.base.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.hjq.bar.TitleBar
import com.selmeno.base.R
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.databinding.ActivitySelectPhotoBinding
import com.selmeno.base.databinding.ItemPhotoSelectAlbumBinding
import com.selmeno.base.databinding.ItemPhotoSelectBinding
import com.selmeno.base.util.CameraUtil
import com.selmeno.base.util.DialogMsg
import com.selmeno.base.util.GridSpaceDecoration
import com.selmeno.base.util.ThreadPoolManager
import com.selmeno.base.util.expand.load
import com.selmeno.base.util.expand.loadRound
import com.selmeno.base.util.expand.makeGone
import com.selmeno.base.util.expand.setTextColorRes
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * 图片选择和结果返回通用类 - 选择和拍摄
 */
class PhotoSelectResultActivity : BaseActivity<ActivitySelectPhotoBinding>(), Runnable, CameraUtil.OnCameraListener {
    /**
     * Held statically so the page can hand results back without passing a callback through the
     * Intent. A later start replaces the callback for every open instance of this page, and
     * closing the page clears it.
     */
    companion object {
        // 结果回调
        private var onRes: ((String) -> Boolean)? = null
        /**
         * Only called from onActivityResult after a crop; pages opened through start never crop,
         * so they report through onRes instead.
         */
        private var onCropRes: ((String) -> Unit)? = null

        /**
         * 选择的结果返回通用方法
         * @param context
         * @param mRes 选择的图片路径回调，返回 true 表示关闭当前选择页面
         */
        fun start(context: Context, mRes: (String) -> Boolean) {
            // No CROP extra is added here, so isCrop reads false and both image taps and new
            // photos go to this callback.
            onRes = mRes
            context.startActivity(Intent(context, PhotoSelectResultActivity::class.java))
        }

        /**
         * 拍摄/选择并裁剪结果
         */
        fun startOfCrop(context: Context, mRes: (String) -> Unit) {
            onCropRes = mRes
            // isCrop reads this extra lazily; with it set, taps and new photos go to startCrop and
            // the result reaches onCropRes, never onRes.
            context.startActivity(Intent(context, PhotoSelectResultActivity::class.java).apply {
                putExtra("CROP", true)
            })
        }
    }

    // 返回页面时是否需要重新检测权限
    var isToEnablePermissions = false

    // 图片列表-当前展示
    private val mImgList = mutableListOf<String>()

    // 相册目录列表
    private val mAlbumList = mutableListOf<AlbumBean>()

    // 所有相册映射
    private val mAllAlbumMap = hashMapOf<String, MutableList<String>>()

    /**
     * Built on first use over mImgList, the same list the item click handler indexes by position.
     */
    private val imgAdapter by lazy { ImgAdapter() }

    /**
     * Built over mAlbumList; the album click handler indexes that list by position and uses the
     * entry's name as the key into mAllAlbumMap.
     */
    private val mAlbumListAdapter by lazy { ImgAlbumAdapter() }

    // 是否要裁剪
    private val isCrop by lazy { intent.getBooleanExtra("CROP", false) }
    /**
     * Null until onCreate runs; onClickOfShoot does nothing while it is null.
     */
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, since an activity result launcher has to be registered
        // before the activity reaches STARTED. This page is passed as the listener, so results
        // come back through onSelected and onError.
        cameraLauncher = CameraUtil.registeredOnActivityCreate(this, this)
        super.onCreate(savedInstanceState)
    }

    /**
     * 设置状态栏
     */
    override fun initStateBar() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.setNavBarColor(this, Color.WHITE)
        BarUtils.setNavBarLightMode(this, true)
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        // 状态栏
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // The status bar is made transparent in initStateBar, so both the content and the album
        // list are padded down by its height to avoid being drawn under it.
        mBinding.llDev.setPadding(0, statusBarHeight, 0, 0)
        mBinding.listPhotoAlbum.setPadding(0, statusBarHeight, 0, 0)

        // 标题
        mBinding.titleBar.title = getString(R.string.photo_select_title)

        mBinding.list.apply {
            // Three columns per row.
            layoutManager = GridLayoutManager(this@PhotoSelectResultActivity, 3)
            adapter = imgAdapter
            // 间隔
            val itemOffset = ConvertUtils.dp2px(1f)
            addItemDecoration(GridSpaceDecoration(itemOffset, false))
        }
        // position is taken within mImgList, which holds whichever album is currently shown.
        imgAdapter.setOnItemClickListener { _, _, position ->
            // 当前图片
            val nowPhoto = mImgList[position]
            // 是否需要裁剪
            if (isCrop) {
                // 裁剪工具
                startCrop(nowPhoto)
            } else {
                // A null callback makes the tap do nothing; the page closes only when the callback
                // returns true.
                onRes?.run {
                    if (this(nowPhoto)) {
                        finish()
                    }
                }
            }
        }
        // 列表相册分类
        mBinding.listPhotoAlbum.apply {
            layoutManager = LinearLayoutManager(this@PhotoSelectResultActivity)
            adapter = mAlbumListAdapter
        }

        // Every album flag is reset and only the tapped one is set, so exactly one title is drawn
        // in the hint color. The image grid then switches to that album's paths, looked up by its
        // name.
        mAlbumListAdapter.setOnItemClickListener { _, _, position ->
            mAlbumList.forEach {
                it.isNow = false
            }
            // 选中状态-改变
            mAlbumList[position].isNow = true
            // 更新图片列表
            imgAdapter.setList(mAllAlbumMap[mAlbumList[position].name])
            // 刷新相册列表
            mAlbumListAdapter.notifyDataSetChanged()
            // 关闭相册选择列表
            onClickOfHideMenu(null)
        }
        // 默认收起相册选择列表
        mBinding.cslAlbum.transitionToStart()
    }

    /**
     * Requests permissions if needed and starts the scan only once camera and storage are both
     * granted. A partial grant or a denial shows a dialog 500 ms later: cancel closes the page,
     * while confirm either asks again by calling initData or, after a permanent denial, opens the
     * app's settings and sets isToEnablePermissions so onResume runs this again.
     */
    override fun initData() {
        // 检测权限
        if (!PermissionUtils.isGranted(PermissionConstants.CAMERA, PermissionConstants.STORAGE)) {
            // Both groups are requested together; the callback's isAllGranted is true only when
            // every one was granted.
            PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE)
                .callback { isAllGranted, _, deniedForever, _ ->
                    // 是否同意所有权限
                    if (isAllGranted) {
                        ThreadPoolManager.getInstance().execute(this@PhotoSelectResultActivity)
                    } else {
                        // 延迟弹出提示
                        mBinding.root.postDelayed({
                            // 拒绝
                            DialogMsg.show(
                                getString(R.string.photo_select_no_permission),
                                getString(R.string.photo_select_cancel),
                                getString(R.string.photo_select_permission_manual),
                                {
                                    // Cancelling the dialog closes the page without any result.
                                    finish()
                                },
                                onConfirm = {

                                // 永久拒绝
                                if (deniedForever.isNotEmpty()) {
                                    ToastUtils.showLong(R.string.photo_select_error)
                                    // The user can only grant a permanently denied permission from
                                    // the system settings screen, so the check is deferred to
                                    // onResume.
                                    PermissionUtils.launchAppDetailsSettings()
                                    // 需要返回并且重新设置
                                    isToEnablePermissions = true
                                } else {
                                    // 重来
                                    initData()
                                }
                            })
                        }, 500)
                    }
                }.request()
            // Stops here so the scan starts only from the permission callback.
            return
        }
        // run() executes on a pool thread from ThreadPoolManager, which keeps the media query off
        // the main thread.
        ThreadPoolManager.getInstance().execute(this@PhotoSelectResultActivity)
    }

    /**
     * 扫描本地图片，比较耗时，不能在主线程，否则会卡死
     */
    override fun run() {
        // The folder map and shown list are emptied before each scan, since initData can start it
        // again after the dialog or a return from settings.
        mAllAlbumMap.clear()
        mImgList.clear()
        // 相册主列表
        val allImgList = mutableListOf<String>()
        // The "external" Files table covers every file type, so the selection below narrows it to
        // images.
        val uri = MediaStore.Files.getContentUri("external")
        val cr = contentResolver
        // Only _data, mime_type and _size are read below.
        val projection = arrayOf(
            "_id", "_data", "_display_name",
            "date_modified", "mime_type",
            "width", "height",
            "_size"
        )
        // Storage is checked again here; without it the cursor is null, nothing is found, and the
        // page still shows an empty grid and hides the loading layer.
        val cursor = if (PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
            // media_type 1 is MediaStore's image type; rows of size 0 are excluded and the newest
            // modified come first.
            cr.query(
                uri, projection, "(media_type=?) AND _size>0",
                arrayOf("1"),
                "date_modified DESC"
            )
        } else null
        if (cursor != null) {
            // moveToFirst returns false on an empty result, which skips the loop.
            if (cursor.moveToFirst()) {
                // 地址
                val pathIdx = cursor.getColumnIndex("_data")
                // 类型
                val mimeIdx = cursor.getColumnIndex("mime_type")
                // 文件大小
                val sizeIdx = cursor.getColumnIndex("_size")
                // 添加图片
                do {
                    // 跳过小于1kb的文件
                    if (cursor.getLong(sizeIdx) >= 1024) {
                        // Rows under 1024 bytes were skipped just above; a 800-byte file, for
                        // example, is never listed.
                        val mime = cursor.getString(mimeIdx)
                        val path = cursor.getString(pathIdx)
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(mime)) {
                            val file = File(path)
                            // Index entries whose file no longer exists, or which point at a
                            // directory, are skipped.
                            if (file.exists() && file.isFile) {
                                // 获取当前文件夹名字
                                val parentFile = file.parentFile
                                if (parentFile != null) {
                                    // Albums are keyed by folder name alone, so for example
                                    // /a/Camera and /b/Camera both land in one "Camera" album.
                                    val name = parentFile.name
                                    // Gets the folder's list or creates and stores it on first
                                    // sight of that folder.
                                    var photoList = mAllAlbumMap[name]
                                    if (photoList == null) {
                                        photoList = mutableListOf()
                                        mAllAlbumMap[name] = photoList
                                    }
                                    photoList.add(path)
                                    // 添加到全局
                                    allImgList.add(path)
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext())
            }
            // Closed on this thread once the rows are copied into plain lists.
            cursor.close()
        }
        // run() executes on a pool thread, so the lists behind the adapters and every view update
        // are posted to the main thread, here with a 500 ms delay.
        mBinding.root.postDelayed({
            // 相册列表更新
            if (mAllAlbumMap.isNotEmpty()) {
                // 添加图片展示
                if (allImgList.isNotEmpty()) {
                    // Shared lists are filled here on the main thread, where the adapters read
                    // them.
                    mImgList.addAll(allImgList)
                    // 添加相册目录图片
                    for ((key, value) in mAllAlbumMap) {
                        // Because the cursor is sorted by date_modified DESC, value[0] is the
                        // newest image of each folder and becomes its cover. A HashMap gives no
                        // fixed order, so folder albums may appear in any order after "all".
                        mAlbumList.add(AlbumBean(key, value.size, value[0]))
                    }
                    // 全部图片文件夹
                    val allKey = getString(R.string.photo_select_all)
                    // The "all" entry is added after the loop so it is not listed again as a
                    // per-folder album. It holds allImgList itself, while mImgList holds a copy of the
                    // same paths.
                    mAllAlbumMap[allKey] = allImgList
                    // 添加到第一
                    mAlbumList.add(0, AlbumBean(allKey, allImgList.size, allImgList[0], true))
                }
            }
            // 滚动到顶部再更新
            mBinding.list.scrollToPosition(0)
            // 更新列表
            imgAdapter.setList(mImgList)
            // The "all" album sits at index 0 and is flagged as current, matching the full list
            // just set on the image grid.
            mAlbumListAdapter.setList(mAlbumList)
            // 布局动画
            mBinding.list.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                this,
                R.anim.layout_fall_down
            )
            // The fall-down animation runs on the next layout of the grid.
            mBinding.list.scheduleLayoutAnimation()
            // 隐藏进度条
            mBinding.pbLoad.makeGone()
            // 淡出并隐藏加载层
            YoYo.with(Techniques.FadeOut)
                .duration(300)
                .onEnd {
                    // Runs even when no images were found, so an empty result still clears the
                    // loading layer.
                    mBinding.flLoad.makeGone()
                }.playOn(mBinding.flLoad)

        }, 500)
    }

    /**
     * 右上角相册判断选择事件
     */
    override fun onRightClick(titleBar: TitleBar?) {
        // 进入相册选择模式
        mBinding.cslAlbum.transitionToEnd()
    }


    /**
     * Called by CameraUtil after a shot. With mAlbumList empty, because the scan found nothing or
     * has not posted yet, the photo is neither listed nor returned.
     */
    override fun onSelected(file: File?) {
        if (file != null && !mAlbumList.isNullOrEmpty()) {
            // 第一个相册替换为最新的
            mAlbumList[0].size += 1
            mAlbumList[0].firstImg = file.path
            // The new path goes to the front of the "all" album, which keeps the newest-first
            // order; mImgList holds the shown album, so it gets the path only while "all" is shown.
            mAllAlbumMap[mAlbumList[0].name]?.add(0, file.path)

            // 当前展示的是第一个相册时刷新
            if (mAlbumList[0].isNow) {
                // 添加到最上
                mImgList.add(0, file.path)
                // Only the new top row is inserted in the grid, while the album list is redrawn
                // whole for the changed count and cover.
                imgAdapter.notifyItemInserted(0)
                mAlbumListAdapter.notifyDataSetChanged()
            }

            // 是否要裁剪
            if (isCrop) {
                // In crop mode the new photo goes straight to the cropper, as a tapped image
                // would.
                startCrop(file.path)
            } else {
                // As with a tap, a true result closes the page.
                onRes?.run {
                    if (this(file.path)) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * CameraUtil supplies the text, shown as a long toast.
     */
    override fun onError(details: String) {
        ToastUtils.showLong(details)
    }

    /**
     * 开始拍摄
     */
    fun onClickOfShoot(view: View) {
        // CameraUtil.run puts startCamera, declared inside CameraUtil, in scope as an extension on
        // the launcher.
        cameraLauncher?.let {
            CameraUtil.run { it.startCamera(this@PhotoSelectResultActivity, this@PhotoSelectResultActivity) }
        }
    }

    /**
     * 关闭选择相册菜单
     */
    fun onClickOfHideMenu(view: View?) {
        // Collapses the album panel; the view is nullable so the album click handler can call this
        // directly with null.
        mBinding.cslAlbum.transitionToStart()
    }

    override fun onResume() {
        super.onResume()
        // 重新检测权限
        if (isToEnablePermissions) {
            // Cleared before initData so the check runs once per return from settings.
            isToEnablePermissions = false
            initData()
        }
    }

    /**
     * 相册实体类
     * name 相册名称
     * size 相册里的照片数量
     * firstImg 相册文件夹中的第一张图/或者最后一张图
     * isNow 是否为当前相册
     */
    data class AlbumBean(
        val name: String, var size: Int,
        var firstImg: String,
        var isNow: Boolean = false
    )

    /**
     * 图片适配器
     */
    inner class ImgAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo_select, mImgList) {
        /**
         * Binds each grid cell to its path.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            val binding = ItemPhotoSelectBinding.bind(helper.itemView)
            // 加载图片
            binding.ivImg.load(item)
        }

    }


    /**
     * 相册列表分类适配器
     */
    inner class ImgAlbumAdapter :
        BaseQuickAdapter<AlbumBean, BaseViewHolder>(R.layout.item_photo_select_album, mAlbumList) {
        /**
         * The title shows the count, e.g. "Camera (12)", and the current album is drawn in the
         * hint color.
         */
        override fun convert(helper: BaseViewHolder, item: AlbumBean) {
            // 加载图片
            val binding = ItemPhotoSelectAlbumBinding.bind(helper.itemView)
            // The cover is the first path in the album, that is, its newest image.
            binding.ivIcon.loadRound(item.firstImg, 6)
            binding.tvTitle.text = item.name + " (${item.size})"

            // 选中当前的变色
            if (item.isNow) {
                binding.tvTitle.setTextColorRes(R.color.font_hint)
            } else {
                binding.tvTitle.setTextColorRes(R.color.font_main)
            }
        }

    }

    /**
     * 开始裁剪图片
     */
    private fun startCrop(nowPhoto: String) {
        // 获取Uri
        val sourceUri =
            UriUtils.file2Uri(File(nowPhoto))

        // 自定义裁剪之后的图片名字
        val destinationUri = Uri.fromFile(
            File(
                PathUtils.getAppDataPathExternalFirst(), System.currentTimeMillis()
                    .toString() + ".jpg"
            )
        )

        // 开始裁剪选择，只支持加载本地图片
        val uCrop = UCrop.of(sourceUri, destinationUri)
        // 参数配置
        val options = UCrop.Options()
        // 修改标题栏颜色
        options.setToolbarColor(Color.parseColor("#20242F"))
        // 修改状态栏颜色
        options.setStatusBarColor(Color.parseColor("#20242F"))
        // 设置toolbar按钮颜色
        options.setToolbarWidgetColor(Color.WHITE)
        // 设置底部控制栏是否隐藏
        options.setHideBottomControls(false)
        // 压缩格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        // 设置图片质量
        options.setCompressionQuality(100)
        // 自由裁剪-是否允许用户自己随意调节 false
        options.setFreeStyleCropEnabled(false)

        // 1:1
        uCrop.withAspectRatio(1f, 1f)
        // 最大区域大小
        uCrop.withMaxResultSize(500, 500)
        // 应用app设定的参数
        uCrop.withOptions(options)
        // 裁剪
        uCrop.start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the page open.
        if (resultCode == RESULT_OK && data != null) {
            // Only the UCrop request is handled; the camera result arrives through cameraLauncher
            // instead.
            when (requestCode) {
                // 裁剪编码
                UCrop.REQUEST_CROP -> {
                    // The output is the file chosen in startCrop: a square JPEG of at most 500 by
                    // 500 pixels, named by the current time in milliseconds, in the app's data
                    // directory.
                    val imgPath = UriUtils.uri2File(UCrop.getOutput(data)).path
                    onCropRes?.run { this(imgPath) }
                    // The page closes after a crop whether or not onCropRes is set.
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A closed page lets go of the callbacks, and of the callers they hold.
        if (isFinishing) {
            // isFinishing is false when the activity is destroyed for a configuration change, so
            // the callbacks survive a recreation.
            onRes = null
            onCropRes = null
        }
    }
}
