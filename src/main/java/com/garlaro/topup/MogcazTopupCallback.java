/*
 * Handles the reply to a serial-code top-up and supplies no request data. On success it locks the
 * serial code field and opens a greetings screen. The screen gets the PAY_MODE_KEY object as the
 * payment code and its VAL_KEY amount formatted as rupiah. On failure it shows a dialog or a
 * toast, and in the generic case it makes the field focusable again.
 */
package com.garlaro.topup;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class MogcazTopupCallback implements ResponseCallback {
    final TopupFragment fragment;

    MogcazTopupCallback(TopupFragment f) {
        this.fragment = f;
    }

    @Override
    public JSONObject getJsonData() {
        return null;
    }

    @Override
    public void onResult(boolean successful, String code, String desc, boolean incomplete) {
        if (!successful) {
            // S500 gets a dialog, and an R101 description, matched case-insensitively, is toasted
            // as it is. Any other failure shows fixed text and reopens the serial field for input.
            if (desc.equals(fragment.getString(R.string.S500))) {
                AppUtils.showErrorDialog(0, R.string.S500, null);
            } else if (desc.equalsIgnoreCase(fragment.getString(R.string.R101))) {
                fragment.showToast(desc);
            } else {
                fragment.showToast("Topup Failed");
                AppUtils.findEditText(R.id.garlaro_serial_code, this.fragment.contentView).setFocusable(true);
            }
        }
    }

    @Override
    public void onJsonResult(boolean successful, JSONObject response, JSONObject json) {
        if (successful) {
            try {
                // The field is locked before parsing, so it stays locked even if parsing fails and
                // only the error toast appears.
                AppUtils.findEditText(R.id.garlaro_serial_code, this.fragment.contentView).setFocusable(false);

                String paymentCode = json.getJSONObject(ApiClient.PAY_MODE_KEY).toString();
                String amount = AppUtils.formatRupiah(json.getJSONObject(ApiClient.PAY_MODE_KEY).getString(ApiClient.VAL_KEY));
                this.fragment.getHostActivity().openFragmentWithBack(TransferGreetingsFragment.newInstanceWithTitle(paymentCode, amount, R.string.hint_mogcaz_topup_process, R.string.module_mogcaz), R.string.module_mogcaz);
            } catch (JSONException ex) {
                this.fragment.showToast(this.fragment.getResources().getString(R.string.errorUnableToConnectServer));
            }
        }
    }
}
