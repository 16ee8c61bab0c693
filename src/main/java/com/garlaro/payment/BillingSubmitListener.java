/*
 * Submit handler on the billing confirmation screen; it copies the customer ID into itemData and
 * opens PaymentFragment with both maps.
 */
package com.garlaro.payment;

import android.view.View;

import com.garlaro.modules.network.ApiClient;
import com.mobile.indomog.R;

import org.json.JSONException;

class BillingSubmitListener implements View.OnClickListener {

    final BillingConfirmationFragment fragment;

    BillingSubmitListener(BillingConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        try {
            // If billingDetails lacks the key, the error is only logged and the payment screen
            // still opens without it.
            fragment.itemData.put(ApiClient.ID_PELANGGAN_KEY, fragment.billingDetails.getString(ApiClient.ID_PELANGGAN_KEY));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        fragment.getHostActivity().openFragmentWithBack(
                PaymentFragment.newInstance(fragment.itemData, fragment.amountData, true, true),
                R.string.module_payment
        );
    }
}
