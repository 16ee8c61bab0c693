package com.garlaro.topup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the transfer amount label in step with the entered bank transfer amount.
 */
class BankTransferAmountWatcher implements TextWatcher {
    final TopupFragment fragment;

    BankTransferAmountWatcher(TopupFragment topupFragment) {
        this.fragment = topupFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.updateAmount(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
