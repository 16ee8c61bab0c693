/*
 * Request callback for a bank transfer. It sends the fragment's referenceCode under BMOD_KEY. On
 * success it writes the returned tail into the unique-tail field, stores it as the fragment's
 * adminFee and recalculates the transfer amount from the top-up field. A failed connection or a
 * reply without the tail shows the unable-to-connect error dialog.
 */
package com.garlaro.payment;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class BankTransferCallback implements ResponseCallback
{
	final PaymentFragment fragment;
	
	BankTransferCallback(PaymentFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public JSONObject getJsonData() throws JSONException
	{
		JSONObject mainData = new JSONObject();
		
		mainData.put(ApiClient.BMOD_KEY, fragment.referenceCode);
		
		return mainData;
	}

	@Override
	public void onResult(boolean isOK, String statusCode, String statusText, boolean incomplete)
	{
		if (isOK == false)
		{
			AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
		}
	}

	@Override
	public void onJsonResult(boolean isOK, JSONObject mainJson, JSONObject jsonObject)
	{
		try
		{
			if (isOK)
			{
				AppUtils.findEditText(R.id.bank_transfer_unique_tail, fragment.contentView).setText(jsonObject.getString(ApiClient.TAIL_KEY));
				// The tail must be a decimal integer string, so "123" gives adminFee 123. Any
				// other text makes parseInt throw NumberFormatException.
				fragment.adminFee = Integer.parseInt(jsonObject.getString(ApiClient.TAIL_KEY));
				// This runs after adminFee is assigned and passes the current text of the top-up
				// field.
				fragment.updateTransferAmount(
						AppUtils.findEditText(R.id.bank_transfer_topup_value, fragment.contentView).getText().toString());
			}
		}
		catch (JSONException e)
		{
			AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
		}
	}
}
