package com.garlaro.payment;

import android.view.View;

class IbankingOptionsClickListener implements View.OnClickListener
{
    final PaymentFragment owner;

    IbankingOptionsClickListener(PaymentFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the option dialog. The chosen item goes to PaymentFragment.showIbankingOptions.
        new PaymentOptionDialog(owner.getActivity(), new IbankingOptionSelectListener(this)).show();
    }
}
