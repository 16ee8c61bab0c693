/*
 * Manages the second pin field, the reverse of FirstPinWatcher: entering one character hides the
 * soft keyboard, and deleting it returns focus to the first pin field.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.AppUtils.findEditText;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

class SecondPinWatcher implements TextWatcher {

    final PaymentFragment fragment;

    SecondPinWatcher(PaymentFragment fragment) {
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

        // This reads the field's text again instead of the Editable argument; lengths other than 0
        // or 1 change nothing.
        if (findEditText(fragment.getPinViewId(fragment.pinSecond), fragment.contentView).getText().toString().length() == 1) {
            // The keyboard is hidden through the second pin field's own window token once its
            // digit is in.
            final InputMethodManager imm = (InputMethodManager) fragment.getHostActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(findEditText(fragment.getPinViewId(fragment.pinSecond), fragment.contentView).getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (findEditText(fragment.getPinViewId(fragment.pinSecond), fragment.contentView).getText().toString().length() == 0) {
            findEditText(fragment.getPinViewId(fragment.pinFirst), fragment.contentView).requestFocus();
        }
    }
}
