/*
 * Keeps the credit-card admin fee and total payment labels in step with the typed amount,
 * recomputing both on every text change and writing them into the fragment's content view.
 */
package com.garlaro.topup;

import android.text.Editable;
import android.text.TextWatcher;

import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class AdminFeeWatcher implements TextWatcher {
    final TopupFragment fragment;

    AdminFeeWatcher(TopupFragment topupFragment) {
        this.fragment = topupFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String adminFee = "IDR 0.000";
        String totalPayment = "IDR 0.000";
        // Empty input leaves both labels at the default text. Otherwise the text must parse as a
        // long; for example, 100000 gives value * 0.03 = 3000.0, so the labels read "IDR 3000.0"
        // and "IDR 103000.0", with the double arithmetic adding the trailing ".0".
        if (s.length() > 0) {
            // Admin fee is 3% of the entered amount.
            long value = Long.parseLong(s.toString());
            adminFee = "IDR " + (value * 0.03);
            totalPayment = "IDR " + (value + (value * 0.03));
        }
        AppUtils.findTextView(R.id.credit_card_admin_fee, this.fragment.contentView).setText(adminFee);
        AppUtils.findTextView(R.id.credit_card_total_payment, this.fragment.contentView).setText(totalPayment);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
