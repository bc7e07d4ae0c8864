/*
 * Base activity that gives every subclass a view binding, optional EventBus registration, title
 * bar callbacks and key routing to its fragments. onCreate sets the status bar style, installs the
 * lazily built binding as the content view, then calls initView, initData and initEvent in that
 * order, so all three can use the binding. A key event goes first to resumed BaseFragment
 * instances and only then to the default activity handling.
 */
package com.selmeno.base.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.selmeno.base.R
import com.selmeno.base.net.CommonModel
import com.selmeno.base.net.CommonView
import com.selmeno.base.util.ViewBindingUtil
import com.selmeno.base.util.expand.showDialogError
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), CommonView, OnTitleBarListener {

    /**
     * Called before super.onCreate, so the window style is set before any content exists; the
     * default turns on the status bar light mode.
     */
    protected open fun initStateBar() {
        BarUtils.setStatusBarLightMode(this, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.initStateBar()

        super.onCreate(savedInstanceState)
        // This is the first read of mBinding, so its lazy creation happens here.
        setContentView(mBinding.root)

        initView()

        initData()

        initEvent()

        // Pairs with the unregister in onDestroy; both read hasEvent, so it must return the same
        // value for the activity's whole lifetime.
        if (hasEvent()) {
            EventBus.getDefault().register(this)
        }

        // Only a view with id titleBar in this window gets the activity as listener; the safe call
        // skips layouts without one.
        findViewById<TitleBar>(R.id.titleBar)?.setOnTitleBarListener(this)

        // Tapping outside the inputs closes the soft keyboard
        contentView?.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
        }
    }

    abstract fun initView()

    open fun initData() {}

    open fun initEvent() {}

    override fun getLifecycleOwner(): BaseActivity<VB> {
        return this
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread from whatever thread
     * posts them.
     */
    protected val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    val mModel: CommonModel by lazy { CommonModel(this) }

    /**
     * Uses bindingLayout when a subclass returns one; otherwise ViewBindingUtil.create builds it
     * from this class and an inflater for this activity.
     */
    val mBinding: VB by lazy { bindingLayout() ?: ViewBindingUtil.create(javaClass, LayoutInflater.from(this)) }

    protected open fun bindingLayout(): VB? = null

    fun post(runnable: Runnable) {
        mHandler.post(runnable)
    }

    protected fun post(runnable: Runnable, delayMillis: Long) {
        mHandler.postDelayed(runnable, delayMillis)
    }

    val contentView: ViewGroup? get() = findViewById(android.R.id.content)

    protected open fun hasEvent(): Boolean = false

    /**
     * The title bar's left button closes the activity by default.
     */
    override fun onLeftClick(titleBar: TitleBar?) {
        finish()
    }

    override fun onTitleClick(titleBar: TitleBar?) {}

    override fun onRightClick(titleBar: TitleBar?) {}

    /**
     * Shows only errMsg in an error dialog; errCode is not displayed.
     */
    override fun onRequestError(errCode: String, errMsg: String) {
        showDialogError(errMsg)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Each resumed BaseFragment in this manager is tried in list order; the first that returns
        // true consumes the event, and later fragments and the activity's own handling never see
        // it.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment<*>) {
                if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) {
                    continue
                }
                if (fragment.dispatchKeyEvent(event)) {
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        if (hasEvent()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
