/*
 * Passes a tap on a product image to the product adapter's ItemActionListener, if one is set, with
 * the position and item captured when the row was bound.
 */
package com.garlaro.adapter;

import android.view.View;

import java.util.HashMap;

class ProductImageClickListener implements View.OnClickListener {

    final int position;
    final ProductAdapter adapter;
    final HashMap item;

    ProductImageClickListener(ProductAdapter adapter, int position, HashMap item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemAction(position, item);
        }
    }
}
