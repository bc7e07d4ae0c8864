/*
 * Lists the videos for one tag in a six-column grid titled with the tag name. The caller passes
 * the tag name and ID as extras. initView shows a loading hint and requests page 1, and later
 * pages come through load-more, which stays off until the first successful response. Each
 * load-more moves the page counter before its request, and page 1 clears the list when its
 * response arrives.
 */
package com.selmeno.core.ui.activity.ability

import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.selmeno.base.BaseApplication
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.readCache
import com.selmeno.core.R
import com.selmeno.core.databinding.ActivityCommonListHintRefreshBinding
import com.selmeno.core.ui.adapter.ModuleVideoAdapter2
import com.umeng.analytics.MobclickAgent

class VideoOfTagActivity : BaseActivity<ActivityCommonListHintRefreshBinding>(), OnRefreshLoadMoreListener {

    companion object {

        /**
         * The top activity serves as the context, so callers need not supply one.
         */
        fun start(
            tag: String,
            tagId: String
        ) {
            val activity = ActivityUtils.getTopActivity()
            val intent = Intent(activity, VideoOfTagActivity::class.java)
            intent.putExtra("TAG", tag)
            intent.putExtra("TAG_ID", tagId)
            activity.startActivity(intent)
        }

    }

    private val mList = ArrayList<ModuleVideoAdapter2.ModuleVideoBean>()
    private val adapter: ModuleVideoAdapter2 by lazy { ModuleVideoAdapter2(mList) }
    private var mPage = 1

    /**
     * Both can be null when the extras are missing. They are sent to the request as they are, and
     * only the title falls back to a placeholder.
     */
    private val tagName by lazy { intent.getStringExtra("TAG") }
    private val tagId by lazy { intent.getStringExtra("TAG_ID") }

    //获取唯一播放器ID
    private var justId = ""

    override fun initView() {

        mBinding.titleBar.setTitle(tagName ?: "未知标签")

        mBinding.hint.showLoad()
        mBinding.list.layoutManager = GridLayoutManager(this, 6)
        mBinding.list.adapter = adapter

        mBinding.refresh.setOnRefreshLoadMoreListener(this)
        mBinding.refresh.setEnableRefresh(false)
        mBinding.refresh.setEnableLoadMore(false)

        refreshData()

        MobclickAgent.onEventObject(
            ActivityUtils.getTopActivity(),
            "MODULE_TAG_PAGE",
            mapOf("MODULE_TAG_PAGE" to "标签页")
        )
    }

    /**
     * Asks for page mPage with a page size of 30. Each returned item adds its optional more entry
     * and then its videos, all sharing that item's config.
     */
    private fun refreshData() {
        BaseApplication.nowModel?.getTagVideoList(tagId, tagName, mPage, 30) { success, message, data ->

            if (mPage == 1) {
                mList.clear()
            }

            if (success) {
                mBinding.hint.hide()

                data.forEach { item ->

                    if (!item.bgColor.isNullOrEmpty()) {
                        try {
                            mBinding.list.setBackgroundColor(Color.parseColor(item.bgColor))
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }

                    item.more?.let { mList.add(ModuleVideoAdapter2.ModuleVideoBean(it)) }
                    item.list?.let { videos ->
                        videos.forEach { video ->
                            mList.add(ModuleVideoAdapter2.ModuleVideoBean(video, item.config))
                        }
                    }
                }

                adapter.notifyDataSetChanged()

                // Enabled after any successful response, even an empty one.
                mBinding.refresh.setEnableLoadMore(true)

                // The empty tip shows only when nothing is listed at all, so an empty later page
                // leaves the loaded rows visible.
                if (data.isEmpty() && mList.isEmpty()) mBinding.hint.showIconTip(
                    R.mipmap.ic_empty_no_tip, "没有找到该标签相关的内容哟!"
                )
            } else {
                // A failed later page is asked for again by the next load-more.
                if (mPage > 1) mPage--
                mBinding.hint.showIconTip(R.mipmap.ic_empty_model_error, "内容加载失败!\n$message")
            }

            // Both are called because the callback does not know which gesture started the
            // request.
            mBinding.refresh.finishRefresh()
            mBinding.refresh.finishLoadMore()
        }
    }

    override fun onResume() {
        super.onResume()

//全局
        justId = readCache("SYSTEM", "JUST_PLAYER_ID", "")
        adapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number moves forward before the request, and back if it fails.
        mPage++
        refreshData()
    }
}
