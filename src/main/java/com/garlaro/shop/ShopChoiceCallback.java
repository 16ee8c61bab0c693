/*
 * Handles the reply to the category request that ShopFragment.openChoice starts while categories
 * are not loaded. On success it stores the five category objects in ShopFragment's static fields
 * and opens a ChoiceFragment through the host activity. Failures show an error dialog.
 */
package com.garlaro.shop;

import com.mobile.indomog.R;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShopChoiceCallback
	implements ResponseCallback
{
	final ShopFragment shop;
	ShopChoiceCallback(ShopFragment shopFragment)
	{
		shop = shopFragment;
	}
	public JSONObject getJsonData()
	{
		return null;
	}
	public void onResult(boolean success, String code, String message, boolean incomplete)
	{
		// Success is left to onJsonResult. A failure message matching the S500 string keeps that
		// title; others pass 0.
		if(!success)
			if(message.equals(shop.getString(R.string.S500)))
				AppUtils.showErrorDialog(R.string.S500, R.string.errorUnableToParseProduct, null);
			else
				AppUtils.showErrorDialog(0, R.string.errorUnableToParseProduct, null);
	}
	public void onJsonResult(boolean success, JSONObject response, JSONObject data)
	{
		if(success)
			try
			{
				// Any missing level or category key jumps to the catch, where a message dialog
				// replaces the navigation.
				JSONObject items = response.getJSONObject(ApiClient.RESPONSE_KEY).getJSONObject(ApiClient.ITEM_KEY);
				ShopFragment.games = items.getJSONObject("Games");
				ShopFragment.mogplay = items.getJSONObject("Mogplay");
				ShopFragment.pulsa = items.getJSONObject("Pulsa");
				ShopFragment.content = items.getJSONObject("Content");
				ShopFragment.utilities = items.getJSONObject("Utilities");
				// Reached only when all five statics were set, so the new fragment opens after the
				// shared data is complete.
				shop.getHostActivity().openFragment(new ChoiceFragment(), R.string.module_garlaro_choice);
			} catch(JSONException e)
			{
				AppUtils.showMessageDialog(shop.getHostActivity(), R.string.errorTitle, R.string.errorUnableToParseProduct);
			}
	}
}
