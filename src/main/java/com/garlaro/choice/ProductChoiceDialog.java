/*
 * A list dialog titled "Choose Product" over a product JSON object. ProductListAdapter reads
 * productJson through its reference to this dialog to build its rows, and selectCallback is handed
 * on to ListDialog.
 */
package com.garlaro.choice;

import android.content.Context;

import com.garlaro.ListDialog;
import com.garlaro.SelectionListener;
import com.garlaro.adapter.BaseListAdapter;

import org.json.JSONObject;

public class ProductChoiceDialog extends ListDialog
{
	JSONObject productJson;
	
	public ProductChoiceDialog(Context context, JSONObject json, SelectionListener selectCallback)
	{
		super(context, selectCallback, true);
		
		this.productJson = json;
		setAdapter(new ProductListAdapter(this, context));
	}

	@Override
	public BaseListAdapter createAdapter() {
		return null;
	}

	@Override
	public String getDialogTitle() {
		return "Choose Product";
	}
}
