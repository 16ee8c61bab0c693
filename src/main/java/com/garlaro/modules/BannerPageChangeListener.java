/*
 * Page change listener attached to the home banner pager. All three callbacks are empty, so page
 * changes trigger nothing, and the fragment reference is only stored.
 */
package com.garlaro.modules;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomePageFragment fragment;

    BannerPageChangeListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
