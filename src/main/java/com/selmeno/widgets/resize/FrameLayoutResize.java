/*
 * FrameLayout that, while enabled, keeps its earlier size when the visible window frame drops by
 * over a quarter of the cached root height. It also converts the left, right and bottom system
 * insets into padding. Measure specs are saved on each normal pass and reused while the frame
 * stays shrunk. Turning it off restores the plain FrameLayout behaviour.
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

public class FrameLayoutResize extends FrameLayout {
    /**
     * Root size captured the first time it reads nonzero; with a height of 0 the shrink test below
     * is never true.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private Rect mRect = new Rect();
    /**
     * Last specs from an unshrunk pass; reused while the visible frame is short.
     */
    private int mHeightMeasureSpec;
    private int mWidthMeasureSpec;
    private boolean mEnable = true;
    public FrameLayoutResize(@NonNull Context context) {
        this(context, null);
    }

    public FrameLayoutResize(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameLayoutResize(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // For a root of 1920, a frame of 1200 differs by 720, which is above 480, and takes the
        // saved-spec branch; a frame of 1700 differs by 220 and does not.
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
            // Replaces the view's own padding; the returned insets keep only the top value for
            // further dispatch.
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
     * Takes effect only when measuring or inset dispatch next runs.
     */
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }
}
