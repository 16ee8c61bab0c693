/*
 * Recomputes the purchase total as the quantity field changes, with a cap of 10 per voucher. The
 * total is stored in fragment.transactionAmount, which ConfirmPurchaseCallback sends as the
 * amount. It is also copied into the bank-transfer and credit-card fields and into the amount
 * field when one exists.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.ApiClient.PRICE_KEY;
import static com.garlaro.modules.network.AppUtils.findEditText;
import static com.garlaro.modules.network.AppUtils.findTextView;
import static com.garlaro.modules.network.AppUtils.formatAmount;

import android.text.Editable;
import android.text.TextWatcher;

import com.mobile.indomog.R;

class QuantityWatcher implements TextWatcher {

    final PaymentFragment fragment;

    QuantityWatcher(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Clearing the field shows a total of 0.
        if (s.toString().equals("")) {

            findTextView(R.id.purchase_total, fragment.contentView).setText(formatAmount(0));
        } else {

            // Three or more characters are cleared before parsing, so the maths below sees at most
            // 99, and the qty check then enforces 10.
            if (findEditText(R.id.purchase_quantity, fragment.contentView).length() > 2) {
                // Clearing the text here runs this watcher again with an empty string, which shows
                // a zero total.
                findEditText(R.id.purchase_quantity, fragment.contentView).setText("");
                fragment.showToast("Maximum quantity per voucher is 10");
            } else {
                // PRICE_KEY must hold a numeric string; for example, quantity 3 with price "5000"
                // gives a total of 15000.
                int qty = Integer.parseInt(s.toString()),
                        price = Integer.parseInt(((String) fragment.amountData.get(PRICE_KEY)).toString());

                if (qty > 10) {
                    findEditText(R.id.purchase_quantity, fragment.contentView).setText("");
                    fragment.showToast("Maximum quantity per voucher is 10");
                } else {
                    fragment.transactionAmount = qty * price;
                    findTextView(R.id.purchase_total, fragment.contentView).setText(formatAmount(fragment.transactionAmount));

                    findEditText(R.id.bank_transfer_topup_value, fragment.contentView).setText((qty * price) + "");
                    findEditText(R.id.credit_card_topup_value, fragment.contentView).setText((price * qty) + "");

                    if (fragment.amountField != null) {
                        fragment.amountField.setText(fragment.transactionAmount + "");
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
