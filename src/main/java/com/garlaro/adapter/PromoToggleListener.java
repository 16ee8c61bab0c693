package com.garlaro.adapter;

import android.view.View;

import com.mobile.indomog.R;

import java.util.HashMap;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;

/**
 * Toggles one row between the short and the full description. It holds the row view because the
 * clicked view is only the arrow.
 */
class PromoToggleListener implements View.OnClickListener {
    final PromoAdapter promoAdapter;
    final View view;
    final HashMap item;
    final String shortText;

    PromoToggleListener(PromoAdapter promoAdapter, View view, HashMap item, String shortText) {
        this.promoAdapter = promoAdapter;
        this.view = view;
        this.item = item;
        this.shortText = shortText;
    }

    @Override
    public void onClick(View view) {
        // This is the adapter-wide flag, so its value comes from whichever row was last toggled or
        // bound.
        if (!promoAdapter.expanded) {
            AppUtils.findImageView(R.id.dropdown, this.view).setImageResource(R.drawable.arrow_down);
            AppUtils.findTextView(R.id.promo_text, this.view).setText((String) item.get(ApiClient.BANNER_DESC_KEY));
            promoAdapter.expanded = true;
        } else {
            AppUtils.findImageView(R.id.dropdown, this.view).setImageResource(R.drawable.arrow);
            AppUtils.findTextView(R.id.promo_text, this.view).setText(shortText);
            promoAdapter.expanded = false;
        }
    }
}
