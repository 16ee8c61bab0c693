/*
 * Turns a detail fragment's denomination JSON into price-sorted row maps for a grid, each row
 * showing its formatted price label. getItems reads the fragment's denomJson each time it is
 * called, and a null denomJson yields an empty list. A first pass collects integer prices for
 * sorting. A second pass builds each row with its name, its inquiry flag and the price to charge.
 */
package com.garlaro.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.adapter.JsonListAdapter;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DenomAdapter extends JsonListAdapter {
    final BaseDetailFragment detailFragment;

    public DenomAdapter(BaseDetailFragment fragment, Context context)
    {
        super(context);
        detailFragment = fragment;
    }

    @Override
    public ArrayList getItems()
    {
        ArrayList items = new ArrayList();


        if (detailFragment.denomJson != null) {
            // Maps each denomination key to its list price, used only for sorting, so a promo cut
            // price does not change the order.
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            Iterator<String> i = detailFragment.denomJson.keys();
            while (i.hasNext()) {
                String key = i.next();
                int x;
                try {
                    // Each denomination keeps its row, also when two share a price. Entries
                    // without an integer price are logged and dropped.
                    x = detailFragment.denomJson.getJSONObject(key).getInt(ApiClient.PRICE_KEY);
                    map.put(key, x);
                } catch (JSONException jex) {
                    System.err.println("Error : " + jex.toString());
                }
            }

            Set<String> set = map.keySet();
            ArrayList<String> listKey = new ArrayList<String>(set);

            // Denominations ordered by price
            Collections.sort(listKey, (a, b) -> map.get(a).compareTo(map.get(b)));
            for (int it = 0; it < listKey.size(); it++)
            {
                String key = listKey.get(it);
                try {
                    HashMap item = new HashMap();
                    item.put(ApiClient.VNAME_KEY, key);
                    // The inquiry flag is kept as a string, and callers run Boolean.parseBoolean
                    // on it to choose billing payment.
                    item.put(ApiClient.IS_INQUIRY_KEY, detailFragment.denomJson.getJSONObject(key).getString(ApiClient.IS_INQUIRY_KEY));



                    JSONObject json_item = detailFragment.denomJson.getJSONObject(key);
                    if (!json_item.getString(ApiClient.PRICE_KEY).equals("null")) {

                        int amount = json_item.getInt(ApiClient.PRICE_KEY);
                        // A nonzero cut price replaces the list price in both the label and the
                        // stored price: a price of 50000 with a cut price of 45000 stores "45000".
                        // A missing promo object or cut price throws and drops the row.
                        int cutPrice = json_item.getJSONObject(ApiClient.PROMO_TYPE_KEY).getInt(ApiClient.CUT_PRICE_KEY);

                        if (cutPrice != 0)
                        {
                            item.put(ApiClient.FIELD_PRICE_LABEL_KEY, AppUtils.formatAmount(cutPrice));
                            item.put(ApiClient.PRICE_KEY, cutPrice + "");
                        }
                        else
                        {
                            item.put(ApiClient.FIELD_PRICE_LABEL_KEY, AppUtils.formatAmount(amount));
                            item.put(ApiClient.PRICE_KEY, amount + "");
                        }
                    }
                    else {
                        item.put(ApiClient.FIELD_PRICE_LABEL_KEY, AppUtils.formatAmount(0));
                        item.put(ApiClient.PRICE_KEY, 0 + "");
                    }
                    items.add(item);
                } catch (JSONException jx) {
                    System.err.println("Error : " + jx.toString());
                }

            }
        }
        return items;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row view is reused when one is passed in, and a new one is inflated only
        // otherwise. Each row shows just the price label.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shop_denom_layout, null);
        }

        HashMap map = (HashMap)items.get(position);

        AppUtils.findTextView(R.id.amount_text, convertView).setText(
                (CharSequence) map.get(ApiClient.FIELD_PRICE_LABEL_KEY));

        return convertView;
    }
}
