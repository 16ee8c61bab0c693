package com.garlaro.payment;

import com.garlaro.SelectionListener;

import java.util.HashMap;

class PaymentMethodSelectListener implements SelectionListener
{
    final PaymentMethodClickListener outer;

    PaymentMethodSelectListener(PaymentMethodClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(int id, HashMap items)
    {
        // id is ignored. Only the selected item's map decides the payment option.
        outer.owner.showIbankingOptions(items);
    }
}
