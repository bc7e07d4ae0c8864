/*
 * Shows a screen whose header sits below the status bar by inflating the view binding from the
 * fragment's context and padding the header's top in initView.
 */
package com.selmeno.core.ui.fragment.system

import android.view.LayoutInflater
import com.blankj.utilcode.util.BarUtils
import com.selmeno.base.core.BaseFragment
import com.selmeno.core.databinding.FragmentExampleBinding

class ExampleFragment: BaseFragment<FragmentExampleBinding> () {
    override fun bindingLayout(): FragmentExampleBinding {
        return FragmentExampleBinding.inflate(LayoutInflater.from(context))
    }
    override fun initView() {
        mBinding.flHeader.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
    }
}
