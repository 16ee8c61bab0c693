/*
 * Shows the billing details returned by an inquiry and passes them on to the payment screen.
 * newInstance packs the item map, the amount map and the raw response JSON into the arguments.
 * onCreateView unpacks them, fills the text rows, hides optional rows whose value is absent, and
 * copies the bill total into amountData under PRICE_KEY. The submit button then hands both maps to
 * PaymentFragment through BillingSubmitListener. That listener also reads billingDetails, so the
 * field is only usable after onCreateView has parsed it.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.AppUtils.findButton;
import static com.garlaro.modules.network.AppUtils.findView;
import static com.garlaro.modules.network.AppUtils.setViewText;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.garlaro.modules.network.ApiClient;
import com.mobile.indomog.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingConfirmationFragment extends BaseFragment {

    /**
     * jsonData must parse as a JSON object holding a DETAILS_KEY object; otherwise onCreateView
     * shows an error toast and sends the user home.
     */
    public static BillingConfirmationFragment newInstance(HashMap itemData, HashMap amountData, String jsonData) {
        Bundle args = new Bundle();
        args.putString(ApiClient.JSON_DATA_KEY, jsonData);
        args.putSerializable("itemData", itemData);
        args.putSerializable("amountData", amountData);

        BillingConfirmationFragment fragment = new BillingConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleResource() {
        return R.string.module_payment;
    }

    /**
     * Holds the parsed DETAILS_KEY object and stays null if parsing fails; BillingSubmitListener
     * reads it on submit.
     */
    JSONObject billingDetails;

    HashMap itemData, amountData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.payment_billing_confirmation, container, false);
        itemData = (HashMap) getArguments().getSerializable("itemData");
        amountData = (HashMap) getArguments().getSerializable("amountData");

        try {
            JSONObject jsonData = new JSONObject(getArguments().getString(ApiClient.JSON_DATA_KEY));

            billingDetails = jsonData.getJSONObject(ApiClient.DETAILS_KEY);

            // A missing required key throws JSONException, which skips the remaining rows and the
            // submit listener and sends the user home.
            setViewText(R.id.customer_id, contentView,
                    "Customer ID : " + billingDetails.getString(ApiClient.ID_PELANGGAN_KEY));
            setViewText(R.id.customer_name, contentView, billingDetails.getString(ApiClient.CUST_NAME_KEY));
            setViewText(R.id.ref_no, contentView, billingDetails.getString(ApiClient.REF_NUMBER_KEY));

            bindOptionalRow(billingDetails, ApiClient.LWBP_KEY, R.id.lwbp, R.id.lwbp_label);
            bindOptionalRow(billingDetails, ApiClient.DAYA_KEY, R.id.daya, R.id.daya_label);
            bindOptionalRow(billingDetails, ApiClient.MONTH_YEAR_KEY, R.id.statement_date, R.id.date_label);

            setViewText(R.id.invoice_no, contentView, billingDetails.getString(ApiClient.INVOICE_KEY));
            setViewText(R.id.admin_fee, contentView, "Rp " + billingDetails.getString(ApiClient.ADMIN_FEE_KEY));
            setViewText(R.id.total, contentView, "Rp " + billingDetails.getString(ApiClient.TOTAL_BILL_KEY));

            // The billed total replaces the price in amountData, so the payment screen opened on
            // submit reads this total as its PRICE_KEY value.
            amountData.put(ApiClient.PRICE_KEY, billingDetails.getString(ApiClient.TOTAL_BILL_KEY));

            findButton(R.id.submit, contentView).setOnClickListener(new BillingSubmitListener(this));

        } catch (JSONException e) {
            showToast("Billing Confirmation Error =>" + e.getMessage());
            getHostActivity().goHome();
        }

        return contentView;
    }

    // Shows the value of an optional field, or hides its row when the value is missing or empty
    private void bindOptionalRow(JSONObject source, String key, int valueId, int labelId) {
        try {
            // An empty string counts as missing; for example, a DAYA_KEY value of "" hides both
            // the daya value and its label.
            if (source.has(key) && !source.getString(key).equals("")) {
                setViewText(valueId, contentView, billingDetails.getString(key));
            } else {
                findView(valueId, contentView).setVisibility(View.GONE);
                findView(labelId, contentView).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
