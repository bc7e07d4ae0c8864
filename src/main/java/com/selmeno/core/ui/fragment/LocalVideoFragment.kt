/*
 * Shows the device's local videos in a two-column grid, grouped under day title rows, after the
 * storage permission is granted. initView sets up the list and calls tryReadData, which either
 * loads at once or shows a permission prompt whose outcome leads to onRefresh. onRefresh asks
 * AppUtil for the day-grouped videos and flattens them into mList, which is the same list the
 * adapter renders. The tryPermission flag links the permission dialog to onResume, so the fragment
 * retries after the user comes back from elsewhere.
 */
package com.selmeno.core.ui.fragment

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.selmeno.base.core.BaseFragment
import com.selmeno.base.data.LocalVideoData
import com.selmeno.base.util.DialogMsg
import com.selmeno.base.util.expand.conversionTime
import com.selmeno.base.util.expand.loadLocalVideoCover
import com.selmeno.core.R
import com.selmeno.core.data.HomeLocalVideoData
import com.selmeno.core.databinding.FragmentCommonListBinding
import com.selmeno.core.databinding.ItemVideoBinding
import com.selmeno.core.ui.activity.ability.PlayerActivity
import com.selmeno.core.util.AppUtil

class LocalVideoFragment : BaseFragment<FragmentCommonListBinding>(), OnRefreshLoadMoreListener {

    /**
     * Set when the user picks the dialog option that may send them to app settings; onResume then
     * retries reading once and clears it.
     */
    private var tryPermission: Boolean = false

    /**
     * One grid row: itemType 0 carries a day title and itemType 1 carries a video, matching the
     * layouts the adapter registers for those types.
     */
    inner class ListBean : MultiItemEntity {
        override var itemType: Int = 0
        var title: String? = null
        var videoData: LocalVideoData? = null

        constructor(title: String) {
            itemType = 0
            this.title = title
        }

        constructor(videoData: LocalVideoData) {
            itemType = 1
            this.videoData = videoData
        }
    }

    private val mList = ArrayList<ListBean>()
    /**
     * Built on mList itself, so onRefresh can clear and refill mList in place and only needs
     * notifyDataSetChanged.
     */
    private val adapter: LocalVideoAdapter by lazy {
        LocalVideoAdapter(mList)
    }

    override fun initView() {
        mBinding.root.showLoad()
        // Pull-to-refresh stays off until the first load ends, success or failure, and load-more
        // is never turned on here.
        mBinding.refresh.setEnableRefresh(false)
        mBinding.refresh.setEnableLoadMore(false)
        mBinding.refresh.setOnRefreshLoadMoreListener(this)
        mBinding.list.layoutManager = GridLayoutManager(context, 2)
        mBinding.list.adapter = adapter
        // Title rows span both grid columns
        adapter.setGridSpanSizeLookup { gridLayoutManager, viewType, position ->
            if (mList[position].itemType == 0) {
                2
            } else {
                1
            }
        }
        // Title rows have no videoData, so tapping one does nothing.
        adapter.setOnItemClickListener { adapter, view, position ->
            mList[position].videoData?.apply {
                PlayerActivity.start(videoPath, videoPath, true)
            }
        }
        tryReadData()
    }

    private fun tryReadData() {
        if (PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
            mBinding.root.showLoad()
            onRefresh(mBinding.refresh)
        } else {
            // Without permission, a tip with a button appears after 500 ms; the button requests
            // storage access, and a full grant goes straight to onRefresh.
            mBinding.root.postDelayed({
                mBinding.root.showButtonTip(R.mipmap.ic_empty_no_tip, "获取本地视频需要存储权限\n请授权后使用", "授权") {
                    PermissionUtils.permission(PermissionConstants.STORAGE).callback { isAllGranted, granted, deniedForever, denied ->
                        if (isAllGranted) {
                            onRefresh(mBinding.refresh)
                        } else {
                            // On denial, a dialog is shown on the current top activity after 600
                            // ms: one choice runs tryReadData again, and the other sets
                            // tryPermission and, if any permission was denied forever, shows a
                            // toast and opens the app's settings page.
                            Handler(Looper.getMainLooper()).postDelayed({
                                val topActivity: Activity = ActivityUtils.getTopActivity()
                                DialogMsg.show(topActivity
                                    .getString(com.selmeno.base.R.string.photo_select_no_permission), topActivity
                                    .getString(com.selmeno.base.R.string.photo_select_cancel), topActivity
                                    .getString(com.selmeno.base.R.string.photo_select_permission_manual), {
                                    tryReadData()
                                }, {
                                    tryPermission = true
                                    if (deniedForever.isNotEmpty()) {
                                        ToastUtils.showLong(com.selmeno.base.R.string.video_permission_error)
                                        PermissionUtils.launchAppDetailsSettings()
                                    }

                                })
                            }, 600)
                        }
                    }
                        .request()
                }
            }, 500)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reading starts after a 1000 ms delay on the root view.
        mBinding.root.postDelayed({
            AppUtil.readHomeLocalVideoList(mBinding.root.context, { list: MutableList<HomeLocalVideoData> ->
                mList.clear()
                // Each day adds its title row followed by its video rows, for example two days
                // with 3 and 1 videos give 6 rows.
                for (day in list) {
                    mList.add(ListBean(day.date))
                    for (video in day.videoList) {
                        mList.add(ListBean(video))
                    }
                }
                adapter.notifyDataSetChanged()
                mBinding.refresh.finishRefresh()
                mBinding.refresh.setEnableRefresh(true)
                // On success the loading view is hidden 500 ms after the list is updated; on
                // failure it is hidden at once after a toast.
                mBinding.root.postDelayed({
                    mBinding.root.hide()
                }, 500)
            }, {
                ToastUtils.showLong("获取本地视频失败,请授予存储权限后使用")
                mBinding.refresh.finishRefresh()
                mBinding.refresh.setEnableRefresh(true)
                mBinding.root.hide()
            })

        }, 1000)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onResume() {
        super.onResume()
        // Retries only once per settings round trip, because the flag is cleared right after.
        if (tryPermission) {
            tryReadData()
            tryPermission = false
        }
    }

    class LocalVideoAdapter(data: MutableList<ListBean>) : BaseMultiItemQuickAdapter<ListBean, BaseViewHolder>(data) {
        init {
            addItemType(0, R.layout.item_title)
            addItemType(1, R.layout.item_video)
        }

        override fun convert(helper: BaseViewHolder, item: ListBean) {
            when (item.itemType) {
                0 -> {
                    helper.setText(R.id.tv_title, item.title)
                }
                1 -> {
                    // The video row is bound to the existing item view, and the fields come from
                    // the row's LocalVideoData; the size is shown with 2 decimal places.
                    val binding = ItemVideoBinding.bind(helper.itemView)
                    item.videoData?.apply {
                        binding.ivCover.loadLocalVideoCover(videoPath)

                        binding.tvSize.text = ConvertUtils.byte2FitMemorySize(videoSize, 2)
                        binding.tvDuration.text = videoDuration.toInt().conversionTime(false)
                        binding.tvInfo.text = album

                        // Parity uses the position in the whole list, title rows included: with a
                        // title at 0 and videos at 1 and 2, position 1 gets 1 dp on the left and
                        // 0.5 dp on the right, and position 2 gets the reverse.
                        if (helper.layoutPosition % 2 == 0) {
                            binding.root.setPadding(ConvertUtils.dp2px(0.5f), ConvertUtils.dp2px(0.5f), ConvertUtils.dp2px(1f), ConvertUtils.dp2px(0.5f))
                        } else {
                            binding.root.setPadding(ConvertUtils.dp2px(1f), ConvertUtils.dp2px(0.5f), ConvertUtils.dp2px(0.5f), ConvertUtils.dp2px(0.5f))
                        }
                    }
                }
            }
        }
    }

}
