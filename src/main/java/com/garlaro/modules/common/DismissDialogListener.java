/*
 * Closes the dialog whose button was pressed. LoginCallback uses it for the OK button of the
 * login-failure dialog.
 */
package com.garlaro.modules.common;

import android.content.DialogInterface;

class DismissDialogListener implements  DialogInterface.OnClickListener {

    final LoginCallback loginCallback;

    DismissDialogListener(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
