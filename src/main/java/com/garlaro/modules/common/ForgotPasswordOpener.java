/*
 * Opens the forgot password screen from the login form with back navigation, titled with the same
 * string resource the opened fragment reports.
 */
package com.garlaro.modules.common;

import android.view.View;

import com.mobile.indomog.R;

class ForgotPasswordOpener implements View.OnClickListener {
        final LoginFragment owner;

        ForgotPasswordOpener( LoginFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            this.owner.getHostActivity().openFragmentWithBack( new ForgotPasswordFragment(), R.string.module_forgot_password );
        }
    }
