/*
 * Login submit handler: disables the submit view found in the fragment's content view, then calls
 * LoginFragment.submitLogin.
 */
package com.garlaro.modules.common;

import android.view.View;

import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class LoginSubmitListener implements View.OnClickListener {
        final LoginFragment owner;

        LoginSubmitListener( LoginFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            ( AppUtils.findView( R.id.submit, this.owner.contentView ) ).setEnabled( false );
            this.owner.submitLogin();
        }
    }
