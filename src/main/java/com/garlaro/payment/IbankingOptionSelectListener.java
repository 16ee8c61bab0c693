package com.garlaro.payment;

import com.garlaro.SelectionListener;

import java.util.HashMap;

class IbankingOptionSelectListener implements SelectionListener
{
    final IbankingOptionsClickListener outer;

    IbankingOptionSelectListener(IbankingOptionsClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(int index, HashMap item)
    {
        // index is ignored. Only the selected item's map decides the payment option.
        outer.owner.showIbankingOptions(item);
    }
}
