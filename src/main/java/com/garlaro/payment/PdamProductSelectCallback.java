/*
 * Stores the chosen row's FIELD_LIST_KEY as the fragment's selectedProductId, which the inquiry
 * request sends. It also shows the row's label on the product button, and PdamSubmitClickListener
 * tests that label for emptiness.
 */
package com.garlaro.payment;

import com.garlaro.SelectionListener;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.HashMap;

class PdamProductSelectCallback implements SelectionListener
{
	final PdamProductClickListener clickListener;
	
	PdamProductSelectCallback(PdamProductClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
	@Override
	public void onItemSelected(int index, HashMap selectedItem)
	{
		clickListener.fragment.selectedProductId = (String)selectedItem.get(ApiClient.FIELD_LIST_KEY);
		AppUtils.findButton(R.id.button_pdam, clickListener.fragment.contentView).setText(
			(CharSequence)selectedItem.get(ApiClient.LIST_LABEL_KEY));
	}
}
