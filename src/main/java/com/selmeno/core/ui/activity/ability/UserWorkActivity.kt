/*
 * Shows one user's works: a header with name, avatar and a banner of background covers, above a
 * six-column grid of video entries fetched page by page. The caller passes ID, name and avatar as
 * extras, and the lazy fields read them with fallbacks. initView sets up the views and makes the
 * first request. Later pages come only from load-more, because pull-to-refresh is switched off.
 * Each response appends to the list the adapter holds, and the page counter moves on only after a
 * successful page that returned items.
 */
package com.selmeno.core.ui.activity.ability

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.stx.xhb.androidx.entity.BaseBannerInfo
import com.selmeno.base.BaseApplication
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.readCache
import com.selmeno.base.util.expand.load
import com.selmeno.base.util.expand.loadAvatar
import com.selmeno.core.R
import com.selmeno.core.databinding.ActivityUserWorkBinding
import com.selmeno.core.ui.adapter.ModuleVideoAdapter2
import com.selmeno.core.ui.adapter.ModuleVideoAdapter2.ModuleVideoBean
import com.umeng.analytics.MobclickAgent

/**
 * 用户作品列表
 */
class UserWorkActivity : BaseActivity<ActivityUserWorkBinding>(), OnRefreshLoadMoreListener {

    companion object {

        /**
         * Omitted arguments leave the extras null, so the lazy fields below fall back to an empty
         * ID, a placeholder name or an empty avatar.
         */
        fun start(
            context: Context,
            userID: String? = null,
            userName: String? = null,
            userAvatar: String? = null
        ) {
            val intent = Intent(context, UserWorkActivity::class.java)
            intent.putExtra("ID", userID)
            intent.putExtra("NAME", userName)
            intent.putExtra("COVER", userAvatar)
            context.startActivity(intent)
        }
    }

    private val userId by lazy { intent.getStringExtra("ID") ?: "" }
    private val userName by lazy { intent.getStringExtra("NAME") ?: "匿名用户" }
    private val userAvatar by lazy { intent.getStringExtra("COVER") ?: "" }

    /**
     * The next page to request. A failed or empty load-more leaves it unchanged, so the same page
     * is asked for again.
     */
    private var mPage = 1

    /**
     * The adapter is built on this same list, so new rows appear by adding here and calling
     * notifyDataSetChanged.
     */
    private val mList = ArrayList<ModuleVideoBean>()
    private val adapter: ModuleVideoAdapter2 = ModuleVideoAdapter2(mList)

    //获取唯一播放器ID
    private var justId = ""

    override fun initStateBar() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
    }

    override fun initView() {
        mBinding.tvUserName.text = userName
        mBinding.tvUserNameAfter.text = userName
        mBinding.tvInfo.text = "-"

        mBinding.ivUserAvatar.loadAvatar(userAvatar)
        mBinding.ivUserAvatarAfter.loadAvatar(userAvatar)

        // Posted so it runs after layout, when the title bar's measured height is known. For
        // example, 132 + 72 gives a 204 px header that covers both the title bar and the
        // transparent status bar.
        mBinding.flHeader.post {
            mBinding.flHeader.layoutParams.height = mBinding.titleBar.measuredHeight + BarUtils.getStatusBarHeight()
            mBinding.flHeader.requestLayout()
        }

        mBinding.titleBar.setOnTitleBarListener(this)
        mBinding.titleBarAfter.setOnTitleBarListener(this)

        // The placeholder stays when the user has no covers.
        mBinding.xBanner.setBannerPlaceholderImg(R.mipmap.ic_user_bg, ImageView.ScaleType.CENTER_CROP)
        mBinding.xBanner.loadImage { banner, model, view, position ->
            val bannerBean = model as BannerBean
            (view as ImageView).load(bannerBean.url)
        }

        mBinding.hintBox.showLoad()
        mBinding.refresh.setOnRefreshLoadMoreListener(this)
        // With refresh off, paging happens only through load-more. Load-more is enabled after the
        // first page that returns items.
        mBinding.refresh.setEnableRefresh(false)

        mBinding.list.layoutManager = GridLayoutManager(this, 6)
        mBinding.list.adapter = adapter

        refreshData()

        MobclickAgent.onEventObject(
            ActivityUtils.getTopActivity(),
            "MODULE_USER_PAGE",
            mapOf("MODULE_USER_PAGE" to "用户作品页")
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshData()
    }

    /**
     * Asks for page mPage with a page size of 30. On page 1 it also fetches the profile for the
     * work count and banner covers. If nowModel is null, no callback runs and the loading hint
     * stays up.
     */
    private fun refreshData() {
        if (mPage == 1) {
            BaseApplication.nowModel?.getUserInfo(userId) { userBean ->
                if (userBean != null) {
                    mBinding.tvInfo.text = "${userBean.videoCount}个作品"
                    if (!userBean.bgCover.isNullOrEmpty()) {
                        val data = mutableListOf<BannerBean>()
                        for (cover in userBean.bgCover!!) {
                            data.add(BannerBean(cover))
                        }
                        mBinding.xBanner.setBannerData(data)
                    }
                }
            }
        }

        BaseApplication.nowModel?.getUserVideoList(userId, mPage, 30) { success, message, data ->
            if (success) {
                if (data.isNotEmpty()) {
                    for (item in data) {

                        // An item with a color overrides the grid background, so the last parsable
                        // color in a page wins. Color.parseColor throws on unknown formats, and
                        // the catch keeps one bad value from dropping the rest of the page.
                        if (!item.bgColor.isNullOrEmpty()) {
                            try {
                                mBinding.list.setBackgroundColor(Color.parseColor(item.bgColor))
                            } catch (t: Throwable) {
                                t.printStackTrace()
                            }
                        }

                        // An item's more entry goes ahead of its videos, and each video carries
                        // that item's config.
                        if (item.more != null) {
                            mList.add(ModuleVideoBean(item.more!!))
                        }

                        item.list?.let {
                            for (video in it) {
                                mList.add(ModuleVideoBean(video, item.config))
                            }
                        }
                    }
                    mPage++
                    mBinding.refresh.setEnableLoadMore(true)
                } else {
                    // An empty page is treated as the end of the list.
                    mBinding.refresh.setEnableLoadMore(false)
                }
                adapter.notifyDataSetChanged()
            } else {
                ToastUtils.showLong(message)
            }
            // Runs on success and failure alike. Both finish calls are made because either gesture
            // may have started the request.
            mBinding.hintBox.hide()
            mBinding.refresh.finishRefresh()
            mBinding.refresh.finishLoadMore()
        }
    }

    /**
     * 实现XBanner提供的BaseBannerInfo接口
     */
    class BannerBean(var url: String) : BaseBannerInfo {
        /**
         * XBanner reads the image address here, and the loadImage callback loads the same url. The
         * title is always empty.
         */
        override fun getXBannerUrl(): String {
            return url
        }

        override fun getXBannerTitle(): String {
            return ""
        }

    }

    override fun onResume() {
        super.onResume()

//全局
        // Re-read from the global cache on each resume, then the whole list is rebound.
        justId = readCache("SYSTEM", "JUST_PLAYER_ID", "")
        adapter.notifyDataSetChanged()
    }
}
