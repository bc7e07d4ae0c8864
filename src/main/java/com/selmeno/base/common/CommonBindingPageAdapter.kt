/*
 * Shows a fixed list of view bindings as RecyclerView pages, wrapping each binding's root in a
 * full-size FrameLayout when its holder is created; binding does nothing.
 */
package com.selmeno.base.common

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class CommonBindingPageAdapter(list: List<ViewBinding>) : RecyclerView.Adapter<CommonBindingPageAdapter.ViewHolder>() {

    var list: List<ViewBinding> = list

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val group = FrameLayout(parent.context)
        group.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        group.addView(list[viewType].root)
        return ViewHolder(group)
    }

    /**
     * Each position is its own view type, so viewType 2 in onCreateViewHolder picks list[2].
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

    class ViewHolder(var view: View) : RecyclerView.ViewHolder(view)
}
