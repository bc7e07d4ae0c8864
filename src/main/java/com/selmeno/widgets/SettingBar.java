/*
 * Builds a settings row entirely in code. The shorter constructors pass null attrs and 0 down to
 * the three-argument one. That constructor lays out a horizontal, vertically centred row, adds a
 * label weighted to fill the width and a right-aligned value sized to its text, then copies
 * android:text from the SettingBar styleable into the label. Screens then change only the value,
 * through setRightText and setRightTextColor.
 */
package com.selmeno.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * One settings row: the label from android:text on the left, a value on the right that the screen
 * sets with setRightText.
 */
public class SettingBar extends LinearLayout {
    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(@NonNull Context context) {
        this(context, null);
    }

    public SettingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(50));

        mLeftView = new TextView(context);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setTextColor(ContextCompat.getColor(context, R.color.font_main));
        // Zero width with weight 1: LinearLayout measures the unweighted value first and gives the
        // label whatever width is left.
        addView(mLeftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mRightView = new TextView(context);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(ContextCompat.getColor(context, R.color.font_hint));
        mRightView.setGravity(Gravity.END);
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        mLeftView.setText(array.getText(R.styleable.SettingBar_android_text));
        array.recycle();
    }

    /**
     * A null text clears the value.
     */
    public void setRightText(@Nullable CharSequence text) {
        mRightView.setText(text);
    }

    public void setRightTextColor(int color) {
        mRightView.setTextColor(color);
    }

    /**
     * The cast truncates: at density 1.5, 16 dp is 24 px and 50 dp is 75 px, while 0.5 dp would
     * give 0.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
