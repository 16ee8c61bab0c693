package com.garlaro.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class JsonListAdapter extends BaseListAdapter {

	public JsonListAdapter(Context c) {
		super(c);
	}

	// The rows are built on first use: a subclass's own fields are not yet set while this
	// constructor runs.
	@Override
	public int getCount() {
		if (items == null) setItems(getItems());
		return super.getCount();
	}

	@Override
	public HashMap getItemAt(int pos) {
		getCount();
		return super.getItemAt(pos);
	}

	public abstract ArrayList getItems();
	

}
