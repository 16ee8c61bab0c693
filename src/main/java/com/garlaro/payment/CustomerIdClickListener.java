/*
 * Checks the customer ID field before starting the billing inquiry: an empty field and a
 * non-numeric one each get their own toast, and only numeric input reaches requestInquiry.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.AppUtils.findEditText;
import static com.garlaro.modules.network.AppUtils.isNumeric;

import android.view.View;

import com.mobile.indomog.R;

class CustomerIdClickListener implements View.OnClickListener {

    final PaymentWithBillingFragment fragment;

    CustomerIdClickListener(PaymentWithBillingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The empty check runs first, so a blank field gets the fill-in prompt rather than the
        // invalid message.
        if (findEditText(R.id.customer_id, fragment.contentView).getText().toString().equals("")) {
            fragment.showToast("Fill your Customer ID");
        } else if (!isNumeric(findEditText(R.id.customer_id, fragment.contentView).getText().toString())) {
            fragment.showToast("Invalid Customer ID");
        } else {
            fragment.requestInquiry();
        }
    }
}
