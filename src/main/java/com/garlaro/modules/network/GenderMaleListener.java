/*
 * Handler for the gender dialog's M button: it closes the dialog, then reports "M".
 */
package com.garlaro.modules.network;

import android.content.DialogInterface;

final class GenderMaleListener implements DialogInterface.OnClickListener {
	final GenderCallback callback;

	GenderMaleListener(GenderCallback listener) {
		this.callback = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// A null callback is allowed; the dialog still closes.
		if (callback != null) {
			callback.onGenderSelected("M");
		}
	}
}
