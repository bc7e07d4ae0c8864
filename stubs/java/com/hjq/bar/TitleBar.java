// Stand-in for the TitleBar library's com.hjq.bar.TitleBar (the library is not served): a bar with a
// left view, a centred title and a right view, each a TextView whose click goes to the
// OnTitleBarListener, and a line along the bottom. Layout attributes (stubs/res/values/titlebar_attrs.xml):
// app:title, app:leftTitle, app:leftIcon, app:rightTitle, app:rightIcon, app:lineVisible and
// app:barStyle (light, night or transparent). Without app:leftTitle or app:leftIcon the left view
// reads "返回".
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final View mLineView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        int barStyle = a.getInt(R.styleable.TitleBar_barStyle, 0);
        int textColor = barStyle == 0 ? Color.parseColor("#333333") : Color.WHITE;
        if (barStyle == 0) {
            setBackgroundColor(Color.WHITE);
        } else if (barStyle == 1) {
            setBackgroundColor(Color.parseColor("#1F1F1F"));
        }
        setMinimumHeight(dp(40));

        mLeftView = newTextView(Gravity.START | Gravity.CENTER_VERTICAL, textColor, 14);
        mTitleView = newTextView(Gravity.CENTER, textColor, 17);
        mRightView = newTextView(Gravity.END | Gravity.CENTER_VERTICAL, textColor, 14);

        mTitleView.setText(a.getText(R.styleable.TitleBar_title));
        if (a.hasValue(R.styleable.TitleBar_leftTitle)) {
            mLeftView.setText(a.getText(R.styleable.TitleBar_leftTitle));
        } else if (!a.hasValue(R.styleable.TitleBar_leftIcon)) {
            // Without leftTitle or leftIcon, this stub fills the left view with text and no icon,
            // unlike the library's TitleBar, whose styles give that view a back-arrow icon by
            // default.
            mLeftView.setText("返回");
        }
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                a.getResourceId(R.styleable.TitleBar_leftIcon, 0), 0, 0, 0);
        mRightView.setText(a.getText(R.styleable.TitleBar_rightTitle));
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, a.getResourceId(R.styleable.TitleBar_rightIcon, 0), 0);
        showIfFilled(mLeftView);
        showIfFilled(mRightView);
        ((LayoutParams) mTitleView.getLayoutParams()).setMargins(dp(45), 0, dp(45), 0);

        mLineView = new View(context);
        mLineView.setBackgroundColor(barStyle == 0 ? Color.parseColor("#ECECEC") : Color.parseColor("#33FFFFFF"));
        mLineView.setVisibility(a.getBoolean(R.styleable.TitleBar_lineVisible, barStyle != 2) ? VISIBLE : GONE);
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        a.recycle();
    }

    private TextView newTextView(int gravity, int textColor, int textSizeSp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setPadding(dp(15), 0, dp(15), 0);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    // A left or right view with neither text nor icon is hidden, so it takes no clicks.
    private void showIfFilled(TextView view) {
        boolean filled = view.getText().length() > 0 || view.getCompoundDrawablesRelative()[0] != null
                || view.getCompoundDrawablesRelative()[2] != null;
        view.setVisibility(filled ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(this);
        } else if (v == mTitleView) {
            mListener.onTitleClick(this);
        } else if (v == mRightView) {
            mListener.onRightClick(this);
        }
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setRightTitle(CharSequence title) {
        mRightView.setText(title);
        showIfFilled(mRightView);
    }
}
