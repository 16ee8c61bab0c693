/*
 * Requests the payment configuration without supplying request data. A successful JSON reply is
 * stored whole in the shared ApiClient.cachedResponse, and then setupViews runs. An invalid
 * session is reset and redirects to the account section, and other failures show a server or
 * connection error dialog.
 */
package com.garlaro.topup;

import com.garlaro.modules.MainFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONObject;

/**
 * Loads the payment configuration for the top-up screen and builds the views once it arrives.
 */
class PaymentConfigCallback implements ResponseCallback {
    final TopupFragment fragment;

    PaymentConfigCallback(TopupFragment f) {
        this.fragment = f;
    }

    @Override
    public JSONObject getJsonData() {
        return null;
    }

    @Override
    public void onResult(boolean successful, String code, String desc, boolean incomplete) {
        if (this.fragment.getController().isSessionInvalid(code)) {
            this.fragment.getController().resetSession();
            this.fragment.getHostActivity().openSection(MainFragment.sectionAccount);
        } else if (!successful) {
            if (desc.equals(this.fragment.getString(R.string.S500))) {
                AppUtils.showErrorDialog(0, R.string.S500, null);
            } else {
                AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
            }
        }
    }

    @Override
    public void onJsonResult(boolean successful, JSONObject response, JSONObject json) {
        if (successful) {
            // Storing the reply first means the shared cache already holds it when setupViews
            // runs.
            ApiClient.cachedResponse = json;
            this.fragment.setupViews();
        }
    }
}
