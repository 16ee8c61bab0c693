/*
 * Requests a unique transfer tail for the bank in the fragment's selectedBank field, which
 * BankSelectListener sets before starting this request. On success the tail goes into the tail
 * field and, parsed as an integer, into the fragment's amountOffset. Then updateAmount runs again
 * with the current amount text. Failures show an S500 or a connection error dialog.
 */
package com.garlaro.topup;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class TransferTailCallback implements ResponseCallback {
    final BankSelectListener parent;

    TransferTailCallback(BankSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public JSONObject getJsonData() throws JSONException {
        JSONObject req = new JSONObject();
        req.put(ApiClient.BMOD_KEY, this.parent.parent.fragment.selectedBank);
        return req;
    }

    @Override
    public void onResult(boolean successful, String code, String desc, boolean incomplete) {
        if (!successful) {
            if (desc.equals(parent.parent.fragment.getString(R.string.S500))) {
                AppUtils.showErrorDialog(0, R.string.S500, null);
            } else {
                AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
            }
        }
    }

    @Override
    public void onJsonResult(boolean successful, JSONObject response, JSONObject json) {
        if (successful) {
            try {
                AppUtils.findEditText(R.id.bank_transfer_unique_tail, this.parent.parent.fragment.contentView).setText(json.getString(ApiClient.TAIL_KEY));
                // The tail must be numeric text; for example, "123" sets amountOffset to 123. The
                // offset is assigned before updateAmount is called, so the recalculation runs
                // after the offset has changed.
                this.parent.parent.fragment.amountOffset = Integer.parseInt(json.getString(ApiClient.TAIL_KEY));
                this.parent.parent.fragment.updateAmount(AppUtils.findEditText(R.id.bank_transfer_topup_value, parent.parent.fragment.contentView).getText().toString());
            } catch (JSONException ex) {
                this.parent.parent.fragment.showToast(this.parent.parent.fragment.getResources().getString(R.string.errorUnableToConnectServer));
            }
        }
    }
}
