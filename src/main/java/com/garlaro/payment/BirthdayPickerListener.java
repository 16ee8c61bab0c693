/*
 * Writes the date chosen in the birthday picker, in its ISO form, into the credit_card_birthday
 * text view, reaching the fragment through the click listener that opened the picker.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.AppUtils.findTextView;

import android.widget.DatePicker;

import com.garlaro.modules.network.DatePickerListener;
import com.mobile.indomog.R;

class BirthdayPickerListener implements DatePickerListener {

    final BirthdayClickListener parentListener;

    BirthdayPickerListener(BirthdayClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day, String isoDate) {
        findTextView(R.id.credit_card_birthday, parentListener.fragment.contentView).setText(isoDate);
    }

    /**
     * Cancelling leaves the field's previous text unchanged.
     */
    @Override
    public void onCancel() {
    }
}
