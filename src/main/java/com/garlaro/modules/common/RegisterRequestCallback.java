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

        RegisterRequestCallback( RegisterFragment paramRegisterFragment ) {
            this.owner = paramRegisterFragment;
        }

        @Override
        public JSONObject getJsonData() {
            JSONObject localJSONObject;
            try {
                String str = AppUtils.getInput( R.id.gender, this.owner.contentView ).equals( "F" ) ? "P" : "L";
                localJSONObject = new JSONObject();
                localJSONObject.put( ApiClient.FNAME_KEY, AppUtils.getInputText( R.id.first_name, this.owner.contentView, false ) );
                localJSONObject.put( ApiClient.LNAME_KEY, AppUtils.getInputText( R.id.last_name, this.owner.contentView, false ) );
                localJSONObject.put( ApiClient.DOB_KEY, AppUtils.getInput( R.id.date_of_birth, this.owner.contentView ) );
                localJSONObject.put( ApiClient.SEX_KEY, str );
                localJSONObject.put( ApiClient.EMAIL_KEY, AppUtils.passThrough( AppUtils.getInput( R.id.email_address, this.owner.contentView ) ) );
                localJSONObject.put( ApiClient.MPHONE_KEY, AppUtils.getInput( R.id.mobile_phone, this.owner.contentView ) );
                localJSONObject.put( ApiClient.PASSWORD_KEY, AppUtils.getInput( R.id.password, this.owner.contentView ) );
                localJSONObject.put( ApiClient.RT_PASSWORD_KEY, AppUtils.getInput( R.id.confirm_password, this.owner.contentView ) );
            } catch ( JSONException localJSONException2 ) {
                localJSONObject = null;
            }
            return localJSONObject;
        }

        @Override
        public void onJsonResult( boolean paramBoolean, JSONObject paramJSONObject1, JSONObject paramJSONObject2 ) {
            try {
                JSONObject localJSONObject = paramJSONObject1.getJSONObject( ApiClient.RESPONSE_KEY ).getJSONObject( ApiClient.DATA_KEY );
                int code = Integer.parseInt( localJSONObject.get( ApiClient.RSP_CODE_KEY ).toString() );

                if ( ResponseCodes.isFailure( code ) ) {
                    AppUtils.showTextDialog( this.owner.getActivity(), R.string.app_name, localJSONObject.get( ApiClient.RSP_DESC_KEY ).toString() );
                }
            } catch ( JSONException localJSONException ) {
                AppUtils.showMessageDialog( this.owner.getActivity(), R.string.app_name, R.string.S500 );
            }
        }

        @Override
        public void onResult( boolean paramBoolean1, String paramString1, String paramString2, boolean paramBoolean2 ) {
            if ( paramBoolean1 ) {
                this.owner.getHostActivity().showFragment( MessageFragment.newInstance( this.owner.getResources().getString( R.string.caption_registration_success ).toString(), this.owner.getString( R.string.module_register ) ), R.string.module_register );
            }
        }

    }
