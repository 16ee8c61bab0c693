/*
 * Click handler that reads the url and fragment from its BannerImageCallback at click time, so it
 * opens whatever URL that callback holds then.
 */
package com.garlaro.topup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the banner's link, as PromoFragment.onItemAction does for promo banners.
 */
class BannerClickListener implements View.OnClickListener {
    final BannerImageCallback callback;

    BannerClickListener(BannerImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // ACTION_VIEW leaves the choice of app to the system.
        this.callback.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.callback.url)));
    }
}
