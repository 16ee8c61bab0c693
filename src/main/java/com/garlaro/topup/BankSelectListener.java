/*
 * Handles a bank picked in the bank-choice dialog: it puts the bank's label on the bank button,
 * fills the branch, account and name rows from the bank's JSON details, and then requests a unique
 * transfer tail for that bank. The selected map is also stored as the tag of the bank-transfer
 * submit view. The fragment's selectedBank field is shared with TransferTailCallback, which reads
 * it when it builds the tail request body.
 */
package com.garlaro.topup;

import com.garlaro.SelectionListener;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class BankSelectListener implements SelectionListener {
    final BankSelectClickListener parent;

    BankSelectListener(BankSelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(int index, HashMap map) {
        AppUtils.findButton(R.id.btn_banks, this.parent.fragment.contentView).setText((CharSequence) map.get(ApiClient.LIST_LABEL_KEY));
        try {
            // The map's JSON_DATA_KEY entry must be a JSON string holding BBRN, BACC and BNAME
            // objects, each with a label and a value. A missing key jumps to the catch below, and
            // any rows already written stay in place.
            JSONObject json = new JSONObject((String) map.get(ApiClient.JSON_DATA_KEY));
            AppUtils.setViewText(R.id.bbrn_label, this.parent.fragment.contentView, json.getJSONObject(ApiClient.BBRN_KEY).getString(ApiClient.LABEL_KEY));
            AppUtils.setViewText(R.id.bbrn_value, this.parent.fragment.contentView, json.getJSONObject(ApiClient.BBRN_KEY).getString(ApiClient.VALUE_KEY));
            AppUtils.setViewText(R.id.bacc_label, this.parent.fragment.contentView, json.getJSONObject(ApiClient.BACC_KEY).getString(ApiClient.LABEL_KEY));
            AppUtils.setViewText(R.id.bacc_value, this.parent.fragment.contentView, json.getJSONObject(ApiClient.BACC_KEY).getString(ApiClient.VALUE_KEY));
            AppUtils.setViewText(R.id.bname_label, this.parent.fragment.contentView, json.getJSONObject(ApiClient.BNAME_KEY).getString(ApiClient.LABEL_KEY));
            AppUtils.setViewText(R.id.bname_value, this.parent.fragment.contentView, json.getJSONObject(ApiClient.BNAME_KEY).getString(ApiClient.VALUE_KEY));
            // Must be set before requestTransferTail, because TransferTailCallback reads
            // selectedBank to build its body.
            this.parent.fragment.selectedBank = (String) map.get(ApiClient.BMOD_KEY);
            AppUtils.findView(R.id.submit_bank_transfer, this.parent.fragment.contentView).setTag(map);
            this.parent.fragment.getController().requestTransferTail(new TransferTailCallback(this));
        } catch (JSONException ex) {
            this.parent.fragment.showToast(this.parent.fragment.getResources().getString(R.string.errorUnableToConnectServer));
        }
    }
}
