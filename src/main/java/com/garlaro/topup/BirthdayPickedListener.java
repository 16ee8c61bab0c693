/*
 * Writes the picked date string into the credit-card birthday field. The numeric year, month and
 * day are not used, and cancelling leaves the field unchanged.
 */
package com.garlaro.topup;

import android.widget.DatePicker;

import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.DatePickerListener;
import com.mobile.indomog.R;

class BirthdayPickedListener implements DatePickerListener {
    final BirthdayClickListener clickListener;

    BirthdayPickedListener(BirthdayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day, String date) {
        AppUtils.findTextView(R.id.credit_card_birthday, this.clickListener.fragment.contentView).setText(date);
    }

    @Override
    public void onCancel() {
    }
}
