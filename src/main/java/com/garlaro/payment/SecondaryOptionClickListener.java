package com.garlaro.payment;

import android.view.View;

class SecondaryOptionClickListener implements View.OnClickListener
{
    final PaymentFragment owner;

    SecondaryOptionClickListener(PaymentFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the bank choice dialog. The chosen bank reaches
        // PaymentFragment.showBankTransferInfo.
        new BankChoiceDialog(owner.getActivity(), new SecondaryOptionSelectListener(this)).show();
    }
}
