/*
 * Hosts the home screen. After the binding is inflated, the header is padded below the status bar
 * and the pageBox container is filled with a local video page. Tapping the model row opens a
 * module picker dialog. The chosen item's title goes into the header, and its objectId decides
 * which page replaces the container's content. The menu and search icons each open their own
 * activity. initView casts the context to FragmentActivity and uses that activity's fragment
 * manager rather than a child one, so any other host type throws a ClassCastException.
 */
package com.selmeno.core.ui.fragment.system

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.selmeno.base.core.BaseFragment
import com.selmeno.base.util.expand._setOnClickListener
import com.selmeno.core.R
import com.selmeno.core.databinding.FragmentHomeBinding
import com.selmeno.core.dialog.DialogModuleToggle
import com.selmeno.core.ui.activity.ability.SearchActivity
import com.selmeno.core.ui.activity.system.ModuleManageActivity
import com.selmeno.core.ui.fragment.LocalVideoFragment
import com.selmeno.core.ui.fragment.ModelFragment

class HomeFragment: BaseFragment<FragmentHomeBinding> () {
    override fun bindingLayout(): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {

        mBinding.flHeader.setPadding(0,BarUtils.getStatusBarHeight(),0,0)

        (context as FragmentActivity).supportFragmentManager.beginTransaction().apply {
            // replace removes whatever fragment already sits in pageBox, so later picks swap the
            // page instead of stacking pages.
            replace(
                R.id.pageBox, LocalVideoFragment()
            )
            commit()
        }

        mBinding.ivMenu._setOnClickListener {
            ActivityUtils.startActivity(ModuleManageActivity::class.java)
        }

        mBinding.llModel._setOnClickListener {
            // The callback gives both the dialog and the picked model, and only the model is used
            // here.
            DialogModuleToggle.showDialog { dialog, model ->
                mBinding.tvModelTitle.text = model.title
                (context as FragmentActivity).supportFragmentManager.beginTransaction().apply {
                    // objectId "0" stands for the local video page
                    if (model.objectId != "0"){
                        // Any other id loads a ModelFragment that gets the id in its arguments
                        // under the key "ID".
                        replace(R.id.pageBox,ModelFragment().apply {
                            arguments = Bundle().apply {
                                putString("ID",model.objectId)
                            }
                        })
                        commit()
                    }else{
                        replace(R.id.pageBox, LocalVideoFragment())
                        commit()
                    }
                }
            }
        }

        mBinding.ivSearch._setOnClickListener {
            ActivityUtils.startActivity(SearchActivity::class.java)
        }

    }

}
