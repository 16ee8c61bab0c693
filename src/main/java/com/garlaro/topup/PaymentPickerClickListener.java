/*
 * Opens the top-up method dialog on click and passes a PaymentPickerListener that applies the
 * chosen method to the fragment.
 */
package com.garlaro.topup;

import android.view.View;

class PaymentPickerClickListener implements View.OnClickListener {
    final TopupFragment fragment;

    PaymentPickerClickListener(TopupFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View source) {
        new SelectTopupMethodDialog(this.fragment.getActivity(), new PaymentPickerListener(this)).show();
    }
}
