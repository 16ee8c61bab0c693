/*
 * Handles the internet-banking submit. The clicked view's tag carries the chosen method's data,
 * and its JSON_EXTRA_KEY array sets how many input fields are checked. Every field must be
 * non-empty and numeric before submitPurchase is called with the method's BMOD_KEY and the tag
 * map. Otherwise a toast asks for the data.
 */
package com.garlaro.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

class IbankingClickListener implements View.OnClickListener
{
	final PaymentFragment fragment;
	
	IbankingClickListener(PaymentFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		try {
			HashMap listItem = (HashMap)view.getTag();
			JSONArray jsonArray = new JSONArray((String)listItem.get(ApiClient.JSON_EXTRA_KEY));
			// findViewById returns the view itself when its own id matches, so this lookup yields
			// the ibanking window layout.
			LinearLayout editTextLayout = (LinearLayout)
					AppUtils.findView(R.id.ibanking_window, fragment.contentView).
					findViewById(R.id.ibanking_window);
			
			
			// the input fields carry the ids 0..n-1
			int status = 0;
			// The loop stops at the first field that fails, with -1 meaning empty and 2 meaning
			// not numeric. For example, fields "12" then "" give -1 and the "Please fill data"
			// toast.
			for (int i = 0; i < jsonArray.length(); i++) {
				EditText editText = (EditText)editTextLayout.findViewById(i);
				if (editText.getText().toString().compareTo("") == 0) {
					status = -1;
					break;
				} else if (!AppUtils.isNumeric(editText.getText().toString())) {
					status = 2;
					break;
				}
			}
			
			if (status == 0) {
				fragment.submitPurchase((String)listItem.get(ApiClient.BMOD_KEY), listItem);
			} else if (status == 2){
				fragment.showToast("Please fill data with number");
			} else {
				fragment.showToast("Please fill data");
			}
		} catch (JSONException e) {
			// An extra string that is not a JSON array ends the click here, so nothing is checked
			// or submitted.
			e.printStackTrace();
		}
	}
}
