/*
 * Launches the loader activity from the context of the dialog it was built for.
 */
package com.garlaro.modules.network;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.garlaro.GarlaroActivityLoader;

/**
 * Retry handler that restarts GarlaroActivityLoader from the given context.
 */
final class RestartClickListener implements DialogInterface.OnClickListener {
	final Context context;

	RestartClickListener(Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, GarlaroActivityLoader.class);
		// If the loader already runs in the task, the activities above it are closed and it comes
		// to the front instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
