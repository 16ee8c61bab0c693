/*
 * Supplies extra request fields through getJsonData, or null for none, then receives onResult
 * followed by onJsonResult.
 */
package com.garlaro.modules.network;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseCallback {
    void onResult(boolean success, String code, String message, boolean incomplete);

    JSONObject getJsonData() throws JSONException;

    void onJsonResult(boolean success, JSONObject response, JSONObject data);
}
