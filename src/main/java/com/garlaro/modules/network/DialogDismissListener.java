/*
 * Button handler whose click only closes the dialog, used by showMessageDialog.
 */
package com.garlaro.modules.network;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
