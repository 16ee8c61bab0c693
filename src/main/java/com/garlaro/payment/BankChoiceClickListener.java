package com.garlaro.payment;

import android.view.View;

class BankChoiceClickListener implements View.OnClickListener
{
    final PaymentFragment owner;

    BankChoiceClickListener(PaymentFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the bank choice dialog. The chosen bank reaches
        // PaymentFragment.showBankTransferInfo.
        new BankChoiceDialog(owner.getActivity(), new BankChoiceSelectListener(this)).show();
    }
}
