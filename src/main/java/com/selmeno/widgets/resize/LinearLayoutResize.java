/*
 * FrameLayout that, while enabled, measures with previously saved specs whenever the visible
 * display frame is more than a quarter shorter than the root height cached on first use. Otherwise
 * it measures normally and records the specs for that case. It also pads itself by the left, right
 * and bottom system insets and passes only the top inset on. setEnable turns both off.
 */
package com.selmeno.widgets.resize;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class LinearLayoutResize extends FrameLayout {
    /**
     * Read from the root view while both values are 0, so a pass before layout leaves them 0 to be
     * read again.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private Rect mRect = new Rect();
    /**
     * Recorded only in the normal branch, then reused while the frame stays reduced.
     */
    private int mHeightMeasureSpec;
    private int mWidthMeasureSpec;
    private boolean mEnable = true;

    public LinearLayoutResize(@NonNull Context context) {
        this(context, null);
    }

    public LinearLayoutResize(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutResize(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mEnable) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        getWindowVisibleDisplayFrame(mRect);

        if (mWidth == 0 && mHeight == 0) {
            mWidth = getRootView().getWidth();
            mHeight = getRootView().getHeight();
        }
        int dHeight = mRect.bottom - mRect.top;
        // With a cached height of 2400, a visible height of 1500 differs by 900, over 600, so the
        // saved specs are used; 2000 differs by 400 and measures normally.
        if (mHeight - dHeight > mHeight / 4) {
            //表明软键盘弹出
            super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec - 1);
        } else {
            mWidthMeasureSpec = widthMeasureSpec;
            mHeightMeasureSpec = heightMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (mEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Discards padding from XML; the top padding is always 0 while enabled.
            setPadding(insets.getSystemWindowInsetLeft(),
                    0,
                    insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom());
            return insets.replaceSystemWindowInsets(0,
                    insets.getSystemWindowInsetTop(),
                    0,
                    0);
        } else {
            return super.onApplyWindowInsets(insets);
        }
    }

    /**
     * No relayout is requested; the new value is read on the next measure or insets dispatch.
     */
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }
}
