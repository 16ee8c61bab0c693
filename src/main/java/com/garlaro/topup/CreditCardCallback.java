/*
 * Submits a credit-card top-up and handles the reply. The body collects the amount, the admin fee
 * label and the cardholder's personal and contact inputs from the fragment's view, wrapped under
 * CREDIT_CARD_TYPE inside PAY_MODE_KEY. Status codes arrive in onResult, where failure codes send
 * the user home. A successful JSON reply opens a verification message screen and then a web view
 * with the returned payment data and redirect URL.
 */
package com.garlaro.topup;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.MessageFragment;
import com.garlaro.modules.network.PaymentModule;
import com.garlaro.modules.network.ResponseCallback;
import com.garlaro.modules.network.ResponseCodes;
import com.garlaro.payment.PaymentFragment;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class CreditCardCallback implements ResponseCallback {
    final TopupFragment fragment;

    CreditCardCallback(TopupFragment f) {
        this.fragment = f;
    }

    @Override
    public JSONObject getJsonData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(ApiClient.BMOD_KEY, PaymentModule.BMOD_CC.toString());
        data.put(ApiClient.AMT_KEY, AppUtils.getInput(R.id.credit_card_topup_value, this.fragment.contentView));
        // The admin fee is read from the label that AdminFeeWatcher fills, so it is sent as that
        // formatted text, for example "IDR 3000.0", not as a number.
        data.put(ApiClient.CC_ADM_FEE_KEY, AppUtils.getLabel(R.id.credit_card_admin_fee, this.fragment.contentView));
        data.put(ApiClient.CC_NAME_KEY, AppUtils.getInput(R.id.credit_card_full_name, this.fragment.contentView));
        data.put(ApiClient.CC_ADD_KEY, AppUtils.getInput(R.id.credit_card_address, this.fragment.contentView));
        data.put(ApiClient.CC_ZIP_KEY, AppUtils.getInput(R.id.credit_card_postal_code, this.fragment.contentView));
        data.put(ApiClient.CC_HPH_KEY, AppUtils.getInput(R.id.credit_card_phone_home, this.fragment.contentView));
        data.put(ApiClient.CC_WPH_KEY, AppUtils.getInput(R.id.credit_card_phone_office, this.fragment.contentView));
        data.put(ApiClient.CC_MP_KEY, AppUtils.getInput(R.id.credit_card_hand_phone, this.fragment.contentView));
        data.put(ApiClient.CC_EMAIL_KEY, AppUtils.getInput(R.id.credit_card_email_address, this.fragment.contentView));
        data.put(ApiClient.CC_BILL_ADD_KEY, AppUtils.getInput(R.id.credit_card_billing_address, this.fragment.contentView));
        // The birthday comes from the field that BirthdayPickedListener writes, in whatever format
        // the date picker supplied.
        data.put(ApiClient.CC_BOD_KEY, AppUtils.getInput(R.id.credit_card_birthday, this.fragment.contentView));
        data.put(ApiClient.CC_NAME_CC_KEY, AppUtils.getInput(R.id.credit_card_name_on_card, this.fragment.contentView));
        JSONObject ccReq = new JSONObject();
        ccReq.put(ApiClient.CREDIT_CARD_TYPE, data);
        JSONObject req = new JSONObject();
        req.put(ApiClient.PAY_MODE_KEY, ccReq);
        return req;
    }

    @Override
    public void onResult(boolean successful, String code, String desc, boolean incomplete) {
        // Codes that ResponseCodes treats as failures are handled first and end on the home
        // screen; other unsuccessful replies stay on this screen.
        if (ResponseCodes.isFailure(code)) {
            this.fragment.showToast(desc);
            this.fragment.getHostActivity().goHome();
        } else if (!successful) {
            // A description equal to the S500 string gets a modal error dialog instead of a toast.
            if (desc.equals(this.fragment.getString(R.string.S500))) {
                AppUtils.showErrorDialog(0, R.string.S500, null);
            } else {
                this.fragment.showToast(desc);
            }
        }
    }

    @Override
    public void onJsonResult(boolean successful, JSONObject response, JSONObject json) {
        if (successful) {
            // The message screen opens before the URL is parsed. A reply missing PAY_MODE_KEY,
            // RURL_KEY or DATA_KEY therefore still shows it, followed by an error toast.
            this.fragment.getHostActivity().openFragmentWithBack(MessageFragment.newInstanceFromResource(R.string.caption_for_verification, this.fragment.getString(R.string.module_topup)), R.string.module_topup);
            try {
                String url = json.getJSONObject(ApiClient.PAY_MODE_KEY).getString(ApiClient.RURL_KEY);
                PaymentFragment.openWebView(this.fragment.getHostActivity(), json.getJSONObject(ApiClient.PAY_MODE_KEY).getJSONObject(ApiClient.DATA_KEY).toString(), url);
            } catch (JSONException ex) {
                this.fragment.showToast(this.fragment.getResources().getString(R.string.errorUnableToConnectServer));
            }
        }
    }
}
