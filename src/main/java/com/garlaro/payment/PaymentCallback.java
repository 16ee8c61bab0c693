/*
 * Loads the payment configuration for PaymentFragment with an empty request body. A successful
 * response is stored in the shared cachedPaymentConfig before setupLayout runs. Failures go
 * through the same session and error checks as ConfirmPurchaseCallback, without its toast-only
 * error codes.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.ApiClient.cachedPaymentConfig;
import static com.garlaro.modules.network.ApiClient.sessionLoaded;

import com.garlaro.modules.ModuleIds;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONObject;

class PaymentCallback implements ResponseCallback {

    final PaymentFragment fragment;

    PaymentCallback(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JSONObject getJsonData() {
        return new JSONObject();
    }

    @Override
    public void onJsonResult(boolean success, JSONObject responseJson, JSONObject data) {
        if (success == true) {
            // ConfirmPurchaseCallback later reads the pin positions from cachedPaymentConfig, so this
            // must succeed before a purchase is confirmed.
            cachedPaymentConfig = data;
            fragment.setupLayout();
        }
    }

    /**
     * Session invalidity and access denial are tested before the success flag, and a missing
     * session sends the user to login with the server message. Other failures show the S500 dialog
     * when the message matches it, or a generic connection error.
     */
    @Override
    public void onResult(boolean success, String resultCode, String errorMessage, boolean incomplete) {

        if (fragment.getController().isSessionInvalid(resultCode)) {
            fragment.getController().resetSession();
            fragment.getHostActivity().openSection(ModuleIds.LOGIN);
        } else if (fragment.getController().isAccessDenied(resultCode)) {
            fragment.getController().resetSession();
            fragment.getHostActivity().goHome();
        } else if (!sessionLoaded) {
            fragment.getHostActivity().openSection(ModuleIds.LOGIN);
            fragment.showToast(errorMessage);
        } else if (!success) {
            if (errorMessage.equals(fragment.getString(R.string.S500))) {
                AppUtils.showErrorDialog(0, R.string.S500, null);
            } else {
                AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
            }
        }
    }

}
