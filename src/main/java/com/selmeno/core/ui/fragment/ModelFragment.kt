/*
 * Shows a module's home feed in a six-column grid. The module is looked up in ModelCache by the
 * "ID" argument, optionally refreshed from the server by its mid, and has its base64 core code
 * decoded. That code then initialises a fresh FunModel, after which home-list pages are loaded
 * into the adapter. Control runs initView → initModule → server or cache path → loadModule →
 * refresh, and the refresh listeners re-enter refresh through the shared page counter. mList is
 * the adapter's backing list and is changed in place before each notify.
 */
package com.selmeno.core.ui.fragment

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.EncodeUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.selmeno.base.BaseApplication
import com.selmeno.base.bean.ModuleData
import com.selmeno.base.core.BaseFragment
import com.selmeno.base.util.ModelCache
import com.selmeno.base.util.readCache
import com.selmeno.base.util.remove
import com.selmeno.core.R
import com.selmeno.core.databinding.FragmentCommonListBinding
import com.selmeno.core.ui.adapter.ModuleVideoAdapter2
import com.selmeno.core.ui.adapter.ModuleVideoAdapter2.ModuleVideoBean
import com.selmeno.model.FunModel

class ModelFragment : BaseFragment<FragmentCommonListBinding>(), OnRefreshLoadMoreListener {
    private val mList = ArrayList<ModuleVideoBean>()
    private val adapter by lazy { ModuleVideoAdapter2(mList) }
    private var modelId = ""
    private var modelData: ModuleData? = null
    private var funModel: FunModel? = null

    override fun initView() {

        // A new FunModel becomes the app-wide current model and is also kept here, so refresh
        // keeps using this instance even if nowModel is replaced later.
        BaseApplication.nowModel = FunModel()
        funModel = BaseApplication.nowModel

        // A missing argument gives "", which is still passed to ModelCache.getModule.
        modelId = arguments?.getString("ID") ?: ""
        modelData = ModelCache.getModule(modelId)
        mBinding.root.showLoad("正在检索模块更新")
        // Both gestures start disabled; load-more is switched on only after a page loads
        // successfully.
        mBinding.refresh.setEnableRefresh(false)
        mBinding.refresh.setEnableLoadMore(false)
        mBinding.refresh.setOnRefreshLoadMoreListener(this)
        mBinding.list.layoutManager = GridLayoutManager(context, 6)
        mBinding.list.adapter = adapter

        remove("SYSTEM", "JUST_PLAYER_ID")

        initModule()
    }

    private fun initModule() {
        // The server is asked only when the cached module has a non-empty mid; a null module or
        // empty mid goes straight to the cached copy.
        if (!modelData?.mid.isNullOrEmpty()) {
            mModel.getModuleInfoByMid(modelData?.mid!!) { data ->
                if (data != null) {
                    try {
                        // The server's coreCode comes base64-encoded; it is decoded before
                        // caching, and any decode failure lands in the catch and shows the error
                        // tip.
                        modelData = data
                        modelData?.coreCode =
                            EncodeUtils.base64Decode(modelData?.coreCode).toString(Charsets.UTF_8)
                        modelData?.toHome = "1"
                        ModelCache.addModule(modelData)
                        loadModule()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        mBinding.root.showIconTip(
                            R.mipmap.ic_empty_model_error,
                            "模块解码失败!\n[请检查模块编码及内容格式]"
                        )
                    }
                } else {
                    // A null server reply falls back to the cached module.
                    loadCacheModule()
                }
            }
        } else {
            loadCacheModule()
        }
    }

    private fun loadCacheModule() {
        try {
            // Core code without the config marker is still base64-encoded
            if (modelData?.coreCode?.indexOf("getModuleConfig") == -1) {
                // When modelData is null the comparison is null == -1, which is false, so decoding
                // is skipped and the null is passed on.
                modelData!!.coreCode =
                    EncodeUtils.base64Decode(modelData!!.coreCode).toString(Charsets.UTF_8)
            }
            ModelCache.addModule(modelData)
            loadModule()
        } catch (e: Throwable) {
            e.printStackTrace()
            mBinding.root.showIconTip(R.mipmap.ic_empty_model_error, "模块解码失败!\n[请检查模块编码及内容格式]")
        }
    }

    private fun loadModule() {
        mBinding.root.showLoad("正在初始化模块")
        BaseApplication.nowModel?.initModel(modelData?.coreCode?:"") { success, msg ->
            if (success) {
                mBinding.root.showLoad("正在获取首页数据")
                refresh()
            } else {
                // Retry waits two seconds, then restarts the whole chain, including the server
                // lookup.
                mBinding.root.showButtonTip(R.mipmap.ic_empty_model_error, "模块加载失败\n[$msg]", "重试") {
                    mBinding.root.postDelayed({
                        initModule()
                    },2000)
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        refresh()
    }

    private var page = 1
    private fun refresh() {
        funModel?.getHomeList(page, 30) { state, msg, list ->
            if (page == 1) {
                mList.clear()
            }
            adapter.notifyDataSetChanged()
            if (state) {
                mBinding.root.hide()
                // Each group adds its optional "more" entry, then one entry per video carrying the
                // group config; a group with more and three videos adds four items. The last valid
                // bgColor wins, and strings Color.parseColor rejects are ignored.
                for (listBean in list) {
                    if (!listBean.bgColor.isNullOrEmpty()) {
                        try {
                            mBinding.list.setBackgroundColor(Color.parseColor(listBean.bgColor))
                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                        }
                    }

                    listBean.more?.let { more ->
                        mList.add(ModuleVideoBean(more))
                    }
                    listBean.list?.let { videoList ->
                        for (videoListBean in videoList) {
                            mList.add(ModuleVideoBean(videoListBean, listBean.config))
                        }
                    }
                }
                adapter.notifyDataSetChanged()
                mBinding.refresh.setEnableLoadMore(true)
            } else {
                // Retry requests the same page number again.
                mBinding.root.showButtonTip(R.mipmap.ic_empty_model_error, msg, "重试") {
                    mBinding.root.showLoad()
                    refresh()
                }
            }
            // Both are finished because the callback does not know which gesture started the
            // request.
            mBinding.refresh.finishRefresh()
            mBinding.refresh.finishLoadMore()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads back the JUST_PLAYER_ID value that initView removed, then rebinds every item.
        BaseApplication.justId = readCache("SYSTEM", "JUST_PLAYER_ID", "")
        adapter.notifyDataSetChanged()
    }

}
