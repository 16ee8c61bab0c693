/*
 * Screen for picking a Telkom voucher. onCreateView unpacks the arguments from newInstance and
 * gives the product and submit buttons their listeners. The selection callback writes the chosen
 * id into amountData under VNAME_KEY. Submit then calls openPayment, which hands itemData and
 * amountData to a new PaymentFragment.
 */
package com.garlaro.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.HashMap;

public class TelkomPaymentFragment extends BaseFragment
{
	HashMap itemData;
	HashMap amountData;
	private String productName = "";
	
	/**
	 * The empty public constructor lets Android recreate the fragment from its arguments.
	 */
	public TelkomPaymentFragment(){}
	
	public static TelkomPaymentFragment newInstance(HashMap item, HashMap amount, String productName)
	{
		Bundle arguments = new Bundle();
		TelkomPaymentFragment fragment = new TelkomPaymentFragment();
		
		arguments.putString(ApiClient.PRODUCT_NAME_KEY, productName);
		arguments.putSerializable("itemData", item);
		arguments.putSerializable("amountData", amount);
		fragment.setArguments(arguments);
		
		return fragment;
	}
	
	/**
	 * The amountData passed here is the same map the selection callback wrote VNAME_KEY into.
	 */
	final void openPayment()
	{
        // Opens with a back entry, so going back returns to this screen.
        getHostActivity().openFragmentWithBack(PaymentFragment.newInstance(itemData, amountData, true, false), R.string.module_payment);
	}
	
	@Override
	public int getTitleResource()
	{
		return R.string.module_payment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		productName = getArguments().getString(ApiClient.PRODUCT_NAME_KEY);
		itemData = (HashMap)getArguments().getSerializable("itemData");
		amountData = (HashMap)getArguments().getSerializable("amountData");
		contentView = inflater.inflate(R.layout.payment_telkom, container, false);
		
		AppUtils.findButton(R.id.button_telkom, contentView).setOnClickListener(new TelkomProductClickListener(this));
		AppUtils.findButton(R.id.submit, contentView).setOnClickListener(new TelkomSubmitClickListener(this));
		return contentView;
	}
}
