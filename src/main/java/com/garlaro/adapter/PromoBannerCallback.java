/*
 * Receives a loaded banner from ImageLoader, shows it in the row, and only then makes the banner
 * tappable. Until the image arrives, a tap on the banner does nothing.
 */
package com.garlaro.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.mobile.indomog.R;

import java.util.HashMap;

import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ImageCallback;

class PromoBannerCallback implements ImageCallback {

    final PromoAdapter promoAdapter;
    final int position;
    final HashMap item;

    PromoBannerCallback(PromoAdapter promoAdapter, int position, HashMap item) {
        this.promoAdapter = promoAdapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onImageReady(View v, Drawable image, String imageName) {
        AppUtils.findImageView(R.id.banner, v).setImageDrawable(image);
        // The click listener reads its position and item from this callback, so it reports the row
        // this load was started for.
        AppUtils.findImageView(R.id.banner, v).setOnClickListener(new BannerClickListener(this));
    }

}
