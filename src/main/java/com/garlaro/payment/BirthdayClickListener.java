/*
 * Opens a date picker for the credit-card birthday field; BirthdayPickerListener gets back to the
 * fragment through this listener's reference.
 */
package com.garlaro.payment;

import android.view.View;

import com.garlaro.modules.network.DatePickerFragment;

class BirthdayClickListener implements View.OnClickListener {

    final PaymentFragment fragment;

    BirthdayClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new DatePickerFragment().showDefault(
                fragment.getActivity().getSupportFragmentManager(),
                new BirthdayPickerListener(this)
        );
    }
}
