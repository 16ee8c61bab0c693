/*
 * Opens the payment-method dialog on click and passes a BankPickerListener that routes the chosen
 * item back to this fragment.
 */
package com.garlaro.topup;

import android.view.View;

class BankPickerClickListener implements View.OnClickListener {
    final TopupFragment fragment;

    BankPickerClickListener(TopupFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View source) {
        new SelectPaymentMethodDialog(this.fragment.getActivity(), new BankPickerListener(this)).show();
    }
}
