package com.garlaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the payment methods offered in the pay-mode object of ApiClient.cachedResponse, as
 * label-only rows rebuilt on each getItems call.
 */
public class PaymentMethodAdapter extends JsonListAdapter {

	public PaymentMethodAdapter(Context c) {
		super(c);
	}

	@Override
	public ArrayList getItems() {
		// MOGCAZ is always listed first once the pay-mode object is read, then e-banking, transfer
		// and credit card follow in that fixed order when their keys exist: a pay-mode object with
		// only the transfer and credit card types yields three rows, MOGCAZ, Bank Transfer and
		// Credit Card.
		ArrayList al = new ArrayList();
		try{
			// Without a pay-mode key the exception is thrown before any row is added, so the list
			// comes back empty; cachedResponse itself must be non-null.
			JSONObject payModes = ApiClient.cachedResponse.getJSONObject(ApiClient.PAY_MODE_KEY);
			HashMap adapterItem = new HashMap();
			adapterItem.put(ApiClient.LIST_LABEL_KEY, "MOGCAZ");
			al.add(adapterItem);
			if(payModes.has(ApiClient.E_BANKING_TYPE)){
				adapterItem = new HashMap();
				adapterItem.put(ApiClient.LIST_LABEL_KEY, "iBanking & Mobile");
				al.add(adapterItem);
			}
			
			if(payModes.has(ApiClient.TRANSFER_TYPE)){
				adapterItem = new HashMap();
				adapterItem.put(ApiClient.LIST_LABEL_KEY, "Bank Transfer");
				al.add(adapterItem);
			}
			
			if(payModes.has(ApiClient.CREDIT_CARD_TYPE)){
				adapterItem = new HashMap();
				adapterItem.put(ApiClient.LIST_LABEL_KEY, "Credit Card");
				al.add(adapterItem);
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}
		return al;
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
