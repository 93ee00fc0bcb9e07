/*
 * Stand-in for com.youth.banner 1.x, which is not served.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
