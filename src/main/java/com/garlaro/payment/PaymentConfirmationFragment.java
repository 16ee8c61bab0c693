/*
 * Renders the receipt after a purchase from the JSON in its arguments, with a back-home button at
 * the bottom. onCreateView picks between two uses of the same rows, depending on whether an
 * "amount" argument exists. Without it, the rows show the purchase fields and hide any the
 * response lacks. With it, the rows are relabelled for a top-up and show TID, product id, serial
 * number, value and total. newInstance stores only the JSON, so fragments it builds take the
 * purchase branch.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.AppUtils.findButton;
import static com.garlaro.modules.network.AppUtils.findTextView;
import static com.garlaro.modules.network.AppUtils.formatRupiah;
import static com.garlaro.modules.network.AppUtils.setViewText;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.garlaro.modules.network.ApiClient;
import com.mobile.indomog.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmationFragment extends BaseFragment {
    /**
     * Parsed argument JSON, read by both branches of onCreateView.
     */
    private JSONObject details;
    /**
     * Set only from the "amount" argument; its presence picks the top-up layout, and its text is
     * shown as the total exactly as given.
     */
    private String amount;

    public static PaymentConfirmationFragment newInstance(String jsonData) {
        Bundle args = new Bundle();
        args.putString(ApiClient.JSON_DATA_KEY, jsonData);

        PaymentConfirmationFragment fragment = new PaymentConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleResource() {
        return R.string.module_payment;
    }

    /**
     * Read from the "tid" argument and shown in the invoice row of the top-up layout.
     */
    private String tid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.payment_confirmation, container, false);

        try {
            this.details = new JSONObject(getArguments().getString(ApiClient.JSON_DATA_KEY));
            this.tid = getArguments().getString("tid");
            this.amount = getArguments().getString("amount");

            if (this.amount == null) {
                // Upper-casing with Locale.US keeps the product name independent of the device
                // locale.
                findTextView(R.id.product_name, contentView).setText(this.details.getString(ApiClient.PRODUCT_NAME_KEY).toUpperCase(Locale.US));
                findTextView(R.id.purchase_desc, contentView).setText(this.details.getString(ApiClient.PURCHASE_DESC_KEY));

                // TRX_ID_KEY, SN_KEY and SC_KEY are optional: when one is missing, its value and
                // label are both hidden and nothing is thrown.
                if (this.details.has(ApiClient.TRX_ID_KEY)) {
                    findTextView(R.id.tid, contentView).setText(this.details.getString(ApiClient.TRX_ID_KEY));
                } else {
                    findTextView(R.id.tid, contentView).setVisibility(View.GONE);
                    findTextView(R.id.tid_label, contentView).setVisibility(View.GONE);
                }

                JSONObject payMode = this.details.getJSONObject(ApiClient.PAY_MODE_KEY);
                findTextView(R.id.invoice_no, contentView).setText(this.details.getString(ApiClient.INVOICE_NUMBER_KEY));

                // The purchase layout has no use for the vname row, so it is always hidden here.
                findTextView(R.id.vname_label, contentView).setVisibility(View.GONE);
                findTextView(R.id.vname, contentView).setVisibility(View.GONE);

                if (payMode.has(ApiClient.SN_KEY)) {
                    findTextView(R.id.serial_code, contentView).setText(payMode.getString(ApiClient.SN_KEY));
                } else {
                    findTextView(R.id.serial_code, contentView).setVisibility(View.GONE);
                    findTextView(R.id.serial_label, contentView).setVisibility(View.GONE);
                }

                if (payMode.has(ApiClient.SC_KEY)) {
                    findTextView(R.id.scratch_code, contentView).setText(payMode.getString(ApiClient.SC_KEY));
                } else {
                    findTextView(R.id.scratch_code, contentView).setVisibility(View.GONE);
                    findTextView(R.id.scratch_label, contentView).setVisibility(View.GONE);
                }
            } else {
                // In the top-up layout each row keeps its view id but gets a new label; for
                // example, the serial_code view shows the formatted value and scratch_code shows
                // the total.
                setViewText(R.id.product_name, contentView, R.string.hint_mogcaz_topup);
                findTextView(R.id.product_name, contentView).setTypeface(null, Typeface.BOLD);
                findTextView(R.id.purchase_desc, contentView).setVisibility(View.GONE);

                setViewText(R.id.invoice_label, contentView, "TID");
                setViewText(R.id.invoice_no, contentView, tid);

                setViewText(R.id.tid_label, contentView, R.string.hint_mogcaz_vname);
                setViewText(R.id.tid, contentView, this.details.getString(ApiClient.PROD_ID_KEY));

                setViewText(R.id.vname_label, contentView, R.string.hint_mogcaz_serial_number);
                setViewText(R.id.vname, contentView, this.details.getString(ApiClient.SN_KEY));

                setViewText(R.id.serial_label, contentView, R.string.hint_mogcaz_amount);
                setViewText(R.id.serial_code, contentView, formatRupiah(this.details.getString(ApiClient.VAL_KEY)));

                setViewText(R.id.scratch_label, contentView, R.string.hint_total_payment);
                findTextView(R.id.scratch_label, contentView).setTypeface(null, Typeface.BOLD);
                findTextView(R.id.scratch_label, contentView).setTextSize(18f);

                setViewText(R.id.scratch_code, contentView, amount);
                findTextView(R.id.scratch_code, contentView).setTypeface(null, Typeface.BOLD);
                findTextView(R.id.scratch_code, contentView).setTextSize(18f);

                findTextView(R.id.remarks, contentView).setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            showToast(R.string.errorUnableToParseData);
        }

        // This runs after the try block, so even after a parse error toast the back button still
        // works and the user can leave a half-filled screen.
        findButton(R.id.back_home, contentView).setOnClickListener(new BackHomeClickListener(this));

        return contentView;
    }
}
