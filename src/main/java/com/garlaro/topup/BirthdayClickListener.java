/*
 * Opens a date picker on click through the activity's support fragment manager and hands the
 * picked date to BirthdayPickedListener for the birthday field.
 */
package com.garlaro.topup;

import android.view.View;

import com.garlaro.modules.network.DatePickerFragment;

class BirthdayClickListener implements View.OnClickListener {
    final TopupFragment fragment;

    BirthdayClickListener(TopupFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View source) {
        new DatePickerFragment().showDefault(this.fragment.getActivity().getSupportFragmentManager(), new BirthdayPickedListener(this));
    }
}
