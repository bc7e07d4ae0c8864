// Stand-in for BackgroundLibrary's com.noober.background.view.BLTextView (the library is not
// served): a plain TextView (AppCompat's, as layouts inflate TextViews). The library's bl_*
// background attributes are not read; layouts give these views their background with
// android:background.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {

    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
