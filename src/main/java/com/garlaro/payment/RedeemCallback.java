/*
 * Handles the serial-code redeem request from PaymentFragment. The request carries the same
 * purchase object as a confirmed purchase. On success it locks the serial, quantity, customer and
 * mobile fields and switches the layout to the top-up payment step; a failure is reported to the
 * user instead.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.ApiClient.PURCHASE_KEY;
import static com.garlaro.modules.network.AppUtils.findEditText;
import static com.garlaro.modules.network.AppUtils.findTextView;
import static com.garlaro.modules.network.AppUtils.findView;
import static com.garlaro.modules.network.AppUtils.findViewFlipper;

import android.view.View;

import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.JsonCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class RedeemCallback implements JsonCallback {

    final PaymentFragment fragment;

    RedeemCallback(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsonData(JSONObject requestJson) throws JSONException {
        requestJson.put(PURCHASE_KEY, fragment.buildRequestJson());
    }

    @Override
    public void onResult(boolean success, String resultCode, String errorMessage, boolean incomplete) {

        if (success == false) {
            // The S500 message gets a dialog and an R101 message is shown as it came. Any other
            // failure shows a fixed toast and makes the serial field focusable again so the code
            // can be entered again.
            if (errorMessage.equals(fragment.getString(R.string.S500))) {
                AppUtils.showErrorDialog(0, R.string.S500, null);
            } else {
                if (errorMessage.equalsIgnoreCase(fragment.getString(R.string.R101))) {
                    fragment.showToast(errorMessage);
                } else {
                    fragment.showToast("Redeem Failed");
                    findEditText(R.id.garlaro_serial_code, fragment.contentView).setFocusable(true);
                }
            }


        }
    }

    @Override
    public void onJsonResult(boolean success, JSONObject response, JSONObject data) {
        if (success == true) {
            try {
                // Making the serial field unfocusable keeps the redeemed code fixed; the flipper
                // then moves to its first child and the payment-options button is hidden.
                findEditText(R.id.garlaro_serial_code, fragment.contentView).setFocusable(false);
                findEditText(R.id.purchase_quantity, fragment.contentView).setEnabled(false);
                findEditText(R.id.customer_id, fragment.contentView).setEnabled(false);
                findEditText(R.id.mobile_no, fragment.contentView).setEnabled(false);
                findTextView(R.id.textView1, fragment.contentView).setText(R.string.hint_mogcaz_topup);
                findView(R.id.btn_payments_options, fragment.contentView).setVisibility(View.GONE);
                findViewFlipper(R.id.flipper_payments, fragment.contentView).setDisplayedChild(0);
                findTextView(R.id.textView01, fragment.contentView).setVisibility(View.GONE);
                findTextView(R.id.textView02, fragment.contentView).setText(R.string.hint_mogcaz_payment_process);
                findEditText(R.id.garlaro_email_address, fragment.contentView).setVisibility(View.GONE);
            } catch (Exception ex) {
                AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
            }
        }
    }
}
