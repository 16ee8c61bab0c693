/*
 * Binds product rows in a list. Each row gets a title cut to fit half the parent's width, and a
 * price menu button that is hidden when every price entry is an inquiry. It also gets a product
 * image, served from an in-memory drawable cache or loaded in the background through ImageLoader
 * with ProductImageCallback. Taps on the price menu and the image are passed on through
 * PriceMenuClickListener and ProductImageClickListener to the optional ItemActionListener.
 */
package com.garlaro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.indomog.R;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ImageLoader;

@SuppressWarnings("unchecked")
public class ProductAdapter extends BaseListAdapter {
    ItemActionListener listener;
    /**
     * Maps image names from ImageLoader.hashName to Drawables. It is filled by
     * ProductImageCallback and lives as long as the adapter.
     */
    HashMap imageCache = new HashMap();

    public ProductAdapter(Context ctx, ItemActionListener listener) {
        super(ctx);
        this.listener = listener;
    }

    /**
     * Rounds down, so at a density of 1.5 an input of 3 dp gives floor(4.5) = 4 px.
     */
    private int dpToPx(int dp) {
        float d = context.getResources().getDisplayMetrics().density;
        return (int) Math.floor(d * dp);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
            v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_garlaro_item, null);
        HashMap m = getItemAt(position);
        String prod_title = (String) m.get(ApiClient.PRODUCT_TITLE_KEY);
        // Half the parent width minus twice 32 dp. For a 1080 px parent at density 2 this is 540 -
        // 128 = 412 px. Before layout, the width is 0, so the value is negative and the full title
        // is set instead.
        int targetWidth = parent.getWidth() / 2 - dpToPx(32) * 2;
        if (targetWidth > 0) {
            Rect r = new Rect();
            TextView tv = AppUtils.findTextView(R.id.product_title, v);
            Paint tp = tv.getPaint();
            tp.getTextBounds(prod_title, 0, prod_title.length(), r);
            int textWidth = r.width();
            if (textWidth > targetWidth) {
                // Estimate how many characters fit using the width of "a"
                tp.getTextBounds("a", 0, 1, r);
                int avgSize = r.width();
                // With 412 px available and an "a" that is 20 px wide, this gives 412 / 20 - 1 =
                // 19. A title of 19 or more characters becomes its first 19 characters plus "...".
                int maxLength = targetWidth / avgSize - 1;
                if (prod_title.length() < maxLength)
                    tv.setText(prod_title);
                else
                    tv.setText(prod_title.substring(0, maxLength) + "...");
            } else
                tv.setText(prod_title);
        } else
            AppUtils.findTextView(R.id.product_title, v).setText(prod_title);

        try {
            JSONObject attr = new JSONObject((String) m.get(ApiClient.ATTRIBUTE_KEY));
            Iterator keys = attr.keys();
            boolean inquiry = false;
            // The loop stops at the first entry that is not an inquiry, so inquiry ends true only
            // when every entry is one. With no entries it stays false and the button is shown.
            while (keys.hasNext()) {
                JSONObject pp = attr.getJSONObject((String) keys.next());
                inquiry = pp.getBoolean(ApiClient.IS_INQUIRY_KEY);
                if (!inquiry)
                    break;
            }
            // Hide the price menu when every price is an inquiry, else show it again on a recycled view
            if (inquiry)
                AppUtils.findImageButton(R.id.price_menu, v).setVisibility(View.INVISIBLE);
            else
                AppUtils.findImageButton(R.id.price_menu, v).setVisibility(View.VISIBLE);
        } catch (JSONException ignored) {
        }
        // A new listener is attached on every bind, so a recycled view always acts on the item for
        // its current position.
        AppUtils.findImageButton(R.id.price_menu, v).setOnClickListener(new PriceMenuClickListener(this, m));

        String imgURL = (String) m.get(ApiClient.PROD_IMAGE_1_KEY);

        // When the URL is empty, no image is set, and a recycled view keeps whatever image it
        // showed before.
        if (!imgURL.equals("")) {
            String imgName = ImageLoader.hashName(imgURL);
            if (imageCache.containsKey(imgName))
                AppUtils.findImageView(R.id.item_image, v).setImageDrawable((Drawable) imageCache.get(imgName));
            else
                new ImageLoader(context, v, imgURL, new ProductImageCallback(
                        this)).execute("");
        }
        // Captures this bind's position and item, so taps on the image report the row that is
        // currently shown.
        AppUtils.findImageView(R.id.item_image, v).setOnClickListener(new ProductImageClickListener(this, position, m));

        return v;
    }
}
