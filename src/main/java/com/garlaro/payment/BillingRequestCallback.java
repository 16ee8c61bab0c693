/*
 * Drives the customer-ID inquiry started from PaymentWithBillingFragment. onJsonData adds a
 * purchase object built from the entered customer ID and the product name in amountData. onResult
 * turns failures into dialogs, and onJsonResult opens BillingConfirmationFragment with the
 * fragment's item and amount maps and the response data. The callback reads these fields straight
 * from the fragment, so onCreateView must have set them before the request is sent.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.AppUtils.getInput;
import static com.garlaro.modules.network.AppUtils.showMessageDialog;
import static com.garlaro.modules.network.AppUtils.showTextDialog;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.JsonCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class BillingRequestCallback implements JsonCallback {

    final PaymentWithBillingFragment fragment;

    BillingRequestCallback(PaymentWithBillingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsonData(JSONObject requestJson) {
        JSONObject purchase = new JSONObject();
        try {
            purchase.put(ApiClient.PRODUCT_NAME_KEY, fragment.amountData.get(ApiClient.VNAME_KEY));
            purchase.put(ApiClient.ID_PELANGGAN_KEY, getInput(R.id.customer_id, fragment.contentView));
            purchase.put(ApiClient.PHONE_NUMBER_KEY, getInput(R.id.customer_id, fragment.contentView));
            requestJson.put(ApiClient.PURCHASE_KEY, purchase);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResult(boolean success, String resultCode, String errorMessage, boolean incomplete) {

        // A 500 result code is split by session state: with no loaded session the user sees a
        // login error, otherwise the generic server error. Every other code shows the server's own
        // message as text.
        if (success == false) {
            if (resultCode.equals("500")) {
                if (ApiClient.sessionLoaded == false) {
                    showMessageDialog(fragment.getHostActivity(), R.string.errorFailed, R.string.errorLoginAcc);
                } else {
                    showMessageDialog(fragment.getHostActivity(), R.string.errorTitle, R.string.S500);
                }
            } else {
                showTextDialog(fragment.getHostActivity(), R.string.errorFailed, errorMessage);
            }
        }
    }

    @Override
    public void onJsonResult(boolean success, JSONObject response, JSONObject data) {

        if (success == true) {
            // The response's Data object, not the whole response, is handed to the confirmation
            // screen.
            fragment.getHostActivity().openFragmentWithBack(
                    BillingConfirmationFragment.newInstance(fragment.itemData, fragment.amountData, data.toString()),
                    R.string.module_payment
            );
        }
    }

}
