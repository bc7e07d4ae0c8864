/*
 * Searches videos by keyword and shows the results in a grid that pages in as the user loads more.
 * Submitting from the action button or from the keyboard's search key resets the list and page,
 * records the key in nowSearchKey and calls refreshData. refreshData asks BaseApplication.nowModel
 * for page mPage of 30 results. Its callback fills mList, which the adapter reads in place, then
 * advances mPage and turns load-more on. Load-more then calls refreshData again for the next page.
 */
package com.selmeno.core.ui.activity.ability

import android.graphics.Color
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.selmeno.base.BaseApplication
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.readCache
import com.selmeno.base.util.expand._addOnTextChange
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.core.R
import com.selmeno.core.databinding.ActivitySearchBinding
import com.selmeno.core.ui.adapter.ModuleVideoAdapter2

class SearchActivity : BaseActivity<ActivitySearchBinding>(), OnRefreshLoadMoreListener {

    /**
     * Shared with the adapter and changed in place, so each change must be followed by
     * notifyDataSetChanged.
     */
    private val mList = ArrayList<ModuleVideoAdapter2.ModuleVideoBean>()
    private val adapter by lazy { ModuleVideoAdapter2(mList) }

    /**
     * Next page to request; starts at 1 and only grows after a non-empty reply.
     */
    private var mPage = 1


    override fun initView() {
        mBinding.list.layoutManager = GridLayoutManager(this, 6)
        mBinding.list.adapter = adapter
        mBinding.refresh.setOnRefreshLoadMoreListener(this)
        // Both gestures start off; load-more is only turned on once a page has come back
        // non-empty.
        mBinding.refresh.setEnableRefresh(false)
        mBinding.refresh.setEnableLoadMore(false)

        mBinding.etInput._addOnTextChange {
            if (it.isNotEmpty()) {
                mBinding.tvSearchAction.alpha = 1f
                mBinding.ivClose.alpha = 1f
            } else {
                mBinding.tvSearchAction.alpha = 0.3f
                mBinding.ivClose.alpha = 0f
            }
        }
        mBinding.ivClose._setOnClickListener {
            mBinding.etInput.setText(null)
        }

        // Routes the keyboard's search key to the same handler as the action button and consumes
        // that event.
        mBinding.etInput.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    mBinding.tvSearchAction.callOnClick()
                    return@setOnEditorActionListener true;
                }

                else -> {}
            }
            return@setOnEditorActionListener false;
        }

        mBinding.tvSearchAction._setOnClickListener {
            val key = mBinding.etInput.text.toString().trim()
            if (key.isEmpty()) {
                ToastUtils.showLong("请输入要搜索的视频关键字!")
                return@_setOnClickListener
            }
            // Resubmitting the current key does nothing, so the same results are never reloaded
            // twice in a row; a failed request clears the key, so the same key can be retried.
            if (nowSearchKey == key) {
                return@_setOnClickListener
            }
            KeyboardUtils.hideSoftInput(this)

            mBinding.etInput.clearFocus()

            // State is reset before the key is stored, so the reply for page 1 lands in an empty
            // list.
            mList.clear()
            mPage = 1
            adapter.notifyDataSetChanged()
            nowSearchKey = key
            mBinding.hint.showLoad()

            refreshData()
        }

        // Opens the keyboard on the input after the delay of 1000 given to post.
        post({
            KeyboardUtils.showSoftInput(mBinding.etInput)
        }, 1000)
    }

    private var nowSearchKey: String = ""

    private fun refreshData() {

        // When nowModelId is "0", no request is made and the empty tip appears after the delay of
        // 2000.
        if (BaseApplication.nowModelId == "0") {
            post({
                mBinding.hint.showIconTip(
                    R.mipmap.ic_empty_no_search,
                    "没有找到[$nowSearchKey]相关的内容\n请换个关键字再试吧~"
                )
            }, 2000)
            return
        }

        // Captured so the callback can compare it with the key current when the reply arrives.
        val key = nowSearchKey
        BaseApplication.nowModel?.searchVideoListByTag(
            key,
            mPage,
            30
        ) { isSuccess, message, list ->
            // A reply for a key that has since been replaced is dropped.
            if (key != nowSearchKey) return@searchVideoListByTag
            // Page 1 clears the list here as well, because onRefresh resets mPage without clearing
            // it.
            if (mPage == 1) {
                mList.clear()
            }
            if (isSuccess) {
                mBinding.hint.hide()
                list.forEach { item ->
                    if (!item.bgColor.isNullOrEmpty()) {
                        try {
                            mBinding.list.setBackgroundColor(Color.parseColor(item.bgColor))
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }

                    // An item's more entry is added ahead of its videos.
                    if (item.more != null) {
                        mList.add(ModuleVideoAdapter2.ModuleVideoBean(item.more!!))
                    }
                    item.list?.forEach { video ->
                        mList.add(ModuleVideoAdapter2.ModuleVideoBean(video,item.config))
                    }
                }
                adapter.notifyDataSetChanged()
                // Example: if page 1 holds two items, mPage becomes 2 and load-more is on. If page
                // 2 then comes back empty, the end-of-list toast shows, load-more turns off and
                // mPage stays 2.
                if (list.isEmpty() && mList.isEmpty()) {
                    mBinding.hint.showIconTip(
                        R.mipmap.ic_empty_no_search, "没有找到[$nowSearchKey]相关的内容\n请换个关键字再试吧~"
                    )
                } else if (list.isEmpty()) {
                    ToastUtils.showLong("到底了~")
                    mBinding.hint.hide()
                } else {
                    mBinding.hint.hide()
                }
                // Advance to the next page only after a non-empty result
                if (list.isNotEmpty()) {
                    mPage++
                    mBinding.refresh.setEnableLoadMore(true)
                } else {
                    mBinding.refresh.setEnableLoadMore(false)
                }

            } else {
                // Clearing the key lets the same key be submitted again.
                nowSearchKey = ""
                mBinding.refresh.setEnableLoadMore(false)
                mBinding.hint.showIconTip(
                    R.mipmap.ic_empty_model_error, "内容加载失败!\n${message}"
                )
            }
            // Both indicators are finished whichever gesture started the request.
            mBinding.refresh.finishRefresh()
            mBinding.refresh.finishLoadMore()
        }
    }

    //当前播放源id
    private var justId = ""

    override fun onResume() {
        super.onResume()
        justId = readCache("SYSTEM", "JUST_PLAYER_ID", "")
        // Rebinds every row after the cached player id is re-read.
        adapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Page reset only; the list is cleared when the page-1 reply arrives.
        mPage = 1
        refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Uses mPage as already advanced by the last non-empty reply.
        refreshData()
    }
}
