/*
 * Sends a bank-transfer top-up and handles the reply. The request body nests the bank code from
 * the params map with the amount, tail and account inputs read from the fragment's view, under
 * TRANSFER_TYPE inside PAY_MODE_KEY. On success it opens a greetings screen showing the bank
 * details and the displayed transfer amount; otherwise it toasts the server's description.
 */
package com.garlaro.topup;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class BankTransferCallback implements ResponseCallback {
    final String bankDetailsJson;
    final TopupFragment fragment;
    final HashMap params;

    BankTransferCallback(TopupFragment topupFragment, String bankDetailsJson, HashMap params) {
        this.fragment = topupFragment;
        this.bankDetailsJson = bankDetailsJson;
        this.params = params;
    }

    @Override
    public JSONObject getJsonData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ApiClient.BMOD_KEY, this.params.get(ApiClient.BMOD_KEY));
        data.put(ApiClient.AMT_KEY, AppUtils.getInput(R.id.bank_transfer_topup_value, this.fragment.contentView));
        data.put(ApiClient.TAIL_KEY, AppUtils.getInput(R.id.bank_transfer_unique_tail, this.fragment.contentView));
        data.put(ApiClient.NPACC_KEY, AppUtils.getInput(R.id.bank_transfer_account_no, this.fragment.contentView));
        // Resulting shape: {PAY_MODE_KEY: {TRANSFER_TYPE: {BMOD, AMT, TAIL, NPACC}}}.
        JSONObject base = new JSONObject();
        base.put(ApiClient.TRANSFER_TYPE, data);
        JSONObject req = new JSONObject();
        req.put(ApiClient.PAY_MODE_KEY, base);
        return req;
    }

    @Override
    public void onResult(boolean successful, String code, String desc, boolean incomplete) {
    }

    @Override
    public void onJsonResult(boolean successful, JSONObject response, JSONObject json) {
        if (successful) {
            // The amount comes from the text_transfer_amount label, not from the typed input, so
            // it is whatever that label shows when the reply arrives.
            final String amount = AppUtils.findTextView(R.id.text_transfer_amount, fragment.contentView).getText().toString();
            fragment.getHostActivity().openFragmentWithBack(TransferGreetingsFragment.newInstance(this.bankDetailsJson, amount, R.string.hint_topup_24hr_session), R.string.module_bank_transfer);
            return;
        }
        // The failure description is read from the json argument; if RSP_DESC_KEY is missing, a
        // generic connection error is shown instead.
        try {
            fragment.showToast(json.getString(ApiClient.RSP_DESC_KEY));
        } catch (JSONException ex) {
            fragment.showToast(R.string.errorUnableToConnectServer);
        }
    }
}
