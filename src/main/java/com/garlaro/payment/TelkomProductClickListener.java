/*
 * Opens the voucher picker. itemData's ATTRIBUTE_KEY string is parsed as product JSON and shown in
 * a ProductChoiceDialog whose choice goes to TelkomProductSelectCallback. If parsing fails, a
 * toast with the error message appears instead.
 */
package com.garlaro.payment;

import android.view.View;

import com.garlaro.choice.ProductChoiceDialog;
import com.garlaro.modules.network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

class TelkomProductClickListener implements View.OnClickListener
{
	final TelkomPaymentFragment fragment;
	
	TelkomProductClickListener(TelkomPaymentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			JSONObject json = new JSONObject((String)fragment.itemData.get(ApiClient.ATTRIBUTE_KEY));
			new ProductChoiceDialog(fragment.getHostActivity(), json, new TelkomProductSelectCallback(this)).show();
			
		}
		catch (JSONException e)
		{
			fragment.showToast("Unexpected error has occured => " + e.getMessage());
		}
	}
}
