/*
 * Lists payment methods from ApiClient.cachedPaymentConfig: two fixed account rows come first,
 * then one row per method type found in the pay mode object, each row a map holding only the pay
 * label. getView reads these maps from the inherited items list, reusing convertView when offered.
 */
package com.garlaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;

public class PurchaseMethodAdapter extends JsonListAdapter {
    public PurchaseMethodAdapter(Context ctx) {
        super(ctx);
    }
    @Override
    public ArrayList getItems() {
        ArrayList items = new ArrayList();
        try {
            // The cached request must be set before this runs, because a null request is not
            // caught here.
            JSONObject pay_mode = ApiClient.cachedPaymentConfig.getJSONObject(ApiClient.PAY_MODE_KEY);
            // These two rows need no config entry; they appear whenever the pay mode object was
            // found.
            HashMap io = new HashMap();
            io.put(ApiClient.PAY_LABEL_KEY, "GARLARO Account");
            items.add(io);
            HashMap mog = new HashMap();
            mog.put(ApiClient.PAY_LABEL_KEY, "MOGCAZ");
            items.add(mog);
            // Optional methods keep a fixed order: e-banking, transfer, then card. For example, a
            // pay mode with only the transfer and card keys gives four rows: account, MOGCAZ, Bank
            // Transfer, Credit Card.
            if(pay_mode.has(ApiClient.E_BANKING_TYPE)) {
                HashMap eb = new HashMap();
                eb.put(ApiClient.PAY_LABEL_KEY, "iBanking & Mobile");
                items.add(eb);
            }
            if(pay_mode.has(ApiClient.TRANSFER_TYPE)) {
                HashMap tf = new HashMap();
                tf.put(ApiClient.PAY_LABEL_KEY, "Bank Transfer");
                items.add(tf);
            }
            if(pay_mode.has(ApiClient.CREDIT_CARD_TYPE)) {
                HashMap cc = new HashMap();
                cc.put(ApiClient.PAY_LABEL_KEY, "Credit Card");
                items.add(cc);
            }
        } catch(JSONException ex) {
            // On a JSON error the list holds whatever was added before it, possibly nothing.
            ex.printStackTrace();
        }
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Inflates a row only when no recycled view is offered; a recycled view keeps its layout
        // and only its text is reset.
        if (v == null)
            v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.garlaro_list_item, null);
        HashMap m = (HashMap) items.get(position);
        TextView tv = AppUtils.findTextView(R.id.list_text, v);
        // Reads the pay label key, not the list label key used by the setup adapter.
        tv.setText((CharSequence) m.get(ApiClient.PAY_LABEL_KEY));
        return v;
    }
}
