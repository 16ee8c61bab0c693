/*
 * Opens the bank-choice dialog on click and wires in a BankSelectListener, so the chosen bank
 * flows back to the fragment.
 */
package com.garlaro.topup;

import android.view.View;

class BankSelectClickListener implements View.OnClickListener {
    final TopupFragment fragment;

    BankSelectClickListener(TopupFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View source) {
        new ChooseBankDialog(this.fragment.getActivity(), new BankSelectListener(this)).show();
    }
}
