/*
 * Binds promo rows that hold a banner image and a description. On small and normal screens the
 * description is shortened to its first 16 words plus "...", and a dropdown arrow toggles it
 * through PromoToggleListener. Large and xlarge screens show the full text. Each bind starts an
 * ImageLoader for the banner, and PromoBannerCallback shows the image and makes it clickable.
 */
package com.garlaro.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.indomog.R;

import java.util.HashMap;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ImageLoader;

@SuppressWarnings("unchecked")
public class PromoAdapter extends BaseListAdapter {
    ItemActionListener listener;

    public PromoAdapter(Context ctx, ItemActionListener listener) {
        super(ctx);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
            v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_promo, null);
        // The item must hold a description string, because it is split below without any null
        // check.
        final HashMap m = getItemAt(position);
        final String text = (String) m.get(ApiClient.BANNER_DESC_KEY);
        // Short form: at most the first 16 words
        String[] parts = text.split(" ", 17);
        // For example, a 20-word text splits into 16 words plus the rest and keeps those 16. A
        // 5-word text keeps all 5.
        String shortText = "";
        for (int i = 0; i < Math.min(parts.length, 16); i++)
            shortText += (parts[i] + " ");
        // Small and normal screens show the short text, large and xlarge ones the whole text.
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                // The ellipsis is added even when the text has fewer than 16 words, so a 5-word
                // text also ends in "...".
                shortText += "...";
                TextView tv = AppUtils.findTextView(R.id.promo_text, v);
                tv.setText(shortText);
                ImageView iv = AppUtils.findImageView(R.id.dropdown, v);
                iv.setImageResource(R.drawable.arrow);
                // A fresh toggle listener is attached on each bind, so a recycled row always
                // starts collapsed with the short text for its current item.
                iv.setOnClickListener(new PromoToggleListener(this, v, m, shortText));
                break;
            // A screen size that matches none of these cases, such as undefined, leaves the text
            // view unchanged, so a recycled row keeps its old text.
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                AppUtils.findTextView(R.id.promo_text, v).setText((String) m.get(ApiClient.BANNER_DESC_KEY));
                break;
        }

        // The banner is requested on every bind because this adapter keeps no image cache.
        new ImageLoader(context, v, (String) m.get(ApiClient.BANNER_URL_KEY), new PromoBannerCallback(this, position, m)).execute("");

        return v;
    }
}
