/*
 * A list dialog over a JSON object of priced items. PriceListAdapter reads priceJson through its
 * reference to this dialog and builds its rows from it.
 */
package com.garlaro.choice;

import android.content.Context;

import com.garlaro.ListDialog;
import com.garlaro.SelectionListener;
import com.garlaro.adapter.BaseListAdapter;

import org.json.JSONObject;

public class PriceChoiceDialog extends ListDialog
{
	JSONObject priceJson;
	
	public PriceChoiceDialog(Context context, JSONObject json, SelectionListener selectCallback)
	{
		super(context, selectCallback, true);
		
		// priceJson is set before the adapter is created and installed, so it is already in place
		// whenever the adapter reads it.
		this.priceJson = json;
		setAdapter(new PriceListAdapter(this, context));
	}

	@Override
	public BaseListAdapter createAdapter() {
		return null;
	}

	@Override
	public String getDialogTitle() {
		return "";
	}
}
