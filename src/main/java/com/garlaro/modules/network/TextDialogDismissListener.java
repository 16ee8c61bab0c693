/*
 * OK handler for showTextDialog; a click only closes the dialog.
 */
package com.garlaro.modules.network;

import android.content.DialogInterface;

final class TextDialogDismissListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
