package com.garlaro.payment;

import com.garlaro.SelectionListener;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.HashMap;

class TelkomProductSelectCallback implements SelectionListener
{
	final TelkomProductClickListener clickListener;
	
	TelkomProductSelectCallback(TelkomProductClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
	@Override
	public void onItemSelected(int index, HashMap selectedItem)
	{
		// Keeps the id for the purchase request and shows the label on the button. Submit checks
		// only that this label is not empty.
		clickListener.fragment.amountData.put(ApiClient.VNAME_KEY, selectedItem.get(ApiClient.FIELD_LIST_KEY));
		AppUtils.findButton(R.id.button_telkom, clickListener.fragment.contentView).setText(
			(CharSequence)selectedItem.get(ApiClient.LIST_LABEL_KEY));
	}
}
