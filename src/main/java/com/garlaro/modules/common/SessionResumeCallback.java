/*
 * Handles a response for LoginFragment: the account data is stored and shown only when the call
 * succeeded and ApiClient.sessionLoaded is already set.
 */
package com.garlaro.modules.common;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.ResponseCallback;

import org.json.JSONObject;

class SessionResumeCallback implements ResponseCallback {
        final LoginFragment owner;

        SessionResumeCallback( LoginFragment owner ) {
            this.owner = owner;
        }

        @Override
        public JSONObject getJsonData() {
            return null;
        }

        @Override
        public void onJsonResult( boolean success, JSONObject response, JSONObject data ) {
            if ( ( success ) && ( ApiClient.sessionLoaded ) ) {
                LoginFragment.accountJson = data;
                this.owner.showAccountDetails();
            }
            // busy is cleared on every result, whether or not the details were shown.
            this.owner.busy = false;
        }

        @Override
        public void onResult( boolean success, String code, String message, boolean incomplete ) {
        }
    }
