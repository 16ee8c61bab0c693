package com.garlaro.shop;

import android.view.View;

/**
 * Passes "show all" taps on to the subclass's showAll.
 */
class ShowAllClickListener implements View.OnClickListener {
    final ProductListFragment fragment;

    ShowAllClickListener(ProductListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.showAll();
    }

}
