/*
 * Searches for modules matching the ID passed in the intent, lists them in a six-column grid and
 * lets the user add one. initView starts a page-1 query through mModel.findModuleById, wraps each
 * result as an add-type bean, flags results already present in ModelCache, then hides the loading
 * hint or shows an empty tip. Tapping an item's add view marks it loading and, after a 2000 ms
 * delay, fetches the module info, stores the module in ModelCache and records whether the fetch
 * returned data. mList is mutated in place and followed by notifyDataSetChanged so the adapter
 * shows the change.
 */
package com.selmeno.core.ui.activity.system

import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.selmeno.base.bean.ModuleData
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.ModelCache
import com.selmeno.core.R
import com.selmeno.core.databinding.ActivityCommonListHintRefreshBinding
import com.selmeno.core.ui.adapter.ModuleManageAdapter
import com.selmeno.core.ui.adapter.ModuleManageBean

class FindModuleByIdActivity: BaseActivity<ActivityCommonListHintRefreshBinding>(), OnRefreshLoadMoreListener {
	
	/**
	 * Read once, on first use inside initView.
	 */
	private val modId: String by lazy {
		intent.getStringExtra("ID") ?: ""
	}
	
	private var mPage: Int = 1
	
	private var mList: ArrayList<ModuleManageBean> = ArrayList()
	
	private var adapter = ModuleManageAdapter(mList)
	
	override fun initView() {
		mBinding.titleBar.setTitle("添加模块")
		mBinding.hint.showLoad("正在检索模块")
		mBinding.list.layoutManager = GridLayoutManager(this, 6)
		mBinding.list.adapter = adapter
		mBinding.refresh.setOnRefreshLoadMoreListener(this)
		// Both pull gestures are off, so the list holds only the single page-1 result set.
		mBinding.refresh.setEnableRefresh(false)
		mBinding.refresh.setEnableLoadMore(false)
		
		// Snapshot of the cached modules, taken before the query, used to flag results already
		// added.
		val allModule = ModelCache.getAllModule()
		
		mModel.findModuleById(modId, mPage){ list: List<ModuleData> ->
			list.forEach {
				mList.add(ModuleManageBean(mModule = it, ModuleManageAdapter.TYPE_MANAGE_ADD))
			}
			// Marks a result as already loaded when its mid matches any module in
			// ModelCache.getAllModule().
			mList.forEach { bean: ModuleManageBean ->
				allModule.forEach { data: ModuleData ->
					if(bean.module?.mid == data.mid) {
						// Compares every result with every cached module, so n results and m
						// cached modules cost n times m checks.
						bean.isLoadSuccess = true
					}
				}
			}
			
			mBinding.hint.hide()
			adapter.notifyDataSetChanged()
			
			if (mList.isEmpty()) {
				mBinding.hint.showIconTip(R.mipmap.ic_empty_no_module, "没有找到相关的模块哦")
			}
		}
		
		adapter.addChildClickViewIds(R.id.tv_add)
		
		adapter.setOnItemChildClickListener { adapter, _, position ->
			
			val bean = mList[position]
			
			// Starts a fetch only when the item is neither added nor already waiting.
			if(!bean.isLoadSuccess && !bean.isLoad) {
				post({
					
					mModel.getModuleInfo(bean.module?.objectId ?: "") { data: ModuleData? ->
						bean.module?.toHome = "1"
						ModelCache.addModule(bean.module)
						bean.isLoad = false
						// Success means the info call returned a non-null ModuleData.
						bean.isLoadSuccess = data != null
						adapter.notifyDataSetChanged()
					}
					
				}, 2000)
			}
			
			// Set on every tap, so a second tap during the 2000 ms wait fails the check above and
			// schedules nothing.
			bean.isLoad = true
			adapter.notifyDataSetChanged()
		}
		
	}
	
	override fun onLoadMore(refreshLayout: RefreshLayout) {
	
	}
	
	override fun onRefresh(refreshLayout: RefreshLayout) {
	
	}
}
