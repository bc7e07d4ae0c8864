/*
 * Shows the signed-in user's own modules in a six-column grid and lets them publish, unpublish,
 * share or delete each one. initView sets up the list and pull-to-refresh, then either schedules
 * the first fetch or shows a login prompt. getModuleData asks mModel for one page, merges it into
 * mList and regroups the rows under published and unpublished title rows. Every menu action that
 * changes a module ends with autoRefresh, which runs onRefresh and reloads from page 1.
 */
package com.selmeno.core.ui.activity.system

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.bar.TitleBar
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.style.IOSStyle
import com.kongzue.dialogx.util.TextInfo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.selmeno.base.core.BaseActivity
import com.selmeno.base.util.DialogMsg
import com.selmeno.base.util.UserInfo
import com.selmeno.base.util.expand.showDialogLoading
import com.selmeno.base.util.expand.showDialogSuccess
import com.selmeno.base.util.expand.toActivity
import com.selmeno.core.R
import com.selmeno.core.databinding.ActivityCommonListHintRefreshBinding
import com.selmeno.core.ui.adapter.ModuleManageAdapter
import com.selmeno.core.ui.adapter.ModuleManageBean

/**
 * 模块用户页
 */
class ModuleUserActivity : BaseActivity<ActivityCommonListHintRefreshBinding>(),
    OnRefreshLoadMoreListener {
    //适配器字段
    private val mList = arrayListOf<ModuleManageBean>()
    /**
     * The adapter holds mList itself, so every change to mList must be followed by
     * notifyDataSetChanged to reach the grid.
     */
    private val adapter = ModuleManageAdapter(mList)

    //页码
    private var mPage = 1

    /**
     * The item click handler is set even when not logged in, but the list then stays empty, so it
     * never fires.
     */
    override fun initView() {
        //toolBar
        mBinding.titleBar.setTitle("我的模块")

        //List提示
        mBinding.hint.showLoad()

        //设置适配器
        mBinding.list.run {
            layoutManager = GridLayoutManager(this@ModuleUserActivity, 6)
            adapter = this@ModuleUserActivity.adapter
        }

        //设置刷新
        mBinding.refresh.run {
            setOnRefreshLoadMoreListener(this@ModuleUserActivity)
            setEnableRefresh(true)
            // Loading more stays off until getModuleData sees a full page of at least 20 items.
            setEnableLoadMore(false)
        }

        //判断是否登录
        if (UserInfo.isLogin()) {
            mBinding.titleBar.setRightTitle("导入模块")
            // The first fetch is scheduled through post with 1200 as the delay, while the loading
            // hint set above stays visible.
            post({
                //请求模块数据
                getModuleData()
            }, 1200)
        } else {
            // Clears the right title, but onRightClick still checks the login itself.
            mBinding.titleBar.setRightTitle("")
            mBinding.hint.showButtonTip(
                R.mipmap.ic_empty_no_login,
                "您还未登录\n请先登录再查看自己上传的模块吧~",
                "登录",
            ) { toActivity(this, LoginActivity::class.java) }
        }

        //点击事件
        adapter.setOnItemClickListener { _, _, position ->
            val bean = mList[position]
            // The menu depends on the module state: state 1 offers share and unpublish, and any
            // other value, null included, offers publish and delete.
            BottomMenu.show(
                if (bean.module?.state == 1) {
                    arrayOf("运行", "分享", "取消发布")
                } else {
                    arrayOf("运行", "发布", "删除")
                }
            ).apply {
                setStyle(IOSStyle.style())
                setTheme(DialogX.THEME.LIGHT)
                setCancelButton("取消")
                setMenuTextInfo(TextInfo().apply {
                    setBold(true)
                    setFontSize(16)
                    setFontColor(ContextCompat.getColor(this@ModuleUserActivity, R.color.theme_card))
                })
                setCancelTextInfo(TextInfo().apply {
                    setBold(true)
                    setFontSize(16)
                    setFontColor(ContextCompat.getColor(this@ModuleUserActivity, R.color.theme_card))
                })
                // Branches match on the shown label text, so a label changed in the arrays above
                // must also change here.
                setOnMenuItemClickListener { _, text, _ ->
                    when (text) {
                        "发布" -> {
                            DialogMsg.show(
                                "发布后通过模块ID可直接加载该模块\n请问是否继续发布?",
                                "取消",
                                "发布",
                                null,
                                {
                                    showDialogLoading("")
                                    // A missing objectId is sent as an empty string. The second
                                    // argument is the target state, 1 here and 0 when
                                    // unpublishing, matching the state == 1 check that picks the
                                    // menu.
                                    mModel.publishModule(bean.module?.objectId ?: "", 1) {
                                        showDialogSuccess("发布成功")
                                        // autoRefresh calls onRefresh, which resets mPage to 1, so
                                        // the module moves into its new group.
                                        mBinding.refresh.autoRefresh()
                                    }
                                }
                            )
                        }
                        "分享" -> {
                            startActivity(
                                IntentUtils.getShareTextIntent(
                                    "Hi,我制作了一个数据模块,里面可能有你想要的内容,下载[猿视频]输入模块id[${bean.module?.moduleShareId}]查看吧~"
                                )
                            )
                        }
                        "取消发布" -> {
                            //取消发布
                            DialogMsg.show(
                                "取消发布模块后将无法检索到该模块\n(已经加载模块的用户不受影响)\n请问是否继续操作?",
                                "取消",
                                "取消发布",
                                null,
                                {
                                    showDialogLoading("")
                                    mModel.publishModule(bean.module?.objectId ?: "", 0) {
                                        showDialogSuccess("操作成功")
                                        mBinding.refresh.autoRefresh()
                                    }
                                }
                            )
                        }
                        "删除" -> {
                            DialogMsg.show(
                                "删除后将无法恢复,是否继续删除该模块?",
                                "取消",
                                "删除",
                                null,
                                {
                                    showDialogLoading("")
                                    mModel.delModule(bean.module?.objectId ?: "") {
                                        showDialogSuccess("操作成功")
                                        mBinding.refresh.autoRefresh()
                                    }
                                }
                            )
                        }
                        "运行" -> {
                            ToastUtils.showLong("功能即将开放")
                        }
                    }
                    false
                }
            }
        }
    }

    override fun onRightClick(titleBar: TitleBar?) {
        // Opens the upload screen only for a logged-in user.
        if (UserInfo.isLogin()) toActivity(this, UpModuleActivity::class.java)
    }

    //请求模块数据
    private fun getModuleData() {
        // On page 1 the old rows are dropped first. On later pages the new modules are added after
        // the existing rows, title rows included, before everything is regrouped.
        mModel.readMyModuleList(mPage) {
            //判断是否为第一页
            if (mPage == 1) mList.clear()
            val mListPublish = arrayListOf<ModuleManageBean>()
            val mListNotPublish = arrayListOf<ModuleManageBean>()

            //转换模块数据
            for (moduleData in it) {
                mList.add(ModuleManageBean(moduleData, ModuleManageAdapter.TYPE_MANAGE_SYS))
            }

            //切分数据
            for (bean in mList) {
                // Title rows are skipped so that the headers are rebuilt once, not repeated after
                // each merged page.
                if (bean.type != ModuleManageAdapter.TYPE_TITLE) {
                    if (bean.module?.state == 1) {
                        mListPublish.add(bean)
                    } else {
                        mListNotPublish.add(bean)
                    }
                }
            }

            //塞入数据
            mList.clear()
            if (mListPublish.isNotEmpty()) {
                mList.add(ModuleManageBean("已发布"))
                mList.addAll(mListPublish)
            }
            if (mListNotPublish.isNotEmpty()) {
                mList.add(ModuleManageBean("未发布"))
                mList.addAll(mListNotPublish)
            }
            mBinding.hint.hide()
            adapter.notifyDataSetChanged()

            //判断是否为空,为空展示页按钮
            if (mList.isEmpty()) {
                mBinding.hint.showButtonTip(
                    R.mipmap.ic_empty_no_module,
                    "您还未上传过任何模块\n点击下方按钮制作自己的模块吧",
                    "上传",
                ) { toActivity(this, UpModuleActivity::class.java) }
            }

            //设置是否还可以加载更多
            mBinding.refresh.setEnableLoadMore(it.size >= 20)

            //结束刷新
            mBinding.refresh.finishRefresh()
            // Both finish calls are made because either a refresh or a load-more could have
            // started this fetch.
            mBinding.refresh.finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes getModuleData clear the old rows before it adds new ones.
        mPage = 1
        getModuleData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the fetch, so the request asks for the next page.
        mPage++
        getModuleData()
    }
}
