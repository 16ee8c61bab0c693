/*
 * OK button of Home's exit dialog: it finishes the Home activity, then ends the whole process with
 * System.exit(0).
 */
package com.garlaro.modules;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final Home home;

    ExitClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.home.finish();
        System.exit(0);
    }
}
