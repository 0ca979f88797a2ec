// Stand-in for Banner 1.4 listener.OnBannerListener (com.youth.banner, not served): a tap on a banner page,
// with the image index counted from 0.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
