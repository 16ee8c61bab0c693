package com.garlaro.modules.common;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.ResponseCallback;

import org.json.JSONObject;

class SessionResumeCallback implements ResponseCallback {
        final LoginFragment owner;

        SessionResumeCallback( LoginFragment paramLoginFragment ) {
            this.owner = paramLoginFragment;
        }

        @Override
        public JSONObject getJsonData() {
            return null;
        }

        @Override
        public void onJsonResult( boolean paramBoolean, JSONObject paramJSONObject1, JSONObject paramJSONObject2 ) {
            if ( ( paramBoolean ) && ( ApiClient.sessionLoaded ) ) {
                LoginFragment.accountJson = paramJSONObject2;
                this.owner.showAccountDetails();
            }
            this.owner.busy = false;
        }

        @Override
        public void onResult( boolean paramBoolean1, String paramString1, String paramString2, boolean paramBoolean2 ) {
        }
    }
