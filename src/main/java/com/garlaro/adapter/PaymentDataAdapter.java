/*
 * Lists bank-transfer payment options read from ApiClient.cachedPaymentConfig, one row per key of
 * the transfer object under the pay-mode object. Rows live in the static payments list, so all
 * instances share one load; getItems builds it only while it is null, so an empty result from a
 * missing config or a JSON error is kept until loadPayments runs again.
 */
package com.garlaro.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDataAdapter extends JsonListAdapter {

	/**
	 * Shared by every instance; null means not yet loaded.
	 */
	public static ArrayList payments = null;
	
	public PaymentDataAdapter(Context c) {
		super(c);
		
	}
	
	public static void loadPayments() {
		payments = new ArrayList();
		if (ApiClient.cachedPaymentConfig != null){
			try {
				
				JSONObject payMode = ApiClient.cachedPaymentConfig.getJSONObject(ApiClient.PAY_MODE_KEY);
				JSONObject bankTransfer = payMode.getJSONObject(ApiClient.TRANSFER_KEY);
				
				// Each key k becomes a row: the label is the text of k's bmod value, the bmod key
				// holds k itself, and the data key holds k's whole object as JSON text. A JSON
				// error ends the loop, keeping rows added before it.
				Iterator i = bankTransfer.keys();
				while(i.hasNext()){
					String key = (String)i.next();
					JSONObject bankTrf = bankTransfer.getJSONObject(key);
					HashMap adapterItem = new HashMap();
					org.json.JSONObject bmod = bankTrf.getJSONObject(ApiClient.BMOD_KEY);
					String val =bmod.get(ApiClient.VALUE_KEY).toString();
					adapterItem.put(ApiClient.LIST_LABEL_KEY, val);
					adapterItem.put(ApiClient.BMOD_KEY,key);
					adapterItem.put(ApiClient.JSON_DATA_KEY,bankTrf.toString());
					payments.add(adapterItem);
				
				}
			} catch (JSONException e) {
				Log.e("GARLARO_INFO", e.getMessage());
				e.printStackTrace();
			} 
		}else
			Log.e("GARLARO_INFO", "Payment Data is Null");

	}
	
	@Override
	public ArrayList getItems() {
		if(payments == null){
			loadPayments();
		}
		return payments;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.garlaro_list_item, null);
        }

        HashMap myItem = (HashMap) items.get(position);

        TextView t1 = AppUtils.findTextView(R.id.list_text, v);
        t1.setText((CharSequence) myItem.get(ApiClient.LIST_LABEL_KEY));
		return v;
	}

}
