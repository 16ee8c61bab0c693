/*
 * Receives the outgoing Data object to edit in place before sending, then onResult followed by
 * onJsonResult.
 */
package com.garlaro.modules.network;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCallback {
    void onResult(boolean isSuccess, String resultCode, String resultMessage, boolean incomplete);

    void onJsonData(JSONObject data) throws JSONException;

    void onJsonResult(boolean success, JSONObject response, JSONObject data);
}
