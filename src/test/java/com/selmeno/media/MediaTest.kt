/*
 * Covers local video listing, the player screen, the local video browser and the photo picker with
 * cropping and shooting, all under Robolectric. FakeMedia answers the app's MediaStore queries
 * under the "media" authority. Its rows are also written as real files under filesDir/dcim, so
 * both the queries and the app's file checks see them. Recorder takes the place of GSY's player
 * manager through PlayerFactory and keeps every URL and header map it is asked to play in a static
 * list, cleared before each test. Permissions are granted through the shadow app or refused from
 * utilcode's UtilsTransActivity. RecyclerView rows are read after forcing a measure and layout.
 */
package com.selmeno.media

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.selmeno.base.BaseApplication
import com.selmeno.base.common.CommonKey
import com.selmeno.base.common.LocalVideoActivity
import com.selmeno.base.common.PhotoSelectResultActivity
import com.selmeno.base.data.LocalVideoData
import com.selmeno.base.util.AppDataUtil
import com.selmeno.base.util.readList
import com.selmeno.base.util.saveToCache
import com.selmeno.core.MainActivity
import com.selmeno.core.R
import com.selmeno.core.ui.activity.ability.PlayerActivity
import com.selmeno.core.ui.activity.ability.UserWorkActivity
import com.selmeno.core.ui.activity.ability.VideoOfTagActivity
import com.selmeno.core.ui.fragment.LocalVideoFragment
import com.selmeno.model.FunModel
import com.selmeno.model.bean.OpenVideoBean
import com.selmeno.testing.AppTest
import com.selmeno.yuansp.TestActivity
import com.shuyu.gsyvideoplayer.cache.ICacheManager
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.yalantis.ucrop.UCropActivity
import java.io.File
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowEnvironment
import com.bumptech.glide.R as GR
import com.selmeno.base.R as BR
import com.selmeno.gsy.player.R as PR
import com.selmeno.widgets.R as WR

/** J3 local videos, J6 play a video, J21 local video browser, J22 pick, shoot and crop a photo. */
class MediaTest : AppTest() {

    /** MediaStore's files table: rows of the asked media_type with a size, newest first. */
    class FakeMedia : ContentProvider() {
        /**
         * Each row is a column map keyed by MediaStore column names.
         */
        private val rows = mutableListOf<Map<String, Any?>>()

        fun add(dir: File, name: String, type: Int, size: Long, modifiedSec: Long, duration: Long = 0, exists: Boolean = true): String {
            // Creates the parent folders and, unless exists is false, a one-byte file, so
            // existence checks pass while _size reports the given size. Type 3 rows are videos and
            // all others images. Returns the file path, which tests compare with what the app
            // reports.
            val file = File(dir, name).apply { parentFile!!.mkdirs(); if (exists) writeText("x") }
            rows += mapOf("_data" to file.path, "date_modified" to modifiedSec, "mime_type" to if (type == 3) "video/mp4" else "image/jpeg",
                "_size" to size, "duration" to duration, "media_type" to type)
            return file.path
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            // uri, selection and sort are ignored, and args must hold at least one value. Rows
            // whose media_type equals args[0] and whose _size is positive are kept, newest
            // date_modified first. Only the projected columns are returned, with null for a column
            // a row lacks.
            rows.filter { it["media_type"].toString() == args!![0] && it["_size"] as Long > 0 }
                .sortedByDescending { it["date_modified"] as Long }
                .forEach { row -> cursor.addRow(projection!!.map { row[it] }) }
            return cursor
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The media player the GSY stand-in makes: records what it was asked to play. */
    class Recorder : IPlayerManager {
        /**
         * Static so the test can read what the instance PlayerFactory created recorded; setUpMedia
         * clears it.
         */
        companion object { val played = mutableListOf<Pair<String, Map<String, String>>>() }

        override fun initVideoPlayer(context: Context?, url: String, mapHeadData: Map<String, String>?, looping: Boolean,
                                     cacheWithPlay: Boolean, cacheManager: ICacheManager?, listener: GSYMediaPlayerListener?) {
            // Missing headers become an empty map, so the pair always has a map to read.
            played += url to (mapHeadData ?: emptyMap())
        }

        override fun setDisplay(textureView: TextureView?) {}
        override fun start() {}
        override fun pause() {}
        override fun seekTo(time: Long) {}
        override fun getCurrentPosition() = 0L
        override fun getDuration() = 0L
        override fun getBufferedPercentage() = 0
        override fun release() {}
    }

    private lateinit var media: FakeMedia
    /**
     * Files land in dcim/<folders>/<name>; the app groups by the last folder, so old/Camera/b.mp4
     * falls under Camera.
     */
    private val dir get() = File(app.filesDir, "dcim")

    @Before
    fun setUpMedia() {
        // Registers the provider under the authority "media", which MediaStore content URIs use.
        media = Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        Recorder.played.clear()
        // Every player the app creates from here on is a Recorder.
        PlayerFactory.setPlayManager(Recorder::class.java)
    }

    @After
    fun resetStatics() {
        // Both are process-wide statics; resetting them keeps the player override and the loaded
        // module from reaching the next test.
        PlayerFactory.setPlayManager(null)
        BaseApplication.nowModel = null
    }

    private fun grantStorage() = shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Lowercase hex MD5, the form in which the signed URL and header are compared.
     */
    private fun md5(text: String) = EncryptUtils.encryptMD5ToString(text).lowercase()

    /**
     * Seconds since the epoch at 12:00 on the given day, in the default time zone, matching
     * date_modified's unit. The current milliseconds left in the Calendar are dropped by the
     * division by 1000.
     */
    private fun noon(day: Int): Long = Calendar.getInstance().run { set(2024, Calendar.MAY, day, 12, 0, 0); timeInMillis / 1000 }

    /**
     * Texts of all TextViews in the subtree, in the order tree() yields them.
     */
    private fun texts(view: View): List<String> = view.tree().filterIsInstance<TextView>().map { it.text.toString() }

    private fun RecyclerView.rows(): List<List<String>> {
        // Lays the list out at 1080x8000 so every row is bound; unbound rows would give null
        // holders below.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 8000)
        return (0 until adapter!!.itemCount).map { texts(findViewHolderForAdapterPosition(it)!!.itemView) }
    }

    /** The path each tile's image was asked to load from. */
    private fun RecyclerView.shownPaths(): List<String> {
        // Each tile must hold exactly one ImageView. The path is cut from the text of Glide's
        // request tag, between "[model=" and ", transcodeClass".
        rows()
        return (0 until adapter!!.itemCount).map { i ->
            val tile = findViewHolderForAdapterPosition(i)!!.itemView.tree().filterIsInstance<ImageView>().single()
            tile.getTag(GR.id.glide_custom_view_target_tag).toString().substringAfter("[model=").substringBefore(", transcodeClass")
        }
    }

    private fun RecyclerView.tapRow(position: Int) {
        rows()
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The next activity started for a result (plain starts are recorded there too, without a request code). */
    private fun askedForResult(page: Activity): ShadowActivity.IntentForResult {
        // Plain starts show up here with a negative request code and are skipped; running out of
        // recorded starts fails the test.
        while (true) {
            val ask = shadowOf(page).nextStartedActivityForResult ?: throw AssertionError("nothing was started for a result")
            if (ask.requestCode >= 0) return ask
        }
    }

    private fun localPage(main: MainActivity): View? = main.supportFragmentManager.fragments.firstOrNull { it is LocalVideoFragment }?.view

    /** The user refuses the request made through utilcode's see-through activity, and [answer]s what that activity then shows. */
    private fun refusePermissions(answer: (Activity) -> Unit = {}) {
        // Builds the permission activity from the intent the app just started and answers every
        // requested permission with -1 (denied). answer then acts on what the activity shows
        // before it is destroyed.
        val trans = Robolectric.buildActivity(UtilsTransActivity::class.java, nextStarted()).setup()
        val asked = shadowOf(trans.get()).lastRequestedPermission
        trans.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        answer(trans.get())
        trans.pause().stop().destroy()
        idle()
    }

    @Test
    fun homeListsLocalVideosByDayAndTapPlaysWithTags() {
        grantStorage()
        // Two videos fall on the 2nd, a 60 s newer than b, and one on the 1st. 3 shl 20 bytes
        // reads as 3.00MB, 20 * 1024 as 20.00KB and 65 000 ms as 01:05.
        val a = media.add(dir, "Camera/a.mp4", 3, 3 shl 20, noon(2), duration = 65_000)
        media.add(dir, "Movies/b.mp4", 3, 20 * 1024, noon(2) - 60, duration = 2_000)
        media.add(dir, "Camera/c.mp4", 3, 20 * 1024, noon(1), duration = 1_000)
        val main = launch(MainActivity::class.java).get()
        lateinit var list: RecyclerView
        waitUntil("local videos") {
            // The local page may not exist yet, so the lambda returns false until the page and a
            // filled adapter are there.
            list = localPage(main)?.findViewById(R.id.list) ?: return@waitUntil false
            list.adapter!!.itemCount > 0
        }
        // Each day header row is followed by that day's videos, newest first, each showing
        // duration, folder and size.
        assertEquals(listOf(listOf("2024-05-02"), listOf("01:05", "Camera", "3.00MB"), listOf("00:02", "Movies", "20.00KB"),
            listOf("2024-05-01"), listOf("00:01", "Camera", "20.00KB")), list.rows())

        // Row 1 is the newest video; the player shows its folder and size as tags, hides author
        // info and plays the file path.
        list.tapRow(1)
        val player = follow<PlayerActivity>(nextStarted())
        idle()
        assertEquals(listOf("Camera", "3.00MB"), texts(player.view(PR.id.ll_tag)))
        assertEquals(View.GONE, player.view<View>(PR.id.ll_author_info).visibility)
        assertEquals(a, Recorder.played.single().first)
    }

    @Test
    fun localVideoReadKeepsOnlyPlayableFilesByFolder() {
        grantStorage()
        val a = media.add(dir, "Camera/a.mp4", 3, 10 * 1024, noon(3), duration = 1_000)
        val b = media.add(dir, "old/Camera/b.mp4", 3, 50_000, noon(2), duration = 5_000)
        val c = media.add(dir, "Movies/c.mp4", 3, 50_000, noon(1), duration = 5_000)
        // short (999 ms), small (one byte under 10 * 1024), gone (no file) and the photo are all
        // left out of the result.
        media.add(dir, "Camera/short.mp4", 3, 50_000, noon(4), duration = 999)
        media.add(dir, "Camera/small.mp4", 3, 10 * 1024 - 1, noon(4), duration = 5_000)
        media.add(dir, "Camera/gone.mp4", 3, 50_000, noon(4), duration = 5_000, exists = false)
        media.add(dir, "Camera/photo.jpg", 1, 50_000, noon(4))
        var read: Pair<Map<String, List<LocalVideoData>>, List<LocalVideoData>>? = null
        // The result arrives asynchronously as a folder map plus the full list.
        AppDataUtil.readLocalVideo(app, { map, all -> read = map to all }, {})
        waitUntil("read") { read != null }
        assertEquals(listOf(a, b, c), read!!.second.map { it.videoPath })
        // b lies in old/Camera yet groups under Camera, by its immediate parent folder.
        assertEquals(mapOf("Camera" to listOf(a, b), "Movies" to listOf(c)), read!!.first.mapValues { e -> e.value.map { it.videoPath } })
        // date_modified in seconds comes back as milliseconds.
        assertEquals(noon(3) * 1000, read!!.second[0].lastModify)
        // The same list is also saved to the LOCAL_VIDEO cache.
        assertEquals(listOf(a, b, c), "LOCAL_VIDEO".readList("LOCAL_VIDEO_LIST", LocalVideoData::class.java).map { it.videoPath })
    }

    @Test
    fun homeAsksForStorageAndReadsAfterSettings() {
        media.add(dir, "Camera/a.mp4", 3, 20 * 1024, noon(2), duration = 5_000)
        val controller = launch(MainActivity::class.java)
        val main = controller.get()
        // Without storage permission the local page shows a retry tip instead of videos.
        waitUntil("permission tip") { localPage(main)?.findViewById<View>(WR.id.btn_retry)?.visibility == View.VISIBLE }
        val page = localPage(main)!!
        assertEquals("获取本地视频需要存储权限\n请授权后使用", page.findViewById<TextView>(WR.id.tv_hint_text)!!.text.toString())
        page.findViewById<View>(WR.id.btn_retry)!!.performClick()
        // Refusing brings up an explanation dialog. Its confirm is clicked and the permission is
        // granted as if in system settings. On resume the videos are read again: one day header
        // plus one video makes 2 rows.
        refusePermissions()
        idle(700)
        assertEquals("读取本地文件需要存储权限,请授权后使用", main.view<TextView>(BR.id.tv_info).text.toString())
        main.view<View>(BR.id.tv_confirm).performClick()
        grantStorage()
        controller.pause().resume()
        waitUntil("videos after settings") { page.findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount == 2 }

        // a pull after the permission was taken back, refused again, ends with a toast
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.refresh)!!
        // A pull after the permission is revoked asks again; refusing and cancelling the follow-up
        // dialog ends the pull with a toast.
        assertTrue(refresh.autoRefresh())
        idle(3000)
        refusePermissions { it.view<View>(BR.id.tv_cancel).performClick() }
        waitUntil("pull ended") { refresh.state == RefreshState.None }
        assertEquals("获取本地视频失败,请授予存储权限后使用", toast())
    }

    private fun loadTestModule() {
        "def".saveToCache("apiBase", backendUrl.trimEnd('/'))
        val model = FunModel()
        var ok: Boolean? = null
        model.initModel(javaClass.getResource("/module/test_module.js")!!.readText()) { s, _ -> ok = s }
        waitUntil("module init") { ok != null }
        assertTrue(ok!!)
        BaseApplication.nowModel = model
    }

    @Test
    fun onlineVideoPlaysModuleUrlWithSignedHeadersAndOpensTagAndAuthor() {
        loadTestModule()
        // TestActivity is launched before PlayerActivity.start, which receives no context.
        launch(TestActivity::class.java)
        PlayerActivity.start(OpenVideoBean().apply {
            videoId = "v1"; title = "Clip"; duration = 65; userId = "u1"; userName = "Tester"
            tagStr = listOf("Tag A", "Tag B"); tagId = listOf("ta", "tb")
        })
        val player = follow<PlayerActivity>(nextStarted())
        waitUntil("play") { Recorder.played.isNotEmpty() }
        val (url, headers) = Recorder.played.single()
        // The URL is the backend's play/v1.mp4 with a token and a sign equal to md5 of the
        // videoId. Header t must be within a minute of now, and s is md5 of t's characters at
        // indexes 3 to 7.
        assertTrue(url, url.startsWith(backendUrl + "play/v1.mp4?token=") && url.endsWith("&sign=" + md5("v1")))
        val t = headers.getValue("t")
        assertTrue(Math.abs(t.toLong() - System.currentTimeMillis()) < 60_000)
        assertEquals(md5(t.substring(3, 8)), headers["s"])
        // A duration of 65 in the bean shows as 01:05, and the author name gets an @ prefix.
        assertEquals(listOf("Clip", "@Tester", "01:05"), listOf(PR.id.title, PR.id.tv_avatar_name, PR.id.total).map { player.view<TextView>(it).text.toString() })
        val tags = player.view<ViewGroup>(PR.id.ll_tag)
        assertEquals(listOf("Tag A", "Tag B"), texts(tags))

        // The second tag opens its tag with its id; the author block opens the user's works with
        // id and name.
        tags.getChildAt(1).performClick()
        val tag = nextStarted()!!
        assertEquals(VideoOfTagActivity::class.java.name, tag.component!!.className)
        assertEquals(listOf("Tag B", "tb"), listOf(tag.getStringExtra("TAG"), tag.getStringExtra("TAG_ID")))
        player.view<View>(PR.id.ll_author_info).performClick()
        val user = nextStarted()!!
        assertEquals(UserWorkActivity::class.java.name, user.component!!.className)
        assertEquals(listOf("u1", "Tester"), listOf(user.getStringExtra("ID"), user.getStringExtra("NAME")))
    }

    @Test
    fun localVideoNeverReadPlaysWithoutTags() {
        launch(TestActivity::class.java)
        // A file never read into the local list plays from its path, with the tag row hidden.
        val path = media.add(dir, "Camera/unread.mp4", 3, 50_000, noon(1), duration = 5_000)
        PlayerActivity.start(path, path, true)
        val player = follow<PlayerActivity>(nextStarted())
        idle()
        assertEquals(View.GONE, player.view<View>(PR.id.ll_tag).visibility)
        assertEquals(path, Recorder.played.single().first)
    }

    private fun View.tap(text: String) {
        (tree().firstOrNull { it is TextView && it.text.toString() == text } ?: throw AssertionError("no $text")).performClick()
        idle()
    }

    @Test
    fun localVideoBrowserListsAlbumsAndTheirVideos() {
        grantStorage()
        media.add(dir, "Camera/a.mp4", 3, 3 shl 20, noon(3), duration = 65_000)
        val movie = media.add(dir, "Movies/b.mp4", 3, 20 * 1024, noon(2), duration = 2_000)
        media.add(dir, "Camera/c.mp4", 3, 20 * 1024, noon(1), duration = 1_000)
        val page = launch(LocalVideoActivity::class.java).get()
        val list = page.view<RecyclerView>(BR.id.list)
        // The browser lists all three videos newest first, showing size and then duration.
        waitUntil("videos") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf(listOf("3.00MB", "01:05"), listOf("20.00KB", "00:02"), listOf("20.00KB", "00:01")), list.rows())

        val menu = page.view<MotionLayout>(BR.id.csl_album)
        // Tapping the album title moves the MotionLayout menu towards its end state, progress 1.
        page.view<View>(BR.id.titleBar).tap("相册")
        assertEquals(1f, menu.targetPosition)
        val albums = page.view<RecyclerView>(BR.id.list_photoAlbum)
        // Album 0 holds all videos with their total, and the folders follow in any order; picking
        // Movies narrows the grid to its one video.
        val names = albums.rows().map { it.single() }
        assertEquals("所有视频 (3)", names[0])
        assertEquals(setOf("Camera (2)", "Movies (1)"), names.drop(1).toSet())
        albums.tapRow(names.indexOf("Movies (1)"))
        assertEquals(listOf(listOf("20.00KB", "00:02")), list.rows())
        // Tapping a video returns it as a LocalVideoBean with RESULT_OK and finishes the browser.
        list.tapRow(0)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(movie, shadowOf(page).resultIntent.getParcelableExtra<LocalVideoActivity.LocalVideoBean>(CommonKey.DATA)!!.videoPath)
        assertTrue(page.isFinishing)
    }

    @Test
    fun localVideoBrowserWithoutVideosShowsEmptyHintAndNoMenu() {
        grantStorage()
        // The only video is 500 ms long and gets filtered out, so the empty hint shows and the
        // album menu stays at 0.
        media.add(dir, "Camera/short.mp4", 3, 50_000, noon(1), duration = 500)
        val page = launch(LocalVideoActivity::class.java).get()
        waitUntil("empty hint") { page.window.decorView.findViewById<TextView>(WR.id.tv_hint_text)?.text?.toString() == "暂无数据" }
        page.view<View>(BR.id.titleBar).tap("相册")
        assertEquals(0f, page.view<MotionLayout>(BR.id.csl_album).targetPosition)
    }

    private fun grantAll() {
        grantStorage()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    private fun openPicker(crop: Boolean, onPick: (String) -> Boolean): Pair<PhotoSelectResultActivity, RecyclerView> {
        val host = launch(TestActivity::class.java).get()
        // The value returned by onPick decides whether the picker closes: true closes it, false
        // keeps it open.
        if (crop) PhotoSelectResultActivity.startOfCrop(host) { onPick(it) } else PhotoSelectResultActivity.start(host, onPick)
        val page = follow<PhotoSelectResultActivity>(nextStarted())
        val grid = page.view<RecyclerView>(BR.id.list)
        waitUntil("photos") { grid.adapter!!.itemCount > 0 }
        return page to grid
    }

    @Test
    fun photoPickerListsAlbumsAndHandsThePickedPathBack() {
        grantAll()
        // tiny (1 023 bytes) and the video are left out, so the albums count two photos.
        val p1 = media.add(dir, "Camera/p1.jpg", 1, 5_000, noon(3))
        val p2 = media.add(dir, "Shots/p2.jpg", 1, 5_000, noon(2))
        media.add(dir, "Camera/tiny.jpg", 1, 1023, noon(4))
        media.add(dir, "Camera/v.mp4", 3, 50_000, noon(4), duration = 5_000)
        val picked = mutableListOf<String>()
        val (page, grid) = openPicker(crop = false) { picked += it; picked.size == 2 }

        page.view<View>(BR.id.titleBar).tap("相册")
        val albums = page.view<RecyclerView>(BR.id.list_photoAlbum)
        val names = albums.rows().map { it.single() }
        assertEquals("所有图片 (2)", names[0])
        assertEquals(setOf("Camera (1)", "Shots (1)"), names.drop(1).toSet())
        albums.tapRow(names.indexOf("Shots (1)"))
        // The first pick returns false, so the picker stays open; the second returns true and
        // closes it.
        grid.tapRow(0)
        assertEquals(listOf(p2), picked)
        assertFalse(page.isFinishing)

        albums.tapRow(0)
        grid.tapRow(0)
        assertEquals(listOf(p2, p1), picked)
        assertTrue(page.isFinishing)
    }

    @Test
    fun croppedPhotoReachesTheCaller() {
        grantAll()
        val photo = File(media.add(dir, "Camera/p.png", 1, 5_000, noon(1)))
        // Overwrites the one-byte file with a real 40x20 PNG that the crop screen can decode.
        photo.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val cropped = mutableListOf<String>()
        val (page, grid) = openPicker(crop = true) { cropped += it; true }
        grid.tapRow(0)
        // The crop screen is built from the same intent the picker asked for; its done action is
        // tapped and its result fed back. The output is 20x20, square at the source's shorter
        // side.
        val ask = askedForResult(page)
        assertEquals(UCropActivity::class.java.name, ask.intent.component!!.className)
        val crop = Robolectric.buildActivity(UCropActivity::class.java, ask.intent).setup().get()
        crop.window.decorView.tap("完成")
        shadowOf(page).receiveResult(ask.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        val out = BitmapFactory.decodeFile(cropped.single())
        assertEquals(listOf(20, 20), listOf(out.width, out.height))
        assertTrue(page.isFinishing)
    }

    @Test
    fun shotPhotoReachesTheCallerAndTheGrid() {
        grantAll()
        // Reports external storage as mounted for the shoot flow.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // as on a device, DCIM lies inside the external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // Registers a camera activity for ACTION_IMAGE_CAPTURE so the picker has something to
        // start.
        val camera = ComponentName("cam.app", "cam.app.Shoot")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val photos = listOf(media.add(dir, "Camera/p2.jpg", 1, 5_000, noon(2)), media.add(dir, "Camera/p1.jpg", 1, 5_000, noon(1)))
        val picked = mutableListOf<String>()
        val (page, grid) = openPicker(crop = false) { picked += it; true }
        // The grid shows photos newest first.
        assertEquals(photos, grid.shownPaths())
        page.view<View>(BR.id.ll_shoot).performClick()
        val ask = askedForResult(page)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.intent.action)
        // Writes 2048 bytes to the output Uri the picker passed, as a camera would, then reports
        // RESULT_OK without data.
        val output = ask.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(output)!!.use { it.write(ByteArray(2048)) }
        shadowOf(page).receiveResult(ask.intent, Activity.RESULT_OK, null)
        // The shot comes back as a .jpg path and goes to the top of the all-photos grid.
        val shot = picked.single()
        assertTrue(shot, File(shot).length() == 2048L && shot.endsWith(".jpg"))
        assertEquals(listOf(shot) + photos, grid.shownPaths())
        assertTrue(page.isFinishing)
    }

    @Test
    fun shotWhileAFolderIsShownLeavesThatFoldersGrid() {
        grantAll()
        media.add(dir, "Camera/p1.jpg", 1, 5_000, noon(2))
        val other = media.add(dir, "Other/o1.jpg", 1, 5_000, noon(1))
        val picked = mutableListOf<String>()
        // onPick returns false, so the picker stays open after each pick.
        val (page, grid) = openPicker(crop = false) { picked += it; false }
        page.view<View>(BR.id.titleBar).tap("相册")
        val albums = page.view<RecyclerView>(BR.id.list_photoAlbum)
        albums.tapRow(albums.rows().map { it.single() }.indexOf("Other (1)"))
        // the camera hands over a new picture (the shoot flow itself is tested above)
        val shot = File(dir, "Camera/shot.jpg").apply { writeBytes(ByteArray(2048)) }
        // onSelected is called directly with a new file. The Other folder's grid keeps only its
        // own photo, and tapping it still picks that one.
        page.onSelected(shot)
        assertEquals(listOf(shot.path), picked)
        assertEquals(listOf(other), grid.shownPaths())
        grid.tapRow(0)
        assertEquals(other, picked.last())
    }
}
