package com.garlaro.payment;

import android.view.View;

class PaymentMethodClickListener implements View.OnClickListener
{
    final PaymentFragment owner;

    PaymentMethodClickListener(PaymentFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the option dialog. The chosen item goes to PaymentFragment.showIbankingOptions.
        new PaymentOptionDialog(owner.getActivity(), new PaymentMethodSelectListener(this)).show();
    }
}
