/*
 * Builds the request body for a credit card payment from the owner fragment's card form and reacts
 * to the reply. onJsonData adds the purchase data and, under PAY_MODE_KEY, an object keyed by the
 * credit card type that holds the amount, fee, card holder and contact fields. onResult routes
 * session and access failures to the account section or home and reports other failures. On
 * success, onJsonResult shows a verification message and then opens a web view with the redirect
 * data returned by the server.
 */
package com.garlaro.payment;

import com.garlaro.modules.MainFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.JsonCallback;
import com.garlaro.modules.network.MessageFragment;
import com.garlaro.modules.network.PaymentModule;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class CreditCardPaymentCallback implements JsonCallback
{
    final PaymentFragment owner;

    CreditCardPaymentCallback(PaymentFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onJsonData(JSONObject jObj) throws JSONException
    {
        jObj.put(ApiClient.PURCHASE_KEY, owner.buildRequestJson());

        JSONObject obj = new JSONObject();
        // Uses a fixed module constant for BMOD_KEY instead of a value from the form.
        obj.put(ApiClient.BMOD_KEY, PaymentModule.BMOD_CC.toString());
        obj.put(ApiClient.AMT_KEY, AppUtils.getInput(R.id.credit_card_topup_value, owner.contentView));
        // The admin fee is read from a label with getLabel, not from an input field like the other
        // entries.
        obj.put(ApiClient.CC_ADM_FEE_KEY, AppUtils.getLabel(R.id.credit_card_admin_fee, owner.contentView));
        obj.put(ApiClient.CC_NAME_KEY, AppUtils.getInput(R.id.credit_card_full_name, owner.contentView));
        obj.put(ApiClient.CC_ADD_KEY, AppUtils.getInput(R.id.credit_card_address, owner.contentView));
        obj.put(ApiClient.CC_ZIP_KEY, AppUtils.getInput(R.id.credit_card_postal_code, owner.contentView));
        obj.put(ApiClient.CC_HPH_KEY, AppUtils.getInput(R.id.credit_card_phone_home, owner.contentView));
        obj.put(ApiClient.CC_WPH_KEY, AppUtils.getInput(R.id.credit_card_phone_office, owner.contentView));
        obj.put(ApiClient.CC_MP_KEY, AppUtils.getInput(R.id.credit_card_hand_phone, owner.contentView));
        obj.put(ApiClient.CC_EMAIL_KEY, AppUtils.getInput(R.id.credit_card_email_address, owner.contentView));
        obj.put(ApiClient.CC_BILL_ADD_KEY, AppUtils.getInput(R.id.credit_card_billing_address, owner.contentView));
        obj.put(ApiClient.CC_BOD_KEY, AppUtils.getInput(R.id.credit_card_birthday, owner.contentView));
        obj.put(ApiClient.CC_NAME_CC_KEY, AppUtils.getInput(R.id.credit_card_name_on_card, owner.contentView));

        final JSONObject innerObj = new JSONObject();
        innerObj.put(ApiClient.CREDIT_CARD_TYPE, obj);
        // Resulting shape: jObj holds PURCHASE_KEY plus PAY_MODE_KEY mapped to {CREDIT_CARD_TYPE:
        // {card fields}}.
        jObj.put(ApiClient.PAY_MODE_KEY, innerObj);
    }

    @Override
    public void onResult(boolean isSuccess, String code, String message, boolean incomplete)
    {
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
            // Apart from the S500 text, the server's message is toasted as it is, where the bank
            // transfer callback shows a generic dialog instead.
            if (message.equals(owner.getString(R.string.S500)))
                AppUtils.showErrorDialog(0, R.string.S500, null);
            else
                owner.showToast(message);
        }
    }

    @Override
    public void onJsonResult(boolean isSuccess, JSONObject response, JSONObject data)
    {
        if (isSuccess)
        {
            // The message screen opens before the reply is parsed, so it stays open even when
            // parsing below fails.
            owner.getHostActivity().openFragmentWithBack(
                    MessageFragment.newInstanceFromResource(R.string.caption_for_verification, owner.getString(R.string.module_payment)),
                    R.string.module_payment);

            try
            {
                // data must hold a PAY_MODE_KEY object containing a RURL_KEY string and a DATA_KEY
                // object. A missing one throws JSONException, which lands in the catch below.
                String rUrl = data.getJSONObject(ApiClient.PAY_MODE_KEY).getString(ApiClient.RURL_KEY);
                PaymentFragment.openWebView(owner.getHostActivity(),
                        data.getJSONObject(ApiClient.PAY_MODE_KEY).getJSONObject(ApiClient.DATA_KEY).toString(), rUrl);
            }
            catch (JSONException e)
            {
                // After a parse failure, no web view opens and only the connection error dialog is
                // shown.
                AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
            }

        }
    }
}
