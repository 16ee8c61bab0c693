/*
 * Finishes the LicenseCheck activity on a click of any license dialog button, since which is
 * ignored.
 */
package com.garlaro;

import android.content.DialogInterface;

class LicenseDialogClickListener implements DialogInterface.OnClickListener {
	final LicenseCheck licenseCheck;

	LicenseDialogClickListener(LicenseCheck c) {
		licenseCheck = c;
	}
	
    public void onClick(DialogInterface dialog, int which) {
        licenseCheck.finish();
    }
}
