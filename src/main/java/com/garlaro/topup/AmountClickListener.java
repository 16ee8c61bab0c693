/*
 * Checks the entered top-up amount when submit is clicked and, if it passes, starts an
 * internet-banking request using the bank map stored as the clicked view's tag.
 */
package com.garlaro.topup;

import android.view.View;
import android.widget.EditText;

import com.garlaro.modules.network.ApiClient;
import com.mobile.indomog.R;

import java.util.HashMap;

class AmountClickListener implements View.OnClickListener {
    final EditText amountField;
    final TopupFragment fragment;

    AmountClickListener(TopupFragment topupFragment, EditText amountField) {
        this.fragment = topupFragment;
        this.amountField = amountField;
    }

    @Override
    public void onClick(View source) {
        if (this.amountField.getText().toString().equals("")) {
            this.fragment.showToast(R.string.errorAllFieldsRequired);
        } else if (Long.parseLong(this.amountField.getText().toString()) < 100000) {
            this.fragment.showToast(R.string.errorMinAmount);
        } else {
            // The tag must be a HashMap; its BMOD_KEY entry picks the bank, and the whole map goes
            // with the request.
            HashMap values = (HashMap) source.getTag();
            this.fragment.requestIbanking((String) values.get(ApiClient.BMOD_KEY), values);
        }
    }
}
