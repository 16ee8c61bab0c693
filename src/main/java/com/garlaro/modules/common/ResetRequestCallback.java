package com.garlaro.modules.common;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class ResetRequestCallback implements ResponseCallback {

        final ForgotPasswordFragment owner;

        ResetRequestCallback( ForgotPasswordFragment paramForgotPasswordFragment ) {
            this.owner = paramForgotPasswordFragment;
        }

        @Override
        public JSONObject getJsonData() {
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put( ApiClient.EMAIL_HP_KEY, AppUtils.getInput( R.id.email_address, this.owner.contentView ) );
                localJSONObject.put( ApiClient.TYPE_KEY, "Password" );
            } catch ( JSONException localJSONException ) {
                localJSONObject = null;
            }
            return localJSONObject;
        }

        @Override
        public void onJsonResult( boolean paramBoolean, JSONObject paramJSONObject1, JSONObject paramJSONObject2 ) {
        }

        @Override
        public void onResult( boolean paramBoolean1, String paramString1, String paramString2, boolean paramBoolean2 ) {
            if ( paramBoolean1 ) {
                this.owner.getHostActivity().replaceFragment( ResetPasswordFragment.newInstance( AppUtils.getInput( R.id.email_address, this.owner.contentView ) ), R.string.module_forgot_password );
            } else {
                AppUtils.showTextDialog( this.owner.getHostActivity(), R.string.errorTitle, paramString2 );
            }
        }
    }
