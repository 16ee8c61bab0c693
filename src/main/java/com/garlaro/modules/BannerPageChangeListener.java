package com.garlaro.modules;

import android.support.v4.view.dw;

/**
 * All callbacks are empty, so page changes trigger nothing here.
 */
class BannerPageChangeListener implements dw {
    final HomePageFragment fragment;

    BannerPageChangeListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int n) {
    }

    @Override
    public void a(int n, float f, int n2) {
    }

    @Override
    public void b(int n) {
    }
}
