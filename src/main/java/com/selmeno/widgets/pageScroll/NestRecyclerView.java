/*
 * RecyclerView that declines to intercept touch moves that are mostly horizontal, leaving them to
 * its children, while other moves get the normal RecyclerView interception check.
 */
package com.selmeno.widgets.pageScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NestRecyclerView extends RecyclerView {
    public NestRecyclerView(Context context) {
        super(context);
    }

    public NestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Set on each down event; later moves in the gesture are measured from this point.
     */
    private float downX;
    private float downY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float disX = e.getX() - downX;
                float disY = e.getY() - downY;
                // For example, a move of 30 px across and 10 px down returns false, while a tie or
                // a larger vertical distance falls through to the default check.
                if (Math.abs(disX) > Math.abs(disY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

}
