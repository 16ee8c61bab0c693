/*
 * Flattens the dialog's product JSON into list rows and shows each row's label. A product with a
 * PRODUCT_CODE_KEY object yields one row per code: the code is the row key, the code's value is
 * the label, and every such row carries the product's price. Any other product yields a single row
 * keyed and labelled by its own key. Rows follow the JSON key order and are not sorted.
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
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListAdapter extends JsonListAdapter
{
	final ProductChoiceDialog dialog;
	
	public ProductListAdapter(ProductChoiceDialog dialog, Context context)
	{
		super(context);
		
		this.dialog = dialog;
	}

	@Override
	public ArrayList getItems()
	{
		ArrayList result = new ArrayList();
		
		if (dialog.productJson != null)
		{
			Iterator it = dialog.productJson.keys();
			
			while (it.hasNext())
			{
				String key = (String)it.next();
				
				try
				{
					// For example, a product whose PRODUCT_CODE_KEY object is {P1: North, P2:
					// South} gives two rows, P1/North and P2/South, and both carry that product's
					// price string.
					if (dialog.productJson.getJSONObject(key).has(ApiClient.PRODUCT_CODE_KEY))
					{
						JSONObject subItem = dialog.productJson.getJSONObject(key).getJSONObject(ApiClient.PRODUCT_CODE_KEY);
						Iterator subKeys = subItem.keys();
						
						while (subKeys.hasNext())
						{
							String subKey = (String)subKeys.next();
							HashMap itemData = new HashMap();
							
							itemData.put(ApiClient.FIELD_LIST_KEY, subKey);
							itemData.put(ApiClient.LIST_LABEL_KEY, subItem.getString(subKey));
							itemData.put(ApiClient.PRICE_KEY, dialog.productJson.getJSONObject(key).getString(ApiClient.PRICE_KEY));
										
							result.add(itemData);
						}
					}
					else
					{
						HashMap itemData = new HashMap();
						
						itemData.put(ApiClient.FIELD_LIST_KEY, key);
						itemData.put(ApiClient.LIST_LABEL_KEY, key);
						itemData.put(ApiClient.PRICE_KEY, dialog.productJson.getJSONObject(key).getString(ApiClient.PRICE_KEY));
						
						result.add(itemData);
					}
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
			itemView =	((LayoutInflater)context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
						inflate(R.layout.garlaro_list_item, null);
		}
		
		HashMap itemData = (HashMap)items.get(index);
		// Only the label is drawn. FIELD_LIST_KEY and PRICE_KEY travel with the row map to whoever
		// receives the selection.
		AppUtils.findTextView(R.id.list_text, itemView).setText((CharSequence)itemData.get(ApiClient.LIST_LABEL_KEY));
		
		return itemView;
	}
}
