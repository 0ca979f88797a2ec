// Stand-in for Banner 1.4 listener.OnBannerClickListener (com.youth.banner, not served): the older tap
// callback, with the pager position counted from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
