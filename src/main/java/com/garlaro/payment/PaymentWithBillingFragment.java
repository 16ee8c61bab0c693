/*
 * Entry screen for bill payments; it collects a customer ID and starts the inquiry whose callback
 * opens the billing confirmation. The item and amount maps passed in are kept in package-visible
 * fields because BillingRequestCallback reads them. The submit button runs
 * CustomerIdClickListener, which calls requestInquiry.
 */
package com.garlaro.payment;

import static com.garlaro.modules.network.AppUtils.findButton;
import static com.garlaro.modules.network.AppUtils.findEditText;
import static com.garlaro.modules.network.AppUtils.isNumeric;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.garlaro.modules.network.ApiClient;
import com.mobile.indomog.R;

import java.util.HashMap;

public class PaymentWithBillingFragment extends BaseFragment {
    private String productType = "";

    /**
     * productType is stored under PRODUCT_NAME_KEY and read back from that same key in onCreateView.
     */
    public static PaymentWithBillingFragment newInstance(HashMap itemData, HashMap amountData, String productType) {
        Bundle args = new Bundle();
        args.putString(ApiClient.PRODUCT_NAME_KEY, productType);
        args.putSerializable("itemData", itemData);
        args.putSerializable("amountData", amountData);
        PaymentWithBillingFragment fragment = new PaymentWithBillingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleResource() {
        return R.string.module_payment;
    }

    /**
     * Filled in onCreateView; BillingRequestCallback reads the VNAME_KEY entry of amountData and
     * passes both maps on.
     */
    HashMap itemData, amountData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        productType = getArguments().getString(ApiClient.PRODUCT_NAME_KEY);
        itemData = (HashMap) getArguments().getSerializable("itemData");
        amountData = (HashMap) getArguments().getSerializable("amountData");
        contentView = inflater.inflate(R.layout.payment_with_billing, container, false);

        findButton(R.id.submit, contentView).setOnClickListener(new CustomerIdClickListener(this));

        return contentView;
    }

    /**
     * Repeats the numeric check so a direct call cannot send a non-numeric ID;
     * BillingRequestCallback.onJsonData adds the request body later.
     */
    final void requestInquiry() {
        if (!isNumeric(findEditText(R.id.customer_id, contentView).getText().toString())) {
            showToast("Invalid Customer ID");
            return;
        }

        getController().sendRequest(new BillingRequestCallback(this));
    }
}
