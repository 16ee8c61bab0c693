package com.garlaro.adapter;

import android.content.Context;

import java.util.ArrayList;

public abstract class JsonListAdapter extends BaseListAdapter {

	public JsonListAdapter(Context c) {
		super(c);
		setItems(getItems());
	}

	public abstract ArrayList getItems();
	

}
