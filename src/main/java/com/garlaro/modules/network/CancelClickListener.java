/*
 * Forwards a click on the date dialog's Cancel button to the picker's callback onCancel, ignoring
 * the dialog and button arguments.
 */
package com.garlaro.modules.network;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener{
	
	final DatePickerFragment picker;
	
	CancelClickListener(DatePickerFragment picker){
		this.picker = picker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		picker.callback.onCancel();
	}

}
