/*
 * Spaces the items of a RecyclerView grid by setting offsets only and draws nothing. Column
 * position is taken as adapter position modulo the GridLayoutManager span count.
 */
package com.selmeno.base.util

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceDecoration @JvmOverloads constructor(
    /**
     * 子项之间的间距
     */
    private val mSpace: Int, private var hasSide: Boolean = true
) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(rect: Rect, view: View,
                                recyclerView: RecyclerView, state: RecyclerView.State
    ) {
        val childPosition = recyclerView.getChildAdapterPosition(view)

        // 获取列数
        val spanCount = (recyclerView.layoutManager as GridLayoutManager).spanCount

        // With hasSide, every item gets left and bottom space, and the last column also gets right
        // space, so outer edges match inner gaps. For example, with 3 columns, position 5 gives
        // (5+1)%3 = 0 and gets the right space.
        if(hasSide){
            // 最右侧的子项添加右偏移
            if ((childPosition + 1) % spanCount == 0) {
                rect.right = mSpace
            }
            rect.bottom =mSpace
            rect.left =mSpace
        }else{
            // 每个子项都添加底部偏移
            rect.bottom = mSpace
            // 最右侧的子项不需要右偏移
            if ((childPosition + 1) % spanCount != 0) {
                rect.right = mSpace
            }
        }

        // 第一行的子项添加顶部偏移
        if (childPosition < spanCount) {
            rect.top = mSpace
        }
    }

    override fun onDraw(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {}

    override fun onDrawOver(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {}
}
