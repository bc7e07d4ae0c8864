/*
 * Feeds a ViewPager2 from a caller-filled list of BaseFragment instances, one page each;
 * createFragment hands back the stored instance rather than creating a new one.
 */
package com.selmeno.base.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.selmeno.base.core.BaseFragment

class CommonFragmentAdapter<F : BaseFragment<*>> : FragmentStateAdapter {

    constructor(manager: FragmentManager, lifecycle: Lifecycle) : super(manager, lifecycle)

    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)

    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    private var mViewPager: ViewPager? = null

    private val mFragmentSet = mutableListOf<F>()

    fun addFragment(fragment: F) {
        mFragmentSet.add(fragment)
        /** 刷新新出现的列表**/
        if (hasObservers()) {
            notifyItemInserted(mFragmentSet.size - 1)
        }
    }

    fun removeAll() {
        mFragmentSet.clear()
    }

    fun removeExcludeHome() {
        // Walks backward from the last index down to 1 so removals do not shift indices still to
        // be visited, keeping only the entry at position 0.
        for (index in mFragmentSet.size - 1 downTo 1) {
            mFragmentSet.removeAt(index)
        }
    }

    override fun getItemCount(): Int = mFragmentSet.size

    override fun createFragment(position: Int): Fragment = mFragmentSet[position]

}
