/*
 * Click handler for the message screen's return button, asking the fragment's host activity to go
 * home.
 */
package com.garlaro.modules.network;

import android.view.View;

class ReturnHomeClickListener implements View.OnClickListener{
    final MessageFragment fragment; 
	
	ReturnHomeClickListener(MessageFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getHostActivity().goHome();
	}

}
