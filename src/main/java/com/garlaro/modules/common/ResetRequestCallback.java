/*
 * Sends the forgot password request and routes its outcome. The body carries the typed email and a
 * fixed type of "Password". On success the reset password screen opens for that email with back
 * navigation; on failure an error dialog shows the server's message.
 */
package com.garlaro.modules.common;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class ResetRequestCallback implements ResponseCallback {

        final ForgotPasswordFragment owner;

        ResetRequestCallback( ForgotPasswordFragment owner ) {
            this.owner = owner;
        }

        @Override
        public JSONObject getJsonData() {
            JSONObject json = new JSONObject();
            try {
                json.put( ApiClient.EMAIL_HP_KEY, AppUtils.getInput( R.id.email_address, this.owner.contentView ) );
                json.put( ApiClient.TYPE_KEY, "Password" );
            } catch ( JSONException e ) {
                // A failed put returns null instead of a partly built body.
                json = null;
            }
            return json;
        }

        @Override
        public void onJsonResult( boolean success, JSONObject response, JSONObject data ) {
        }

        @Override
        public void onResult( boolean success, String code, String message, boolean incomplete ) {
            if ( success ) {
                // The email is read again from the form at this point and passed to
                // ResetPasswordFragment.newInstance.
                this.owner.getHostActivity().openFragmentWithBack( ResetPasswordFragment.newInstance( AppUtils.getInput( R.id.email_address, this.owner.contentView ) ), R.string.module_forgot_password );
            } else {
                AppUtils.showTextDialog( this.owner.getHostActivity(), R.string.errorTitle, message );
            }
        }
    }
