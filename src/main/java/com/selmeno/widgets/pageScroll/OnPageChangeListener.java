package com.selmeno.widgets.pageScroll;

import android.view.View;

/**
 * Called when a page becomes selected, with its adapter position and view.
 */
public interface OnPageChangeListener {
    /**
     * @param position   Current position
     * @param currentView Current page view
     */
    void onPageSelected(int position, View currentView);
}
