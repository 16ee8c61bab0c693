/*
 * Turns the dialog's price JSON into list rows ordered by ascending price, and draws each row as
 * one line of text. getItems makes two passes over the keys. The first collects each key's integer
 * price so the keys can be sorted. The second builds one map per key holding its label, name,
 * inquiry flag and display price. getView later reads those maps back from items, which the
 * superclass holds, and shows either the formatted price or the item name.
 */
package com.garlaro.choice;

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

public class PriceListAdapter extends JsonListAdapter
{
	final PriceChoiceDialog dialog;
	
	public PriceListAdapter(PriceChoiceDialog dialog, Context context)
	{
		super(context);
		
		this.dialog = dialog;
	}

	@Override
	public ArrayList getItems()
	{
		ArrayList result = new ArrayList();
		
		if (dialog.priceJson != null)
		{
			// maps each item key to its price so items can be listed by ascending price
			HashMap<String, Integer> temp = new HashMap<String, Integer>(); 
			Iterator it = dialog.priceJson.keys();
			
			while (it.hasNext())
			{
				String key = (String)it.next();
				
				try
				{
					// An item without an integer price throws here and is left out.
					temp.put(key, dialog.priceJson.getJSONObject(key).getInt(ApiClient.PRICE_KEY));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			Set tempKeys = temp.keySet();
			ArrayList iList = new ArrayList(tempKeys);
			// Keys are sorted by the full price, not the cut price. For example, A at 5000 and B
			// at 2000 list as B then A. Collections.sort is stable, so keys with equal prices keep
			// the HashMap's iteration order, which is not defined.
			Collections.sort(iList, (a, b) -> temp.get(a).compareTo(temp.get(b)));
			
			for (int i=0; i < iList.size(); i++)
			{
				String key = (String)iList.get(i);
				
				try
				{
					HashMap itemData = new HashMap();
					
					itemData.put(ApiClient.LIST_LABEL_KEY, key);
					itemData.put(ApiClient.VNAME_KEY, key);
					// If IS_INQUIRY_KEY is missing, getString throws. The catch below then drops
					// this row.
					itemData.put(ApiClient.IS_INQUIRY_KEY, dialog.priceJson.getJSONObject(key).getString(ApiClient.IS_INQUIRY_KEY));
					JSONObject getDataJSON = dialog.priceJson.getJSONObject(key);
					if (!getDataJSON.getString(ApiClient.PRICE_KEY).equals("null")) {
					    int price = getDataJSON.getInt(ApiClient.PRICE_KEY);
					    // A missing PROMO_TYPE_KEY object, or a missing cut price inside it,
					    // throws and drops the row. For example, price 10000 with cut price 8500
					    // shows formatAmount(8500) and stores "8500". A cut price of 0 shows and
					    // stores 10000.
					    int cutPrice = getDataJSON.getJSONObject(ApiClient.PROMO_TYPE_KEY).getInt(ApiClient.CUT_PRICE_KEY);
					    if (cutPrice != 0){
					        itemData.put(ApiClient.FIELD_PRICE_LABEL_KEY, AppUtils.formatAmount(cutPrice));
					        itemData.put(ApiClient.PRICE_KEY, cutPrice+"");
					    } else {
					        itemData.put(ApiClient.FIELD_PRICE_LABEL_KEY, AppUtils.formatAmount(price));
					        itemData.put(ApiClient.PRICE_KEY, price+"");
					    }
					} else {
                        itemData.put(ApiClient.FIELD_PRICE_LABEL_KEY, AppUtils.formatAmount(0));
                        itemData.put(ApiClient.PRICE_KEY, "0");
					}
					
					result.add(itemData);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	@Override
	public View getView(int index, View itemView, ViewGroup parent)
	{
		if (itemView == null)
		{
			// A new row view is inflated only when no recycled view is passed in. Otherwise the
			// passed view is reused and only its text is replaced.
			itemView =	((LayoutInflater)context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
						inflate(R.layout.garlaro_list_item, null);
		}
		
		// Each entry is one of the maps built by getItems, so PRICE_KEY and IS_INQUIRY_KEY hold
		// strings.
		HashMap itemData = (HashMap)items.get(index);
		// An item priced "0" or empty, or flagged as an inquiry, shows its name in place of a
		// price.
		if ((((String)itemData.get(ApiClient.PRICE_KEY)).equals("0") || ((String)itemData.get(ApiClient.PRICE_KEY)).equals("")) || (Boolean.parseBoolean((String)itemData.get(ApiClient.IS_INQUIRY_KEY)))) {
		    AppUtils.findTextView(R.id.list_text, itemView).setText((CharSequence)itemData.get(ApiClient.LIST_LABEL_KEY));
		} else {
		    AppUtils.findTextView(R.id.list_text, itemView).setText((CharSequence)itemData.get(ApiClient.FIELD_PRICE_LABEL_KEY));
		}
		return itemView;
	}
}
