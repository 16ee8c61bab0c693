/*
 * Drives the PDAM inquiry request for PdamPaymentFragment. onJsonData adds a purchase object
 * holding the selected product id and the typed customer id. onResult turns failures into message
 * dialogs, and onJsonResult opens the billing confirmation screen with the reply. Everything is
 * read from the fragment's fields and views at call time.
 */
package com.garlaro.payment;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.JsonCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class PdamPaymentCallback implements JsonCallback
{
	final PdamPaymentFragment fragment;
	
	PdamPaymentCallback(PdamPaymentFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onJsonData(JSONObject data)
	{
		JSONObject purchaseJson = new JSONObject();
		
		try
		{
			purchaseJson.put(ApiClient.PRODUCT_NAME_KEY, fragment.selectedProductId);
			purchaseJson.put(ApiClient.ID_PELANGGAN_KEY, AppUtils.getInput(R.id.customer_id, fragment.contentView));
			data.put(ApiClient.PURCHASE_KEY, purchaseJson);
		}
		catch (JSONException e) {}
	}
	
	@Override
	public void onResult(boolean isOk, String statusCode,
			String statusText, boolean incomplete)
	{
		if (isOk == false)
		{
		    // Status "500" is split by ApiClient.sessionLoaded: without a loaded session it shows
		    // a login error, and with one a server error. Any other status shows the server's
		    // statusText.
		    if (statusCode.equals("500")){
                if (ApiClient.sessionLoaded == false) {
                    AppUtils.showMessageDialog(fragment.getHostActivity(), R.string.errorFailed, R.string.errorLoginAcc);
                } else {
                    AppUtils.showMessageDialog(fragment.getHostActivity(), R.string.errorTitle, R.string.S500);
                }
            } else {
                AppUtils.showTextDialog(fragment.getHostActivity(), R.string.errorFailed, statusText);
            }
		}
	}
	
	@Override
	public void onJsonResult(boolean isOk, JSONObject mainJson, JSONObject jsonObject)
	{
		if (isOk)
		{
			// VNAME_KEY is set to the selected product id before amountData goes to confirmation
			// along with the response data.
			fragment.amountData.put(ApiClient.VNAME_KEY, fragment.selectedProductId);
			
			// The confirmation screen receives itemData, amountData (which now includes VNAME_KEY)
			// and the reply as a JSON string, and it is opened with a back entry.
			fragment.getHostActivity().openFragmentWithBack(BillingConfirmationFragment.newInstance(
					fragment.itemData, fragment.amountData, jsonObject.toString()),
					R.string.module_payment);
		}
	}
}
