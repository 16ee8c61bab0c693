/*
 * Moves focus from the first pin field to the second once one character is entered; the field ids
 * come from getPinViewId with the fragment's pinFirst and pinSecond values.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.AppUtils.findEditText;

import android.text.Editable;
import android.text.TextWatcher;

class FirstPinWatcher implements TextWatcher {

    final PaymentFragment fragment;

    FirstPinWatcher(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // This checks the field's own text, not the Editable passed in. Exactly one character
        // triggers the move, so deleting back to empty keeps focus here.
        if (findEditText(fragment.getPinViewId(fragment.pinFirst), fragment.contentView).getText().toString().length() == 1) {
            findEditText(fragment.getPinViewId(fragment.pinFirst), fragment.contentView).clearFocus();
            findEditText(fragment.getPinViewId(fragment.pinSecond), fragment.contentView).requestFocus();
        }
    }
}
