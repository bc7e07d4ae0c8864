// Stand-in for XBanner's com.stx.xhb.androidx.entity.BaseBannerInfo (the library is not served):
// one banner page's image URL and title.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {

    String getXBannerUrl();

    String getXBannerTitle();
}
