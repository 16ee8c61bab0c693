/*
 * Launcher activity that starts one licence check on create, passing itself to LicenseCallback;
 * openMainScreen and showToast are package-private, reachable from same-package classes such as
 * that callback.
 */
package com.garlaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.a.a.a.a.LicenseChecker;
import com.mobile.indomog.R;

/**
 * Launcher: the licence check must pass before GarlaroActivityLoader opens.
 */
public class LicenseCheck extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LicenseChecker().checkAccess(new LicenseCallback(this));
	}

	void openMainScreen() {
		// finish() takes the launcher off the back stack, so back from the loader does not return
		// here.
		startActivity(new Intent(this, GarlaroActivityLoader.class));
		finish();
	}

	void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * The only dialog (id 0): not licensed. Its button closes the app.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// setCancelable(false) blocks back and outside taps, leaving the Exit button as the only
		// way out.
		return new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage("This copy of the app is not licensed.")
				.setCancelable(false)
				.setPositiveButton("Exit", new LicenseDialogClickListener(this)).create();
	}
}
