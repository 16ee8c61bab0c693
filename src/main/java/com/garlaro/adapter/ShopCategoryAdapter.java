/*
 * Supplies a grid with a fixed set of five shop category icons. Each cell inflates a grid layout
 * and shows the drawable at its position, and getItem returns the same drawable through getIcon.
 */
package com.garlaro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mobile.indomog.R;

import com.garlaro.modules.network.AppUtils;

public class ShopCategoryAdapter extends BaseAdapter {

    private Context context;

    /**
     * The order of this public static array fixes each category's position. It sets getCount, and
     * any index outside it throws ArrayIndexOutOfBoundsException.
     */
    public static Integer[] icons = {
            R.drawable.shop_mogplay, R.drawable.shop_games, R.drawable.shop_utilities,
            R.drawable.shop_pulsa, R.drawable.shop_contents
    };

    public ShopCategoryAdapter(Context c) {
        this.context = c;
    }

    public Drawable getIcon(int pos) {
        // Loads a new Drawable from resources on each call and keeps no cache.
        return context.getResources().getDrawable(icons[pos]);
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int pos) {
        return getIcon(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Positions serve as IDs, and they stay stable because the icon array is fixed.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.shop_main_grid_layout, null);
        }
        ImageView iv = AppUtils.findImageView(R.id.category_image, v);
        iv.setImageResource(icons[pos]);
        return v;
    }
}
