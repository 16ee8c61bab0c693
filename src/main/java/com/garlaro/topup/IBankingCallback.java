/*
 * Submits an internet-banking top-up built from a dynamic form. The fields map supplies a JSON
 * array of key names and the bank code. The values come from EditTexts inside the ibanking window
 * whose view ids equal their array index. Every onResult description is toasted, and failure codes
 * also return home. A successful JSON reply opens a success message and, when a redirect URL is
 * present, a web view.
 */
package com.garlaro.topup;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.MessageFragment;
import com.garlaro.modules.network.ResponseCallback;
import com.garlaro.modules.network.ResponseCodes;
import com.garlaro.payment.PaymentFragment;
import com.mobile.indomog.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IBankingCallback implements ResponseCallback {
    final HashMap fields;
    final TopupFragment fragment;

    IBankingCallback(TopupFragment f, HashMap map) {
        this.fragment = f;
        this.fields = map;
    }

    @Override
    public JSONObject getJsonData() throws JSONException {
        JSONObject ibanking = new JSONObject();
        JSONArray array = new JSONArray((String) this.fields.get(ApiClient.JSON_EXTRA_KEY));
        // findViewById returns the view itself when its own id matches, so layout is the ibanking
        // window found by the first lookup.
        LinearLayout layout = (LinearLayout) AppUtils.findView(R.id.ibanking_window, this.fragment.contentView).findViewById(R.id.ibanking_window);
        // The input fields carry their index in the key array as view id.
        for (int i = 0; i < array.length(); i++) {
            // For example, an array ["acc","pin"] reads the EditTexts with ids 0 and 1 and stores
            // their text under "acc" and "pin". Each index needs a matching EditText in the
            // window.
            ibanking.put(array.getString(i), ((EditText) layout.findViewById(i)).getText().toString());
        }
        ibanking.put(ApiClient.BMOD_KEY, this.fields.get(ApiClient.BMOD_KEY));
        JSONObject obj = new JSONObject();
        obj.put(ApiClient.E_BANKING_TYPE, ibanking);
        JSONObject req = new JSONObject();
        req.put(ApiClient.PAY_MODE_KEY, obj);
        return req;
    }

    @Override
    public void onResult(boolean successful, String code, String desc, boolean incomplete) {
        if (ResponseCodes.isFailure(code)) {
            this.fragment.showToast(desc);
            this.fragment.getHostActivity().goHome();
        } else {
            this.fragment.showToast(desc);
        }
    }

    @Override
    public void onJsonResult(boolean successful, JSONObject response, JSONObject json) {
        if (successful) {
            try {
                this.fragment.getHostActivity().openFragmentWithBack(MessageFragment.newInstanceFromResource(R.string.caption_mobile_pay_success, this.fragment.getString(R.string.module_topup)), R.string.module_topup);
                String url = json.getJSONObject(ApiClient.PAY_MODE_KEY).getString(ApiClient.RURL_KEY);
                // An empty redirect URL skips the web view; the success message is still shown.
                if (!url.equals("")) {
                    PaymentFragment.openWebView(this.fragment.getHostActivity(), json.getJSONObject(ApiClient.PAY_MODE_KEY).getJSONObject(ApiClient.DATA_KEY).toString(), url);
                }
            } catch (JSONException ex) {
                this.fragment.showToast(this.fragment.getResources().getString(R.string.errorUnableToConnectServer));
            }
        }
    }
}
