/*
 * Handler for the gender dialog's F button: it closes the dialog, then reports "F".
 */
package com.garlaro.modules.network;

import android.content.DialogInterface;

final class GenderFemaleListener implements DialogInterface.OnClickListener {
	final GenderCallback callback;

	GenderFemaleListener(GenderCallback listener) {
		this.callback = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// A null callback is allowed; the dialog still closes.
		if (callback != null) {
			callback.onGenderSelected("F");
		}
	}
}
