/*
 * Routes the history response back to AccountFragment. On the raw result, an invalid session is
 * reset and the user is sent home. A successful JSON result is handed to showHistory; a failed one
 * is ignored here.
 */
package com.garlaro.modules.common;

import com.garlaro.modules.network.ResponseCallback;

import org.json.JSONObject;

class HistoryCallback implements ResponseCallback {

    final AccountFragment fragment;

    HistoryCallback(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public JSONObject getJsonData() {
        return null;
    }

    @Override
    public void onResult(boolean isSuccess, String result,
                         String errorMessage, boolean incomplete) {
        // Checks the session on the raw result text whatever the success flag says.
        if (fragment.getController().isSessionInvalid(result)) {
            fragment.getController().resetSession();
            fragment.getHostActivity().goHome();
        }
    }

    @Override
    public void onJsonResult(boolean isSuccess, JSONObject result, JSONObject data) {
        if (isSuccess) {
            fragment.showHistory(data);
        }
    }
}
