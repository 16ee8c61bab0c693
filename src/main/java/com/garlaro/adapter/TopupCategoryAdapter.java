/*
 * Lists e-banking top-up options from the pay-mode object of ApiClient.cachedResponse, one row per
 * key of the e-banking object. Rows go into the static topups list shared by every instance;
 * getItems reloads when that list is null or empty, so an adapter created after a failed or empty
 * load tries again, while an adapter already holding a list keeps it even after loadTopups assigns
 * a new one.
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

public class TopupCategoryAdapter extends JsonListAdapter {

	public static ArrayList topups = null;
	
	public TopupCategoryAdapter(Context c) {
		super(c);
		
	}

	public static void loadTopups() {
		topups = new ArrayList();
		if (ApiClient.cachedResponse != null){
			try {
				
				JSONObject payMode = ApiClient.cachedResponse.getJSONObject(ApiClient.PAY_MODE_KEY);
				JSONObject ebankingSetup = payMode.getJSONObject(ApiClient.E_BANKING_KEY);
				
				// Each key k gives a row labelled with the text of k's bmod value, with k under
				// the bmod key and k's object as JSON text under the data key; a JSON error ends
				// the loop, keeping earlier rows.
				Iterator i = ebankingSetup.keys();
				while(i.hasNext()){
					String key = (String)i.next();
					JSONObject bankSetup = ebankingSetup.getJSONObject(key);
					HashMap adapterItem = new HashMap();
					org.json.JSONObject bmod = bankSetup.getJSONObject(ApiClient.BMOD_KEY);
					String val =bmod.get(ApiClient.VALUE_KEY).toString();
					adapterItem.put(ApiClient.LIST_LABEL_KEY, val);
					adapterItem.put(ApiClient.BMOD_KEY,key);
					adapterItem.put(ApiClient.JSON_DATA_KEY,bankSetup.toString());
					topups.add(adapterItem);
				
				}
			} catch (JSONException e) {
				Log.e("GARLARO_INFO", e.getMessage());
				e.printStackTrace();
			} 
		}else
			Log.e("GARLARO_INFO", "Topup Null");

	}
	
	@Override
	public ArrayList getItems() {
		if(topups == null || topups.isEmpty()){
			loadTopups();
		}
		return topups;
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
