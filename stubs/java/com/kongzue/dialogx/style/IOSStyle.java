// Stand-in for DialogX's IOSStyle (the style packages are not served): a DialogXStyle that takes
// its layouts, animations and settings from DialogX's served MaterialStyle.
package com.kongzue.dialogx.style;

public class IOSStyle extends MaterialStyle {

    public static IOSStyle style() {
        return new IOSStyle();
    }
}
