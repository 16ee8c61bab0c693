/*
 * Passes a price dialog choice to the adapter's ItemActionListener as an update of the item whose
 * price menu opened the dialog.
 */
package com.garlaro.adapter;

import java.util.HashMap;

import com.garlaro.SelectionListener;

class PriceDialogResultListener implements SelectionListener {
	
	final ProductPriceClickListener parent;
	
	PriceDialogResultListener(ProductPriceClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemSelected(int pos, HashMap item) {
		if(parent.adapter.listener != null){
			parent.adapter.listener.onItemUpdate(pos, parent.item, item);
		}
	}
	
	
	
}
