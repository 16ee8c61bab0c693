package com.garlaro.adapter;

import java.util.HashMap;

import com.garlaro.SelectionListener;

/**
 * Forwards the chosen price row's position and item together with the product item the dialog was opened for.
 */
class PriceMenuResultCallback implements SelectionListener {


    final PriceMenuClickListener parent;

    PriceMenuResultCallback(PriceMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(int position, HashMap item) {

        // Does nothing when no listener is set.
        if (parent.adapter.listener != null)
            parent.adapter.listener.onItemUpdate(position, parent.item, item);
    }

}
