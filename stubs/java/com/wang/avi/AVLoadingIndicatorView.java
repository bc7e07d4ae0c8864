// Stand-in for AVLoadingIndicatorView's com.wang.avi.AVLoadingIndicatorView (the library is not
// served): a loading indicator of three balls that beat in turn in the indicator colour, shown and
// hidden with a fade. The indicator name is kept; every name draws the same beating balls.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 3f);
    private String mIndicatorName;
    private float mPhase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mPhase = (Float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void setIndicator(String indicatorName) {
        mIndicatorName = indicatorName;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void smoothToShow() {
        setVisibility(VISIBLE);
        animate().cancel();
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).start();
        if (isAttachedToWindow()) {
            mAnimator.start();
        }
    }

    public void smoothToHide() {
        animate().cancel();
        animate().alpha(0f).setDuration(300).withEndAction(() -> {
            setVisibility(GONE);
            mAnimator.cancel();
        }).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / 3f;
        float maxRadius = Math.min(slot, getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            // The ball whose turn it is swells to full size; the others rest at half size.
            float distance = Math.abs(mPhase - i - 0.5f);
            float scale = distance < 0.5f ? 1f - distance : 0.5f;
            canvas.drawCircle(slot * i + slot / 2f, getHeight() / 2f, maxRadius * scale, mPaint);
        }
    }
}
