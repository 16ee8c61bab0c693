package com.garlaro;

class LicenseCallback implements com.a.a.a.a.m {
	final LicenseCheck licenseCheck;

	LicenseCallback(LicenseCheck c) {
		licenseCheck = c;
	}
	
	public void a(int reason) {
        // Licensed: continue to the main screen.
        if (!licenseCheck.isFinishing()) {
        	licenseCheck.openMainScreen();
        }
    }

    public void b(final int reason) {
        // Not licensed: show the license dialog.
        if (!licenseCheck.isFinishing()) {
        	licenseCheck.showDialog(0);
        }
    }

    public void c(int reason) {
        // Check failed: report the error code and continue to the main screen.
        if (!licenseCheck.isFinishing()) {
        	licenseCheck.showToast("Error: " + reason);
        	licenseCheck.openMainScreen();
        }
    }
}
