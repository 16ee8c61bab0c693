/*
 * Switches a promo row between its shortened and full description, and swaps the dropdown arrow
 * icon to match. It works on the row view captured at bind time, not on the tapped view.
 */
package com.garlaro.adapter;

import android.view.View;

import com.mobile.indomog.R;

import java.util.HashMap;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;

class PromoToggleListener implements View.OnClickListener {
    final PromoAdapter promoAdapter;
    /**
     * The whole row, captured so that the text and the arrow can be found. The onClick parameter
     * is the arrow itself.
     */
    final View view;
    final HashMap item;
    final String shortText;
    /**
     * Starts false, matching the collapsed short text and the right-arrow icon that PromoAdapter
     * sets during the bind. Each click flips it.
     */
    boolean expanded;

    PromoToggleListener(PromoAdapter promoAdapter, View view, HashMap item, String shortText) {
        this.promoAdapter = promoAdapter;
        this.view = view;
        this.item = item;
        this.shortText = shortText;
    }

    @Override
    public void onClick(View view) {
        // Each row's listener keeps its own flag, collapsed when the row is bound.
        if (!expanded) {
            AppUtils.findImageView(R.id.dropdown, this.view).setImageResource(R.drawable.arrow_down);
            AppUtils.findTextView(R.id.promo_text, this.view).setText((String) item.get(ApiClient.BANNER_DESC_KEY));
            expanded = true;
        } else {
            AppUtils.findImageView(R.id.dropdown, this.view).setImageResource(R.drawable.arrow);
            AppUtils.findTextView(R.id.promo_text, this.view).setText(shortText);
            expanded = false;
        }
    }
}
