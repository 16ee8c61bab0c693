/*
 * Handles the reply to the category request that ShopFragment.loadCategory starts. On success it
 * copies five category objects from the response into ShopFragment's static fields, then opens the
 * category index it was built with. Failures show an error dialog instead.
 */
package com.garlaro.shop;

import com.mobile.indomog.R;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CategoriesCallback
	implements ResponseCallback
{
	final ShopFragment shop;
	final int category;
	CategoriesCallback(ShopFragment shopFragment, int index)
	{
		shop = shopFragment;
		category = index;
	}
	public JSONObject getJsonData()
	{
		return null;
	}
	/**
	 * Only failures are handled here. A message equal to the S500 string gets S500 as the dialog
	 * title; any other failure passes 0 as the title.
	 */
	public void onResult(boolean success, String code, String message, boolean incomplete)
	{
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
				// The categories sit under RESPONSE_KEY, then ITEM_KEY. A missing key at any level
				// throws JSONException, and fields assigned before that point keep their new
				// values.
				JSONObject items = response.getJSONObject(ApiClient.RESPONSE_KEY).getJSONObject(ApiClient.ITEM_KEY);
				ShopFragment.games = items.getJSONObject("Games");
				ShopFragment.mogplay = items.getJSONObject("Mogplay");
				ShopFragment.pulsa = items.getJSONObject("Pulsa");
				ShopFragment.content = items.getJSONObject("Content");
				ShopFragment.utilities = items.getJSONObject("Utilities");
				// Runs only after all five statics are assigned, so showCategory reads this
				// reply's data.
				shop.showCategory(category);
			} catch(JSONException e)
			{
				AppUtils.showMessageDialog(shop.getHostActivity(), R.string.errorTitle, R.string.errorUnableToParseProduct);
			}
	}
}
