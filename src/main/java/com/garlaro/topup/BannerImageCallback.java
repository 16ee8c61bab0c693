/*
 * Shows a downloaded banner image in the top-up banner view and makes it clickable through a
 * BannerClickListener built from this callback. It also stores the drawable in ApiClient's static
 * errorDrawable field.
 */
package com.garlaro.topup;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ImageCallback;
import com.mobile.indomog.R;

class BannerImageCallback implements ImageCallback {
    final TopupFragment fragment;
    final String url;

    BannerImageCallback(TopupFragment topupFragment, String url) {
        this.fragment = topupFragment;
        this.url = url;
    }

    @Override
    public void onImageReady(View image, Drawable drawable, String tag) {
        AppUtils.findImageView(R.id.topup_banner, this.fragment.contentView).setImageDrawable(drawable);
        AppUtils.findImageView(R.id.topup_banner, this.fragment.contentView).setOnClickListener(new BannerClickListener(this));
        // The field is static, so later readers of it see the most recent banner drawable.
        ApiClient.errorDrawable = drawable;
    }
}
