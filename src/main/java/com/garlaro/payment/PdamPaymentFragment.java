/*
 * Screen for paying a PDAM bill. newInstance packs the item map, amount map and product name into
 * arguments, and onCreateView unpacks them and wires the product and submit buttons. The product
 * listener fills selectedProductId from a choice dialog. Submit validates the input and calls
 * requestInquiry, and PdamPaymentCallback reads these package fields to build the request and the
 * confirmation.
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

public class PdamPaymentFragment extends BaseFragment
{
	/**
	 * Both maps are unpacked from arguments in onCreateView and stay null until then.
	 */
	HashMap itemData, amountData;
	private String productName = "";
	String selectedProductId = "";
	
	/**
	 * The empty public constructor lets Android recreate the fragment. All state comes back
	 * through the arguments Bundle.
	 */
	public PdamPaymentFragment(){}
	
	public static PdamPaymentFragment newInstance(HashMap item, HashMap amount, String productName)
	{
		Bundle arguments = new Bundle();
		PdamPaymentFragment fragment = new PdamPaymentFragment();
		
		arguments.putString(ApiClient.PRODUCT_NAME_KEY, productName);
		arguments.putSerializable("itemData", item);
		arguments.putSerializable("amountData", amount);
		fragment.setArguments(arguments);
		
		return fragment;
	}
	
	/**
	 * A non-numeric customer id stops here with a toast. Otherwise the controller sends the
	 * request with a new PdamPaymentCallback bound to this fragment.
	 */
	final void requestInquiry()
	{
		if (AppUtils.isNumeric(AppUtils.findEditText(R.id.customer_id, contentView).getText().toString()) == false) {
		    showToast("Invalid Customer ID");
		} else {
		    getController().requestRecordsJson(new PdamPaymentCallback(this));
		}
	}
	
	@Override
	public int getTitleResource()
	{
		return R.string.module_payment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// This expects the arguments set by newInstance. The maps come back as the Serializable
		// values stored there.
		productName = getArguments().getString(ApiClient.PRODUCT_NAME_KEY);
		
		itemData = (HashMap)getArguments().getSerializable("itemData");
		amountData = (HashMap)getArguments().getSerializable(("amountData"));
		
		contentView = inflater.inflate(R.layout.payment_pdam, container, false);
		
		AppUtils.findButton(R.id.button_pdam, contentView).setOnClickListener(new PdamProductClickListener(this));
		AppUtils.findButton(R.id.submit, contentView).setOnClickListener(new PdamSubmitClickListener(this));
		return contentView;
	}
}
