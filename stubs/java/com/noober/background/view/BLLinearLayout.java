// Stand-in for BackgroundLibrary's com.noober.background.view.BLLinearLayout (the library is not
// served): a plain LinearLayout. The library's bl_* background attributes are not read; layouts
// give these views their background with android:background.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {

    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
