/*
 * ConstraintLayout that, while enabled, holds its measured size when the visible window area
 * shrinks sharply and turns system window insets into its own padding. onMeasure compares the
 * visible display frame with a root size cached on first use. Normally it measures and saves the
 * specs, and when the frame is more than a quarter shorter it measures with the saved specs
 * instead.
 */
package com.selmeno.widgets.resize;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintLayoutResize extends ConstraintLayout {
    /**
     * Cached once from the root view; stays 0 while the root has not been laid out, so it is read
     * again on later passes.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private Rect mRect = new Rect();
    /**
     * Saved from the last measure pass that ran in the normal case.
     */
    private int mHeightMeasureSpec;
    private int mWidthMeasureSpec;
    private boolean mEnable = true;
    public ConstraintLayoutResize(@NonNull Context context) {
        this(context, null);
    }

    public ConstraintLayoutResize(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayoutResize(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mEnable){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        getWindowVisibleDisplayFrame(mRect);

        if (mWidth == 0 && mHeight == 0) {
            mWidth = getRootView().getWidth();
            mHeight = getRootView().getHeight();
        }
        int dHeight = mRect.bottom - mRect.top;
        // With a cached height of 2000, a visible height of 1400 gives 600, which is over 500, so
        // the saved specs are used; 1600 gives 400 and measures normally.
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
            // Overwrites any padding from XML and keeps the top at 0; only the top inset stays in
            // the returned insets.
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
     * Requests no new layout, so the change applies on the next measure or insets pass.
     */
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }
}
