/*
 * Builds an internet banking payment request whose fields are not fixed but listed by the chosen
 * option. onJsonData reads a JSON array of field names from params, copies the text of the
 * generated input with the matching index into the request, and adds the bank module and amount
 * under the e-banking type. onResult handles session, access and other failures. On success,
 * onJsonResult shows a transfer instruction with the transaction id and, when a redirect URL is
 * present, opens a web view.
 */
package com.garlaro.payment;

import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garlaro.modules.MainFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.JsonCallback;
import com.garlaro.modules.network.MessageFragment;
import com.mobile.indomog.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IBankingPaymentCallback implements JsonCallback
{
    final PaymentFragment owner;
    /**
     * The selected option map. It must hold a JSON array string under JSON_EXTRA_KEY and the bank
     * module under BMOD_KEY.
     */
    final HashMap params;

    IBankingPaymentCallback(PaymentFragment owner, HashMap params)
    {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onJsonData(JSONObject jObj) throws JSONException
    {
        jObj.put(ApiClient.PURCHASE_KEY, owner.buildRequestJson());

        JSONObject obj = new JSONObject();

        // Example: if the string is ["a","b"], the loop reads the EditTexts with ids 0 and 1 and
        // stores their texts under "a" and "b".
        JSONArray metaKeys = new JSONArray((String) params.get(ApiClient.JSON_EXTRA_KEY));

        // findViewById returns the view itself when its own id matches, so fieldWindow is the
        // ibanking_window layout.
        LinearLayout fieldWindow = (LinearLayout) AppUtils.findView(R.id.ibanking_window,
                owner.contentView).findViewById(R.id.ibanking_window);

        // The generated input fields use their index as view id
        for (int i = 0; i < metaKeys.length(); i++)
        {
            // If no view has id i, findViewById gives null and the getText call below throws.
            EditText editText = (EditText) fieldWindow.findViewById(i);
            obj.put(metaKeys.getString(i), editText.getText().toString());
        }

        obj.put(ApiClient.BMOD_KEY, params.get(ApiClient.BMOD_KEY));
        // The amount comes from owner.transactionAmount turned into a string, not from any input
        // field.
        obj.put(ApiClient.AMT_KEY, "" + owner.transactionAmount);

        final JSONObject innerObj = new JSONObject();
        innerObj.put(ApiClient.E_BANKING_TYPE, obj);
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
            // Only the server-error message gets its own dialog. Any other failure also toasts the
            // code and message.
            if (message.equals(owner.getString(R.string.S500)))
                AppUtils.showErrorDialog(0, R.string.S500, null);
            else
            {
                // Example: code "05" with message "x" toasts "05 = x" before the dialog appears.
                owner.showToast(code + " = " + message);
                AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
            }
        }
    }

    @Override
    public void onJsonResult(boolean isSuccess, JSONObject response, JSONObject data)
    {
        if (isSuccess)
        {
            try
            {
                Log.i("DATA", params.toString());
                // The caption format string receives, in this order, the integer transaction id,
                // the bank module value and the formatted amount.
                String caption = String.format(owner.getString(R.string.caption_please_transfer), data.getInt(ApiClient.TRX_ID_KEY),
                        params.get(ApiClient.BMOD_KEY), AppUtils.formatAmount(owner.transactionAmount));

                owner.getHostActivity().openFragmentWithBack(MessageFragment.newInstance(caption, owner.getString(R.string.module_payment)),
                        R.string.module_payment);
                // getString throws if RURL_KEY is missing. That exception, and any format or
                // lookup error above, falls to the catch below.
                String rUrl = data.getJSONObject(ApiClient.PAY_MODE_KEY).getString(ApiClient.RURL_KEY);
                if (rUrl != null)
                    PaymentFragment.openWebView(owner.getHostActivity(),
                            data.getJSONObject(ApiClient.PAY_MODE_KEY).getJSONObject(ApiClient.DATA_KEY).toString(), rUrl);
            }
            catch (Exception e)
            {
                // Any failure after the request succeeded shows the pending transaction hint. The
                // message screen may already be open at that point.
                AppUtils.showMessageDialog(null, R.string.hint_pending_transaction, R.string.hint_complete_transaction);
            }

        }
    }
}
