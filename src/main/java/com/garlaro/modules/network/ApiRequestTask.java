/*
 * Runs one API call off the main thread: onPreExecute may show the progress dialog, doInBackground
 * builds, signs and posts the JSON request, and onPostExecute hands the parsed reply to the
 * supplied callback. The resource id names a string array whose first element is the request code
 * and whose second is the path appended to the base URL. Every exception in the background step
 * becomes a locally built Response/Data envelope, so onPostExecute always gets a JSONObject. The
 * task replaces the shared httpClient on its ApiClient.
 */
package com.garlaro.modules.network;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestTask extends AsyncTask {
    final ApiClient apiClient;
    /**
     * The JsonCallback constructor sets only callback and the others set only responseCallback, so
     * exactly one of the two is non-null.
     */
    JsonCallback callback;
    /**
     * Appended after the array's path element; "" adds nothing.
     */
    String path;
    int resourceId;
    boolean showLoading;
    ResponseCallback responseCallback;

    public ApiRequestTask(ApiClient apiClient, int resourceId, ResponseCallback responseCallback) {
        // The constructors without a showLoading argument show the dialog.
        this(apiClient, resourceId, "", responseCallback, true);
    }

    public ApiRequestTask(ApiClient apiClient, int resourceId, ResponseCallback responseCallback, boolean showLoading) {
        this(apiClient, resourceId, "", responseCallback, showLoading);
    }

    public ApiRequestTask(ApiClient apiClient, int resourceId, JsonCallback callback, boolean showLoading) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.path = "";
        this.resourceId = resourceId;
        this.showLoading = showLoading;
    }

    public ApiRequestTask(ApiClient apiClient, int resourceId, String path, ResponseCallback responseCallback) {
        this(apiClient, resourceId, path, responseCallback, true);
    }

    public ApiRequestTask(ApiClient apiClient, int resourceId, String path, ResponseCallback responseCallback, boolean showLoading) {
        this.apiClient = apiClient;
        this.responseCallback = responseCallback;
        this.path = path;
        this.resourceId = resourceId;
        this.showLoading = showLoading;
    }

    protected JSONObject sendRequest(String... urls) {
        JSONObject resJson = new JSONObject();
        String rc = "";
        String line = "";

        try {
            // ensure that the client is safely shutdown
            this.apiClient.httpClient.getConnectionManager().shutdown();
            // The new client is built from the stored params, so the 10-second timeouts carry
            // over.
            this.apiClient.httpClient = new DefaultHttpClient(this.apiClient.httpParams);
            String[] targetArray = this.apiClient.activity.getResources().getStringArray(this.resourceId);
            // A missing path element at index 1 throws later and falls into the generic catch,
            // which uses this rc.
            rc = targetArray[0];
            JSONObject requestObj = new JSONObject();
            JSONObject jsonData = null;

            JSONObject reqData = this.apiClient.buildRequestJson(rc);
            if (callback != null) {
                // The JsonCallback edits reqData in place, and that same object is sent and used
                // for the signature.
                callback.onJsonData(reqData);
            } else {
                JSONObject j = responseCallback.getJsonData();
                if (j != null) {

                    jsonData = new JSONObject();
                    // Extra fields are copied first and the header second, so header keys
                    // overwrite duplicates; for example, an extra RC of "x" is replaced by the
                    // real request code.
                    JSONObject[] tmp = new JSONObject[]{j, reqData};
                    for (JSONObject o : tmp) {
                        Iterator<String> keys = o.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            jsonData.put(key, o.get(key));
                        }
                    }
                }
            }

            // Use the base request data when no extra data was merged
            if (jsonData == null) {
                jsonData = reqData;
            }

            requestObj.put(ApiClient.DATA_KEY, jsonData);
            //Signature Set
            requestObj.put(ApiClient.SIGNATURE_KEY, this.apiClient.buildSignature(targetArray[0], reqData.get(ApiClient.NOW_KEY).toString()));
            // Wrap raw Data to Mobile REST format
            jsonData = new JSONObject();
            // The body is now {Request:{Data:{...}, Signature:"..."}}.
            jsonData.put(ApiClient.REQUEST_KEY, requestObj);

            String url = this.apiClient.getBaseUrl() + targetArray[1] + (this.path.equals("") ? "" : this.path);
            ApiClient.logInfo(url);
            // the request body may carry credentials, so it is only logged outside the live server
            if (ApiClient.isDebugMode()) {
                ApiClient.logInfo(jsonData.toString());
            }

            // prepare the HTTP request
            HttpPost httpPost = new HttpPost(url);
            // "UTF8" is a Java alias for UTF-8; an encoding failure would land in the generic
            // catch.
            httpPost.setEntity(new ByteArrayEntity(jsonData.toString().getBytes("UTF8")));

            // execute the request
            HttpResponse httpResponse = this.apiClient.httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                InputStream inputStream = httpEntity.getContent();
                line = ApiClient.readStream(inputStream);
                // create a JSON object from the request response
                resJson = new JSONObject(line);
            } else {
                // A reply with no body is reported as an internal error with the resource message.
                resJson = this.apiClient.buildInternalErrorResponse(rc);
            }
        } catch (UnknownHostException e) {
            ApiClient.logInfo("Unknown Host Exception -> " + e.getMessage());
            // Host lookup failures and unsupported-operation errors return the generic
            // internal-error message, while JSON parse errors return the parser text. Any other
            // exception returns the raw body read so far, or "" if nothing was read. rc is still
            // "" if the failure came before the array was read.
            resJson = this.apiClient.buildInternalErrorResponse(rc);
        } catch (UnsupportedOperationException e) {
            ApiClient.logInfo("Unsupported Operation -> " + e.getMessage());
            resJson = this.apiClient.buildInternalErrorResponse(rc);
        } catch (JSONException e) {
            ApiClient.logInfo("JSON Exception -> " + e.getMessage());
            resJson = this.apiClient.buildInternalErrorJson(rc, e.getMessage());
        } catch (Exception e2) {
            ApiClient.logInfo("Unknown Exception -> " + e2.getMessage());
            resJson = this.apiClient.buildInternalErrorJson(rc, line);
        }

        return resJson;
    }

    protected void handleResponse(JSONObject resJson) {
        // The dialog is cancelled before parsing, so it closes even if the reply cannot be read.
        this.apiClient.cancelProgress();
        String result;
        try {
            result = resJson.getJSONObject(ApiClient.RESPONSE_KEY).getJSONObject(ApiClient.DATA_KEY).getString(ApiClient.RSP_CODE_KEY);
            String message = resJson.getJSONObject(ApiClient.RESPONSE_KEY).getJSONObject(ApiClient.DATA_KEY).getString(ApiClient.RSP_DESC_KEY);
            this.apiClient.logMessage("Response " + result);
            this.apiClient.logMessage("Response " + message);

            boolean success = true;
            // Success is true unless ResponseCodes marks the numeric RspCode as a failure;
            // onResult is then called before onJsonResult.
            if (ResponseCodes.isFailure(Integer.parseInt(result))) {
                success = false;
            }

            if (callback != null) {
                callback.onResult(success, result, message, false);
                callback.onJsonResult(success, resJson, resJson.getJSONObject(ApiClient.RESPONSE_KEY).getJSONObject(ApiClient.DATA_KEY));
            } else if (responseCallback != null) {
                responseCallback.onResult(success, result, message, false);
                responseCallback.onJsonResult(success, resJson, resJson.getJSONObject(ApiClient.RESPONSE_KEY).getJSONObject(ApiClient.DATA_KEY));
            } else {
                responseCallback.onResult(false, "", "Undefined Callback", false);
            }
        } catch (JSONException e) {
            // A missing Response, Data, RspCode or RspDesc ends here with incomplete set to true
            // and an empty code.
            if (callback != null) {
                callback.onResult(false, "", e.getMessage(), true);
            } else if (responseCallback != null) {
                responseCallback.onResult(false, "", e.getMessage(), true);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // execute always passes {""}, so the array holds one empty string, which sendRequest
        // ignores.
        return sendRequest(Arrays.copyOf(objects, objects.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResponse((JSONObject) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the main thread before the background work starts.
        if (this.showLoading) {
            this.apiClient.showProgress("Loading... Please Wait!");
        }
    }
}
