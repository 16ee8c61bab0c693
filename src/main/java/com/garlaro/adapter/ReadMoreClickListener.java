/*
 * Toggles one row's description between full text and its first 70 characters plus "...",
 * switching the link text between the collapse and expand strings.
 */
package com.garlaro.adapter;

import android.view.View;

import com.mobile.indomog.R;
import com.garlaro.modules.network.AppUtils;

class ReadMoreClickListener implements View.OnClickListener {
	final ProductListAdapter adapter;
	final String description;
	final View view;
	/**
	 * Starts false because getView attaches this listener only after showing the truncated text,
	 * which also ensures the description has at least 70 characters for substring.
	 */
	boolean expanded;
	
	ReadMoreClickListener(ProductListAdapter adapter,View view,String desc) {
		this.adapter = adapter;
		this.view = view;
		this.description = desc;
		expanded = false;
	}
	
	@Override
	public void onClick(View arg0) {
		if(!expanded){
    		AppUtils.findTextView(R.id.product_desc,view).setText(description);
        	AppUtils.findTextView(R.id.action_read_more,view).
    		setText(adapter.context.getResources().getString(R.string.module_collapse));
        	expanded = true;
    	}else{
    		AppUtils.findTextView(R.id.product_desc,view).setText(description.substring(0,70) + "...");
        	AppUtils.findTextView(R.id.action_read_more,view).
    		setText(adapter.context.getResources().getString(R.string.module_expand));
    		
        	expanded = false;
    	}
	}

}
