// Stand-in for DialogX's KongzueStyle (the style packages are not served): a DialogXStyle that
// takes its layouts, animations and settings from DialogX's served MaterialStyle.
package com.kongzue.dialogx.style;

public class KongzueStyle extends MaterialStyle {

    public static KongzueStyle style() {
        return new KongzueStyle();
    }
}
