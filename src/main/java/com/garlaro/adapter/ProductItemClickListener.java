/*
 * Forwards a click on a product image to the adapter's ItemActionListener, with the position and
 * item captured when the row was bound; without a listener nothing happens.
 */
package com.garlaro.adapter;

import android.view.View;

import java.util.HashMap;

/** Callback for itemClick */
class ProductItemClickListener implements View.OnClickListener {
	final int pos;
	final HashMap item;
	final ProductListAdapter adapter;
	ProductItemClickListener(ProductListAdapter adapter,int pos, HashMap item) {
		this.pos = pos;
		this.item = item;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View arg0) {
		if(adapter.listener != null){
			adapter.listener.onItemAction(pos,item);
		}
	}
}
