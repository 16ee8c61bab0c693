/*
 * Opens a PriceChoiceDialog for one product, built from the JSON text the item keeps under the
 * attribute key; the choice comes back through PriceDialogResultListener, and text that fails to
 * parse gives a toast with the parser's message instead.
 */
package com.garlaro.adapter;

import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.garlaro.choice.PriceChoiceDialog;
import com.garlaro.modules.network.ApiClient;

class ProductPriceClickListener implements View.OnClickListener {
	final HashMap item;
	final ProductListAdapter adapter;
	
	ProductPriceClickListener(ProductListAdapter parent,HashMap item) {
		this.adapter = parent;
		this.item = item;
	}
	
	@Override
	public void onClick(View arg0) {
		try {
			JSONObject obj = new JSONObject((String)item.get(ApiClient.ATTRIBUTE_KEY));
			Dialog d = new PriceChoiceDialog(adapter.context,obj,new PriceDialogResultListener(this));
			d.show();
		} catch (JSONException e) {
			adapter.showToast("Unexpected error has occured => " + e.getMessage());
		}
	}
	
	
}
