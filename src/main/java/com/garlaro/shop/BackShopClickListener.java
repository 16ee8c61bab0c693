package com.garlaro.shop;

import android.view.View;

/**
 * Calls the host's openShop when the back link of a full list is tapped.
 */
class BackShopClickListener implements View.OnClickListener {
    final ProductListFragment fragment;

    BackShopClickListener(ProductListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getHostActivity().openShop();
    }

}
