/*
 * Shows a fixed list of ready-made views as RecyclerView pages, wrapping each in a full-size
 * FrameLayout when its holder is created; binding does nothing.
 */
package com.selmeno.base.common

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

class CommonViewAdapter(list: List<View>) : RecyclerView.Adapter<CommonViewAdapter.ViewHolder>() {

    var list: List<View> = list

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val group = FrameLayout(parent.context)
        group.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        group.addView(list[viewType])
        return ViewHolder(group)
    }

    /**
     * Using the position as view type gives each page its own holder, so list[viewType] in
     * onCreateViewHolder picks that page's view.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

    class ViewHolder(var view: View) : RecyclerView.ViewHolder(view)
}
