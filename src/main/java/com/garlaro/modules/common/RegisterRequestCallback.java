/*
 * Builds the registration request from the register form and reacts to the server's answer.
 * getJsonData reads each field from the owner's contentView. onJsonResult shows the server's
 * description when the response code counts as a failure, and onResult opens a confirmation
 * message screen with back navigation when the call succeeds.
 */
package com.garlaro.modules.common;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.MessageFragment;
import com.garlaro.modules.network.ResponseCallback;
import com.garlaro.modules.network.ResponseCodes;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterRequestCallback implements ResponseCallback {

        final RegisterFragment owner;

        RegisterRequestCallback( RegisterFragment owner ) {
            this.owner = owner;
        }

        @Override
        public JSONObject getJsonData() {
            JSONObject json;
            try {
                // An input of exactly "F" becomes "P"; any other value, such as "M" or a lowercase
                // "f", becomes "L".
                String sex = AppUtils.getInput( R.id.gender, this.owner.contentView ).equals( "F" ) ? "P" : "L";
                json = new JSONObject();
                json.put( ApiClient.FNAME_KEY, AppUtils.getInputText( R.id.first_name, this.owner.contentView, false ) );
                json.put( ApiClient.LNAME_KEY, AppUtils.getInputText( R.id.last_name, this.owner.contentView, false ) );
                json.put( ApiClient.DOB_KEY, AppUtils.getInput( R.id.date_of_birth, this.owner.contentView ) );
                json.put( ApiClient.SEX_KEY, sex );
                // Only the email goes through AppUtils.passThrough before it is stored.
                json.put( ApiClient.EMAIL_KEY, AppUtils.passThrough( AppUtils.getInput( R.id.email_address, this.owner.contentView ) ) );
                json.put( ApiClient.MPHONE_KEY, AppUtils.getInput( R.id.mobile_phone, this.owner.contentView ) );
                json.put( ApiClient.PASSWORD_KEY, AppUtils.getInput( R.id.password, this.owner.contentView ) );
                json.put( ApiClient.RT_PASSWORD_KEY, AppUtils.getInput( R.id.confirm_password, this.owner.contentView ) );
            } catch ( JSONException e ) {
                // A failed put returns null instead of a partly built body.
                json = null;
            }
            return json;
        }

        @Override
        public void onJsonResult( boolean success, JSONObject response, JSONObject data ) {
            try {
                // The result code and description are read from the data object nested inside the
                // response object.
                JSONObject responseData = response.getJSONObject( ApiClient.RESPONSE_KEY ).getJSONObject( ApiClient.DATA_KEY );
                // The code is converted to a string and then parsed, so a value sent either as a
                // number or as numeric text gives the same int.
                int code = Integer.parseInt( responseData.get( ApiClient.RSP_CODE_KEY ).toString() );

                if ( ResponseCodes.isFailure( code ) ) {
                    AppUtils.showTextDialog( this.owner.getActivity(), R.string.app_name, responseData.get( ApiClient.RSP_DESC_KEY ).toString() );
                }
            } catch ( JSONException e ) {
                // A missing key in the response ends up here and shows the generic server error
                // message instead of the description.
                AppUtils.showMessageDialog( this.owner.getActivity(), R.string.app_name, R.string.S500 );
            }
        }

        @Override
        public void onResult( boolean success, String code, String message, boolean incomplete ) {
            if ( success ) {
                this.owner.getHostActivity().openFragmentWithBack( MessageFragment.newInstance( this.owner.getResources().getString( R.string.caption_registration_success ), this.owner.getString( R.string.module_register ) ), R.string.module_register );
            }
        }

    }
