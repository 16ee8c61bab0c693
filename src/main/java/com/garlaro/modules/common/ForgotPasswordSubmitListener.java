/*
 * Checks the forgot password email before any request is sent: an empty field and a badly formed
 * address each show their own toast, and only input that passes both checks reaches
 * submitResetRequest.
 */
package com.garlaro.modules.common;

import android.view.View;

import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class ForgotPasswordSubmitListener implements View.OnClickListener {
        final ForgotPasswordFragment owner;

        ForgotPasswordSubmitListener( ForgotPasswordFragment owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick( View v ) {
            // The empty check runs first, so a blank field gets the "enter email" message rather
            // than the format error.
            if ( AppUtils.hasEmptyField( this.owner.contentView, new int[]{R.id.email_address} ) ) {
                this.owner.showToast( R.string.errorEnterEmail );
            } else if ( !AppUtils.isValidEmail( AppUtils.getInput( R.id.email_address, this.owner.contentView ) ) ) {
                this.owner.showToast( R.string.errorEmailFormatInvalid );
            } else {
                this.owner.submitResetRequest();
            }
        }
    }
