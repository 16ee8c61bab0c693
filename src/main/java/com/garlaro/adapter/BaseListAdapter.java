/*
 * Common base for the list adapters: rows are a list of HashMaps given through setItems, each
 * row's id is its position, and toast and log helpers are shared with subclasses.
 */
package com.garlaro.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseListAdapter extends BaseAdapter {

	protected Context context;
	protected ArrayList items;
    
	public BaseListAdapter(Context c) {
		context = c;
	}
    
	/**
	 * items must be set before the list asks for a count, since it is read without a null check.
	 */
	@Override
	public int getCount() {
		return items.size();
	}
	
	public HashMap getItemAt(int pos) { 
		return (HashMap)items.get(pos); 
	}
	
	@Override
	public Object getItem(int pos)  {return getItemAt(pos);}

	@Override
	public long getItemId(int position) {return position;}

	public void showToast(String message){
		if(context != null){
		    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	public void logInfo(String message){
		Log.i("GARLARO_INFO", message);
	}

}
