// Stand-in for the TitleBar library's com.hjq.bar.OnTitleBarListener (the library is not served):
// the clicks on a TitleBar's left view, title and right view.
package com.hjq.bar;

public interface OnTitleBarListener {

    void onLeftClick(TitleBar titleBar);

    void onTitleClick(TitleBar titleBar);

    void onRightClick(TitleBar titleBar);
}
