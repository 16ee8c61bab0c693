/*
 * Builds list rows for the e-banking payment modes in a payment config cached on the network
 * client. loadPaymentItems reads the e-banking object under the pay-mode key and turns each named
 * entry into a map. The map holds the entry's display label, its key and its full JSON text. The
 * results go into a static list that all instances share. getItems fills that list on first use,
 * and getView inflates a row and shows the label stored for a position.
 */
package com.garlaro.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;

@SuppressWarnings("unchecked")
public class PaymentSetupAdapter extends JsonListAdapter {
    /**
     * Shared by every instance and stays null until the first load; after a load it is never null
     * again.
     */
    public static ArrayList paymentItems = null;

    public PaymentSetupAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Each call replaces the list. If there is no cached config, the list stays empty. If parsing
     * fails partway, the entries added before the failure are kept.
     */
    public static void loadPaymentItems() {
        paymentItems = new ArrayList();
        if(ApiClient.cachedPaymentConfig != null)
            try {
                // A missing pay-mode or e-banking object throws JSONException, which lands in the
                // catch below.
                JSONObject ebankingSetup = ApiClient.cachedPaymentConfig.getJSONObject(ApiClient.PAY_MODE_KEY).getJSONObject(ApiClient.E_BANKING_KEY);
                Iterator keys = ebankingSetup.keys();
                while (keys.hasNext()) {
                    String k = (String) keys.next();
                    JSONObject kids = ebankingSetup.getJSONObject(k);
                    HashMap m = new HashMap();
                    // The label comes from the value field of the entry's own BMOD object, and the
                    // entry key is stored beside it.
                    m.put(ApiClient.LIST_LABEL_KEY, kids.getJSONObject(ApiClient.BMOD_KEY).get(ApiClient.VALUE_KEY).toString());
                    m.put(ApiClient.BMOD_KEY, k);
                    m.put(ApiClient.JSON_DATA_KEY, kids.toString());
                    paymentItems.add(m);
                }
            } catch(JSONException ex) {
                Log.e("GARLARO_INFO", ex.getMessage());
                ex.printStackTrace();
            }
        else
            Log.e("GARLARO_INFO", "Payment Setup not initiated");
    }
    @Override
    public ArrayList getItems() {
        // Loads lazily, once: an empty list is non-null, so it is not reloaded until something
        // resets the field to null.
        if (paymentItems == null)
            loadPaymentItems();
        return paymentItems;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
            v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.garlaro_list_item, null);
        // Rows are cast to HashMap, so the items are expected to be the maps built by
        // loadPaymentItems.
        HashMap m = (HashMap) items.get(position);
        TextView tv = AppUtils.findTextView(R.id.list_text, v);
        tv.setText((CharSequence) m.get(ApiClient.LIST_LABEL_KEY));
        return v;
    }
}
