/*
 * Handles the forgot-password button of the login-failure dialog. It reaches the host activity
 * through the LoginCallback that built the dialog, then opens a new ForgotPasswordFragment titled
 * with the forgot-password caption.
 */
package com.garlaro.modules.common;

import android.content.DialogInterface;

import com.mobile.indomog.R;

class ForgotPasswordListener implements DialogInterface.OnClickListener {

    final LoginCallback loginCallback;

    ForgotPasswordListener(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loginCallback.fragment.getHostActivity().openFragment(
                new ForgotPasswordFragment(),
                R.string.module_forgot_password);
    }
}
