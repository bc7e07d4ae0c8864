/*
 * Lets the user pick a video from device storage and returns it to the caller. initData checks the
 * storage permission, then hands run to ThreadPoolManager. run queries MediaStore, keeps matching
 * files in allVideo and groups them in allAlbum by the name of the parent folder. A delayed block
 * on the view copies the results into mVideoList and albumList, which are the lists the two
 * adapters were built on. Tapping a video finishes with RESULT_OK and the Parcelable
 * LocalVideoBean under CommonKey.DATA, while tapping an album in the drawer swaps the grid
 * contents.
 */
package com.selmeno.base.common

import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.hjq.bar.TitleBar
import com.selmeno.base.R
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.databinding.ActivityLocalVideoBinding
import com.selmeno.base.databinding.ItemPhotoSelectAlbumBinding
import com.selmeno.base.databinding.ItemVideoLocalBinding
import com.selmeno.base.util.DialogMsg
import com.selmeno.base.util.GridSpaceDecoration
import com.selmeno.base.util.ThreadPoolManager
import com.selmeno.base.util.expand.conversionTime
import com.selmeno.base.util.expand.load
import com.selmeno.base.util.expand.loadRound
import com.selmeno.base.util.expand.makeGone
import com.selmeno.base.util.expand.setTextColorRes
import java.io.File
import java.util.Objects

class LocalVideoActivity : BaseActivity<ActivityLocalVideoBinding>(), Runnable {

    /**
     * Both adapters are created on mVideoList and albumList themselves, so those lists must be
     * changed in place, never reassigned, for notifyDataSetChanged to show the new contents.
     */
    private val videoAdapter by lazy { LocalVideoAdapter() }
    private val mAlbumListAdapter by lazy { ImgAlbumAdapter() }

    /**
     * The videos of the album being shown; click positions in the grid index straight into this
     * list.
     */
    private val mVideoList = mutableListOf<LocalVideoBean>()
    /**
     * Every video that passed the filters in run, in cursor order, newest modified first.
     */
    private val allVideo = mutableListOf<LocalVideoBean>()
    /**
     * Keyed by folder name alone, so two folders with the same name on different paths merge into
     * one album; being a HashMap, album order does not follow the query order.
     */
    private val allAlbum = HashMap<String, MutableList<LocalVideoBean>>()
    private val albumList = mutableListOf<AlbumBean>()
    /**
     * Set when the user is sent to the app settings screen, so onResume knows to check the
     * permission again once.
     */
    private var isToEnablePermissions = false


    override fun initStateBar() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.setNavBarColor(this, Color.WHITE)
        BarUtils.setNavBarLightMode(this, true)
    }

    override fun initView() {
        val statusHeight = BarUtils.getStatusBarHeight()
        // The status bar is made transparent in initStateBar, so both panels are pushed down by
        // its height to keep their content below it.
        mBinding.llDev.setPadding(0, statusHeight, 0, 0)
        mBinding.listPhotoAlbum.setPadding(0, statusHeight, 0, 0)
        //视频列表
        mBinding.list.layoutManager = GridLayoutManager(this, 2)
        mBinding.list.adapter = videoAdapter
        mBinding.list.addItemDecoration(GridSpaceDecoration(ConvertUtils.dp2px(1F), false))
        // setResult has to come before finish so the caller receives the chosen bean.
        videoAdapter.setOnItemClickListener { _, _, position ->
            val result = mVideoList[position]
            setResult(RESULT_OK, Intent().putExtra(CommonKey.DATA, result))
            finish()
        }

        //相册
        mBinding.listPhotoAlbum.layoutManager = LinearLayoutManager(this)
        mBinding.listPhotoAlbum.adapter = mAlbumListAdapter
        mAlbumListAdapter.setOnItemClickListener { _, _, position ->
            albumList.forEach {
                it.isNow = false
            }
            albumList[position].isNow = true
            // Clearing and refilling keeps the same list object that videoAdapter holds.
            mVideoList.clear()
            mVideoList.addAll(albumList[position].localVideoList)
            mAlbumListAdapter.notifyDataSetChanged()
            videoAdapter.notifyDataSetChanged()
            onClickOfHideMenu(null)
        }

        // The start state is the closed drawer: onRightClick moves it to the end to open it, and
        // onClickOfHideMenu moves it back to close it.
        mBinding.cslAlbum.transitionToStart()
    }

    override fun initData() {
        if (!PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
            // On refusal, a dialog is shown 500 ms later offering either to finish or to try
            // again.
            PermissionUtils.permission(PermissionConstants.STORAGE).callback { isAllGranted,
                                                                               _,
                                                                               deniedForever,
                                                                               _ ->
                if (isAllGranted) {
                    ThreadPoolManager.getInstance().execute(this)
                } else {
                    mBinding.root.postDelayed({
                        val alertMessage =
                            getString(R.string.photo_select_no_permission)
                        val alertButtonCancel = getString(R.string.photo_select_cancel)
                        val alertButtonOk =
                            getString(R.string.photo_select_permission_manual)
                        DialogMsg.show(
                            alertMessage,
                            alertButtonCancel,
                            alertButtonOk,
                            {
                                finish()
                            },
                            {
                                // When some permission is denied forever, the system will not
                                // prompt again, so the app settings are opened and onResume
                                // re-runs initData; otherwise initData simply requests again.
                                if (deniedForever.isNotEmpty()) {
                                    ToastUtils.showLong(com.selmeno.base.R.string.video_permission_error)
                                    PermissionUtils.launchAppDetailsSettings()
                                    isToEnablePermissions = true
                                } else {
                                    initData()
                                }

                            })
                    }, 500)

                }
            }.request()
        } else {
            ThreadPoolManager.getInstance().execute(this)
        }
    }

    override fun onRightClick(titleBar: TitleBar?) {
        // The album drawer does not open until at least one video has been loaded.
        if (allVideo.isEmpty()) return
        mBinding.cslAlbum.transitionToEnd()
    }

    override fun onResume() {
        super.onResume()
        if (isToEnablePermissions) {
            // The flag is cleared before initData so later resumes do not trigger another check.
            isToEnablePermissions = false
            initData()
        }
    }

    override fun run() {
        allAlbum.clear()
        allVideo.clear()
        val uri = MediaStore.Files.getContentUri("external")
        val cr = contentResolver
        // The index comments give column positions, but reads below look columns up by name with
        // getColumnIndex.
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,                   /* 0 */
            MediaStore.Files.FileColumns.DATA,                  /* 1 */
            MediaStore.Files.FileColumns.DISPLAY_NAME,          /* 2 */
            MediaStore.Files.FileColumns.DATE_MODIFIED,         /* 3 */
            MediaStore.Files.FileColumns.MIME_TYPE,             /* 4 */
            MediaStore.Video.Media.WIDTH,                       /* 5 */
            MediaStore.Video.Media.HEIGHT,                      /* 6 */
            MediaStore.Video.Media.SIZE,                        /* 7 */
            MediaStore.Video.Media.DURATION,                    /* 8 */
        )
        var cursor: Cursor? = null
        // Without the permission the cursor stays null, nothing is added, and the posted block
        // shows the empty hint.
        if (PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
            // Selects only rows whose media type is video with a size above zero, newest
            // DATE_MODIFIED first.
            cursor = cr.query(
                uri,
                projection,
                "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=?) AND ${MediaStore.Video.Media.SIZE}>0",
                arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()),
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"
            )
        }
        if (cursor != null && cursor.moveToFirst()) {
            val fileColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val mimeTypeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
            val fileSizeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
            val fileDurationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
            val fileWidthColumn = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)
            val fileHeightColumn = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)
            // In a do-while, continue jumps to the condition, so moveToNext still advances past
            // each skipped row.
            do {
                val duration = cursor.getLong(fileDurationColumn)
                // Videos shorter than 1000 ms and files under 10 * 1024 = 10240 bytes are skipped;
                // a 9000-byte clip never appears.
                if (duration < 1000) continue
                val size = cursor.getLong(fileSizeColumn)
                if (size < 10 * 1024) continue
                val mimeType = cursor.getString(mimeTypeColumn)
                if (StringUtils.isEmpty(mimeType)) continue
                val videoPath = cursor.getString(fileColumn)
                if (StringUtils.isEmpty(videoPath)) continue
                val file = File(videoPath)
                // Rows whose path no longer points to an existing regular file are dropped.
                if (file.exists() && file.isFile) {
                    // The album is the directory name, e.g. ".../DCIM/Camera/a.mp4" goes into
                    // "Camera"; a path with no parent is skipped.
                    var albumName = file.parentFile?.name ?: continue
                    var tempAlbum = allAlbum[albumName]
                    if (tempAlbum == null) {
                        tempAlbum = mutableListOf()
                        allAlbum[albumName] = tempAlbum
                    }
                    val width = cursor.getInt(fileWidthColumn)
                    val height = cursor.getInt(fileHeightColumn)
                    // The same bean object is put in both its album list and allVideo.
                    val video = LocalVideoBean(videoPath, width, height, duration, size)
                    tempAlbum?.add(video)
                    allVideo.add(video)
                }
            } while (cursor.moveToNext())
        }
        cursor?.close()
        // run() executes on the thread pool, so the lists behind the adapters, the adapters and the
        // views are updated from a runnable posted to the view, 500 ms later.
        mBinding.root.postDelayed({
            // Lists are filled only when something was found; otherwise the adapters keep empty
            // lists and the hint below is shown.
            if (!allAlbum.isNullOrEmpty() && !allVideo.isNullOrEmpty()) {
                mVideoList.addAll(allVideo)
                allAlbum.entries.forEach {
                    albumList.add(AlbumBean(it.key, it.value))
                }
                // An "all videos" entry sharing the allVideo list is placed first, after the
                // folder albums, and starts as the selected one.
                albumList.add(0, AlbumBean(getString(R.string.video_all), allVideo))
                albumList[0].isNow = true
            }
            mBinding.list.scrollToPosition(0)
            videoAdapter.setList(mVideoList)
            mAlbumListAdapter.notifyDataSetChanged()
            mBinding.list.layoutAnimation =
                AnimationUtils.loadLayoutAnimation(this, R.anim.layout_fall_down)
            mBinding.list.scheduleLayoutAnimation()
            // The progress bar hides at once, while the loading cover fades out over 300 ms and is
            // only made gone when the fade ends.
            mBinding.pbLoad.makeGone()
            YoYo.with(Techniques.FadeOut)
                .duration(300L)
                .onEnd { mBinding.flLoad.makeGone() }
                .playOn(mBinding.flLoad)
            if (allVideo.isEmpty()) {
                mBinding.hint.showIconTip(
                    R.mipmap.ic_empty_no_comment,
                    R.string.common_data_empty
                )
            } else {
                mBinding.hint.hide()
            }
        }, 500)
    }

    /**
     * Closes the album drawer; the view argument is not read, so album clicks call it with null.
     */
    fun onClickOfHideMenu(v: View?) {
        mBinding.cslAlbum.transitionToStart()
    }

    /**
     * One drawer entry: its title, the videos it holds and whether it is the album currently
     * shown.
     */
    class AlbumBean(
        var title: String,
        var localVideoList: MutableList<LocalVideoBean>,
        var isNow: Boolean = false
    )

    inner class LocalVideoAdapter :
        BaseQuickAdapter<LocalVideoBean, BaseViewHolder>(R.layout.item_video_local, mVideoList) {

        override fun convert(holder: BaseViewHolder, item: LocalVideoBean) {
            val viewBinding = ItemVideoLocalBinding.bind(holder.itemView)
            viewBinding.ivCover.load(item.videoPath)
            // MediaStore duration is in milliseconds and is narrowed to Int before formatting.
            viewBinding.tvDuration.text = item.videoDuration.toInt().conversionTime(false)
            // Shows the byte count in a fitting unit with two decimal places.
            viewBinding.tvFileSize.text = ConvertUtils.byte2FitMemorySize(item.videoSize, 2)
        }
    }

    inner class ImgAlbumAdapter :
        BaseQuickAdapter<AlbumBean, BaseViewHolder>(R.layout.item_photo_select_album, albumList) {

        override fun convert(holder: BaseViewHolder, item: AlbumBean) {
            val viewBinding = ItemPhotoSelectAlbumBinding.bind(holder.itemView)
            // The first video's path is used as the album cover; an empty album passes null.
            viewBinding.ivIcon.loadRound(item.localVideoList.getOrNull(0)?.videoPath, 6)
            // The title is followed by the video count, e.g. "Camera (12)".
            viewBinding.tvTitle.text = item.title + " (${item.localVideoList.size})"
            if (item.isNow) {
                viewBinding.tvTitle.setTextColorRes(R.color.font_hint)
            } else {
                viewBinding.tvTitle.setTextColorRes(R.color.font_main)
            }
        }
    }

    /**
     * Parcelable so it can travel in the result Intent; identity rests on videoPath alone.
     */
    class LocalVideoBean(
        val videoPath: String,
        val videoWidth: Int,
        val videoHeight: Int,
        val videoDuration: Long,
        val videoSize: Long
    ) : Parcelable {

        /**
         * Fields are read in exactly the order writeToParcel writes them; a null path becomes an
         * empty string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong()
        )

        companion object {

            // Builds a bean from a path with MediaMetadataRetriever; any RuntimeException,
            // including a NumberFormatException from parsing, stops reading, so fields already
            // parsed keep their values and the rest stay 0.
            fun newInstance(videoPath: String): LocalVideoBean {
                var videoWidth = 0
                var videoHeight = 0
                var videoDuration = 0L
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(videoPath)
                    val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    if (!width.isNullOrEmpty()) videoWidth = width.toInt()
                    val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    if (!height.isNullOrEmpty()) videoHeight = height.toInt()
                    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    if (!duration.isNullOrEmpty()) videoDuration = duration.toLong()
                } catch (_: RuntimeException) {

                } finally {
                    // release runs in finally so the retriever is freed on failure as well.
                    retriever.release()
                }
                // File.length gives 0 when the file does not exist.
                val videoSize = File(videoPath).length()
                return LocalVideoBean(
                    videoPath,
                    videoWidth,
                    videoHeight,
                    videoDuration,
                    videoSize
                )
            }

            // @JvmField exposes CREATOR as a static field, which is how the platform finds it when
            // unparcelling.
            @JvmField
            val CREATOR: Parcelable.Creator<LocalVideoBean> =
                object : Parcelable.Creator<LocalVideoBean> {
                    override fun createFromParcel(source: Parcel): LocalVideoBean {
                        return LocalVideoBean(source)

                    }

                    override fun newArray(size: Int): Array<LocalVideoBean?> {
                        return arrayOfNulls(size)
                    }

                }
        }

        /**
         * Two beans are equal when their paths match, whatever their size or duration; hashCode
         * hashes only the path to stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (other is LocalVideoBean) {
                return this.videoPath == other.videoPath
            }
            return false
        }

        override fun hashCode(): Int {
            return Objects.hash(videoPath)
        }

        override fun toString(): String {
            return videoPath
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here must match the read order in the Parcel constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.videoPath)
            dest.writeInt(this.videoWidth)
            dest.writeInt(this.videoHeight)
            dest.writeLong(this.videoDuration)
            dest.writeLong(this.videoSize)
        }
    }

}
