package com.garlaro.shop;

import com.mobile.indomog.R;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the category request started from a grid item and keeps the index to open once data
 * arrives.
 */
class CategoriesCallback
	implements ResponseCallback
{
	final ShopFragment shop;
	final int category;
	CategoriesCallback(ShopFragment shopfragment, int i)
	{
		shop = shopfragment;
		category = i;
	}
	public JSONObject getJsonData()
	{
		return null;
	}
	public void onResult(boolean flag, String s, String s1, boolean flag1)
	{
		// Reports failures only. Successful data arrives through onJsonResult.
		if(!flag)
			if(s1.equals(shop.getString(R.string.S500)))
				AppUtils.showErrorDialog(R.string.S500, R.string.errorUnableToParseProduct, null);
			else
				AppUtils.showErrorDialog(0, R.string.errorUnableToParseProduct, null);
	}
	public void onJsonResult(boolean flag, JSONObject jsonobject, JSONObject jsonobject1)
	{
		if(flag)
			try
			{
				// All five category keys are required. A missing one throws, shows the parse
				// error, and leaves the fields assigned before it updated.
				JSONObject jsonobject2 = jsonobject.getJSONObject(ApiClient.RESPONSE_KEY).getJSONObject(ApiClient.ITEM_KEY);
				ShopFragment.games = jsonobject2.getJSONObject("Games");
				ShopFragment.mogplay = jsonobject2.getJSONObject("Mogplay");
				ShopFragment.pulsa = jsonobject2.getJSONObject("Pulsa");
				ShopFragment.content = jsonobject2.getJSONObject("Content");
				ShopFragment.utilities = jsonobject2.getJSONObject("Utilities");
				// Runs only after every static category is set.
				shop.showCategory(category);
			} catch(JSONException jsonexception)
			{
				AppUtils.showMessageDialog(shop.getHostActivity(), R.string.errorTitle, R.string.errorUnableToParseProduct);
			}
	}
}
