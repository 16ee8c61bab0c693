/*
 * Forwards a tap on a promo banner to the promo adapter's item listener, if one is set, with the
 * position and item that its banner callback captured.
 */
package com.garlaro.adapter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {

    final PromoBannerCallback callback;

    BannerClickListener(PromoBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback.promoAdapter.listener != null)
            callback.promoAdapter.listener.onItemAction(callback.position, callback.item);
    }
}
