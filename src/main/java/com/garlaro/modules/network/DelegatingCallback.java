/*
 * Passes each of the three ResponseCallback calls straight to the wrapped callback with the same
 * arguments; requestPurchase wraps the caller's callback in it before handing it to
 * ApiRequestTask.
 */
package com.garlaro.modules.network;

import org.json.JSONException;
import org.json.JSONObject;

class DelegatingCallback implements ResponseCallback {
    final ApiClient apiClient;
    final ResponseCallback callback;

    DelegatingCallback(ApiClient apiClient, ResponseCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public JSONObject getJsonData() throws JSONException {
        return callback.getJsonData();
    }

    @Override
    public void onJsonResult(boolean success, JSONObject response, JSONObject data) {
        this.callback.onJsonResult(success, response, data);
    }

    @Override
    public void onResult(final boolean success, String code, String message, final boolean incomplete) {
        this.callback.onResult(success, code, message, incomplete);
    }
}
