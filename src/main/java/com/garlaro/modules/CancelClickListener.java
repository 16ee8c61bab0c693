/*
 * Cancel button of Home's exit dialog: it cancels the dialog and leaves the app running.
 */
package com.garlaro.modules;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final Home home;

    CancelClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
