/*
 * Sends the purchase confirmation for the account pay mode and routes its outcome. onJsonData
 * combines the purchase built by PaymentFragment with a pay-mode block holding the amount and the
 * two pin values. Each pin value is prefixed by the position the cached payment config gives for
 * it, so PaymentCallback must have stored that config first. onResult checks the result code and
 * the session in a fixed order, and onJsonResult opens the receipt screen with the response data.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.ApiClient.AMT_KEY;
import static com.garlaro.modules.network.ApiClient.BMOD_KEY;
import static com.garlaro.modules.network.ApiClient.MOG_ACCOUNT_KEY;
import static com.garlaro.modules.network.ApiClient.MOG_ACC_KEY;
import static com.garlaro.modules.network.ApiClient.PAY_MODE_KEY;
import static com.garlaro.modules.network.ApiClient.PIN_A_KEY;
import static com.garlaro.modules.network.ApiClient.PIN_B_KEY;
import static com.garlaro.modules.network.ApiClient.POSITION_KEY;
import static com.garlaro.modules.network.ApiClient.PURCHASE_KEY;
import static com.garlaro.modules.network.ApiClient.cachedPaymentConfig;
import static com.garlaro.modules.network.ApiClient.sessionLoaded;

import com.garlaro.modules.ModuleIds;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.JsonCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmPurchaseCallback implements JsonCallback {

    /**
     * Pin digits entered by the user, passed in at construction and sent only inside the PIN_A_KEY
     * and PIN_B_KEY strings.
     */
    final int pinFirstValue, pinSecondValue;
    final PaymentFragment fragment;

    ConfirmPurchaseCallback(PaymentFragment fragment, int pinFirstValue, int pinSecondValue) {
        this.fragment = fragment;
        this.pinFirstValue = pinFirstValue;
        this.pinSecondValue = pinSecondValue;
    }

    @Override
    public void onJsonData(JSONObject requestJson) throws JSONException {

        // Requires cachedPaymentConfig to hold the pay mode, account and MOG_ACC_KEY objects; otherwise
        // this throws JSONException.
        JSONObject payModeDetails = cachedPaymentConfig.getJSONObject(PAY_MODE_KEY).getJSONObject(MOG_ACCOUNT_KEY).getJSONObject(MOG_ACC_KEY);

        requestJson.put(PURCHASE_KEY, fragment.buildRequestJson());

        // Each pin entry is sent as "<position>|<value>"
        JSONObject data = new JSONObject();
        data.put(BMOD_KEY, MOG_ACC_KEY);
        // transactionAmount is the total QuantityWatcher computes from quantity times price, sent
        // as a decimal string; for example, 2 × 5000 goes out as "10000".
        data.put(AMT_KEY, fragment.transactionAmount + "");
        // Example: position "3" with pinFirstValue 5 is sent as "3|5".
        data.put(PIN_A_KEY, payModeDetails.getJSONObject(PIN_A_KEY).getString(POSITION_KEY) + "|" + pinFirstValue);
        data.put(PIN_B_KEY, payModeDetails.getJSONObject(PIN_B_KEY).getString(POSITION_KEY) + "|" + pinSecondValue);

        JSONObject payMode = new JSONObject();
        payMode.put(MOG_ACCOUNT_KEY, data);
        requestJson.put(PAY_MODE_KEY, payMode);
    }

    @Override
    public void onResult(boolean success, String resultCode, String errorMessage, boolean incomplete) {

        // Order matters: an invalid session and access denial are checked before the success flag,
        // so they reset the session even on a call reported as failed. A missing session goes to
        // login and shows the server message.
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
            // Failures are matched on message text: the S500 string gets its own dialog, and R310,
            // R901 and R904 messages are shown as toasts, matched without regard to case. Anything
            // else becomes a generic connection error.
            if (errorMessage.equals(fragment.getString(R.string.S500))) {
                AppUtils.showErrorDialog(0, R.string.S500, null);
            } else if (errorMessage.equalsIgnoreCase(fragment.getString(R.string.R310)) || errorMessage.equalsIgnoreCase(fragment.getString(R.string.R901)) || errorMessage.equalsIgnoreCase(fragment.getString(R.string.R904))) {
                fragment.showToast(errorMessage);
            } else {
                AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
            }
        }
    }

    @Override
    public void onJsonResult(boolean success, JSONObject response, JSONObject data) {

        if (success == true) {
            // The receipt gets only the response data and no amount, so it uses the purchase
            // layout.
            fragment.getHostActivity().openFragmentWithBack(
                    PaymentConfirmationFragment.newInstance(data.toString()),
                    R.string.module_payment
            );
        }
    }
}
