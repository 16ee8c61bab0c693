/*
 * Builds the request body for a bank transfer payment from the owner fragment's form and reacts to
 * the server's reply. onJsonData fills the outgoing JSON in place with the purchase data and a
 * payment-mode object keyed by the transfer type. It also passes that payment-mode JSON string to
 * owner.storePaymentData. onResult handles session, access and connection failures, and
 * onJsonResult opens the greetings screen on success, using the payload given at construction.
 */
package com.garlaro.payment;

import com.garlaro.modules.MainFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.JsonCallback;
import com.garlaro.topup.TransferGreetingsFragment;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class BankTransferPaymentCallback implements JsonCallback
{
    final PaymentFragment owner;
    /**
     * Only handed to TransferGreetingsFragment as a string on success. It is not the request body
     * that onJsonData builds.
     */
    final JSONObject payload;

    BankTransferPaymentCallback(PaymentFragment owner, JSONObject payload)
    {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onJsonData(JSONObject jObj) throws JSONException
    {
        // jObj is changed in place and nothing is returned, so the caller has to send this same
        // object after the call.
        jObj.put(ApiClient.PURCHASE_KEY, owner.buildRequestJson());

        JSONObject obj = new JSONObject();
        // The owner's referenceCode fills BMOD_KEY here, while the credit card callback uses a
        // fixed module constant.
        obj.put(ApiClient.BMOD_KEY, owner.referenceCode);
        obj.put(ApiClient.AMT_KEY, AppUtils.getInput(R.id.bank_transfer_topup_value, owner.contentView));
        obj.put(ApiClient.TAIL_KEY, AppUtils.getInput(R.id.bank_transfer_unique_tail, owner.contentView));
        obj.put(ApiClient.NPACC_KEY, AppUtils.getInput(R.id.bank_transfer_account_no, owner.contentView));

        final JSONObject innerObj = new JSONObject();
        innerObj.put(ApiClient.TRANSFER_TYPE, obj);
        jObj.put(ApiClient.PAY_MODE_KEY, innerObj);

        // Only the wrapper keyed by TRANSFER_TYPE is stored, not the whole request with its
        // purchase data.
        owner.storePaymentData(innerObj.toString());
    }

    @Override
    public void onResult(boolean isSuccess, String code, String message, boolean incomplete)
    {
        // The checks run in a fixed order (invalid session, access denied, session not loaded,
        // plain failure), and each earlier branch returns, so only one reaction happens per
        // result.
        if (owner.getController().isSessionInvalid(code))
        {
            owner.getController().resetSession();
            owner.getHostActivity().openSection(MainFragment.sectionAccount);
            return;
        }

        if (owner.getController().isAccessDenied(code))
        {
            owner.getController().resetSession();
            owner.getHostActivity().goHome();
            return;
        }

        if (!ApiClient.sessionLoaded)
        {
            owner.getHostActivity().openSection(MainFragment.sectionAccount);
            owner.showToast(message);
            return;
        }

        if (!isSuccess)
        {
            // The message is matched against the localized S500 text. Any other failure text is
            // replaced by the generic connection error.
            if (message.equals(owner.getString(R.string.S500)))
                AppUtils.showErrorDialog(0, R.string.S500, null);
            else
                AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
        }
    }

    @Override
    public void onJsonResult(boolean isSuccess, JSONObject response, JSONObject data)
    {
        if (isSuccess)
        {
            // The greeting shows the displayed transfer amount text, not the
            // bank_transfer_topup_value input that went into the request.
            String amount = AppUtils.findTextView(R.id.text_transfer_amount, owner.contentView).getText().toString();
            owner.getHostActivity().openFragmentWithBack(TransferGreetingsFragment.newInstance(payload.toString(), amount, R.string.caption_pay_success),
                    R.string.module_bank_transfer);
        }

    }
}
