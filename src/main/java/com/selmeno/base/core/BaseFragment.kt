/*
 * Base fragment that inflates a view binding in onCreateView and defers initView, title bar wiring
 * and EventBus registration to the first resume of each view, then unregisters in onDestroy. Key
 * events come in through dispatchKeyEvent, called by the hosting BaseActivity or a parent
 * BaseFragment. They pass depth first through resumed child fragments before reaching this
 * fragment's onKeyDown or onKeyUp. Subclasses customise it through bindingLayout, hasEvent and the
 * overridable key and title bar callbacks.
 */
package com.selmeno.base.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.selmeno.base.R
import com.selmeno.base.net.CommonModel
import com.selmeno.base.net.CommonView
import com.selmeno.base.util.ViewBindingUtil
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment<VB : ViewBinding> : Fragment(), CommonView, OnTitleBarListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reassigned on every view creation, so after onDestroyView and a return from the back
        // stack, mBinding refers to the new view rather than the old one.
        mBinding = bindingLayout() ?: ViewBindingUtil.create(javaClass, inflater)
        return mBinding.root
    }

    // View setup is deferred to the first resume
    private var isLoad: Boolean = false

    override fun onResume() {
        super.onResume()
        // isLoad is reset when the view is destroyed, so initView and the title bar listener run on
        // the first resume of each view; EventBus registration happens once per instance.
        if (!isLoad) {
            isLoad = true
            initView()
            // Searches this fragment's own root, not the activity, so each fragment receives
            // clicks from its own bar only.
            mBinding.root.findViewById<TitleBar>(R.id.titleBar)?.setOnTitleBarListener(this)
            if (hasEvent() && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoad = false
    }

    abstract fun initView()

    override fun getLifecycleOwner(): BaseFragment<VB> {
        return this
    }

    protected val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Because it is lateinit, reading it before the first onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: VB
        protected set

    protected open fun bindingLayout(): VB? = null

    protected open fun hasEvent(): Boolean = false

    protected val mModel: CommonModel by lazy { CommonModel(this) }

    /**
     * Return true to consume the key; the default false lets the event go on to the activity's
     * normal dispatch.
     */
    open fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    open fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Empty here, unlike the activity's finish, so a fragment's left title button does nothing
     * unless a subclass overrides it.
     */
    override fun onLeftClick(titleBar: TitleBar?) {}

    override fun onTitleClick(titleBar: TitleBar?) {}

    override fun onRightClick(titleBar: TitleBar?) {}


    fun dispatchKeyEvent(event: KeyEvent): Boolean {

        // Children are tried before this fragment, so the deepest resumed BaseFragment acts first;
        // a child returning true for ACTION_DOWN keeps this fragment's onKeyDown from running.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is BaseFragment<*>
                && fragment.lifecycle.currentState == Lifecycle.State.RESUMED
            ) {
                if (fragment.dispatchKeyEvent(event)) return true
            }
        }

        // Actions other than down and up, such as ACTION_MULTIPLE, are reported as not handled.
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                onKeyDown(event.keyCode, event)
            }

            KeyEvent.ACTION_UP -> {
                onKeyUp(event.keyCode, event)
            }

            else -> false
        }
    }

    override fun onDestroy() {
        // Unregisters when the instance is destroyed, not the view, which matches a registration
        // that survives view recreation.
        if (hasEvent()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Runs the CommonView default first and then shows errCode, not errMsg, in a long toast.
     */
    override fun onRequestError(errCode: String, errMsg: String) {
        super.onRequestError(errCode, errMsg)
        ToastUtils.showLong(errCode)
    }
}
