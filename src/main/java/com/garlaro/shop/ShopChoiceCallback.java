package com.garlaro.shop;

import com.mobile.indomog.R;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the category request started by the choice button. On success it opens ChoiceFragment
 * instead of a single category.
 */
class ShopChoiceCallback
	implements ResponseCallback
{
	final ShopFragment shop;
	ShopChoiceCallback(ShopFragment shopfragment)
	{
		shop = shopfragment;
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
				// A missing category key aborts with the parse error dialog. Fields assigned
				// before it keep their new values and ChoiceFragment is not opened.
				JSONObject jsonobject2 = jsonobject.getJSONObject(ApiClient.RESPONSE_KEY).getJSONObject(ApiClient.ITEM_KEY);
				ShopFragment.games = jsonobject2.getJSONObject("Games");
				ShopFragment.mogplay = jsonobject2.getJSONObject("Mogplay");
				ShopFragment.pulsa = jsonobject2.getJSONObject("Pulsa");
				ShopFragment.content = jsonobject2.getJSONObject("Content");
				ShopFragment.utilities = jsonobject2.getJSONObject("Utilities");
				shop.getHostActivity().openFragment(new ChoiceFragment(), R.string.module_garlaro_choice);
			} catch(JSONException jsonexception)
			{
				AppUtils.showMessageDialog(shop.getHostActivity(), R.string.errorTitle, R.string.errorUnableToParseProduct);
			}
	}
}
