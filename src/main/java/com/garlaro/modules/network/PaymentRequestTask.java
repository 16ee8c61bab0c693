/*
 * Builds, signs and posts a voucher payment request off the UI thread, then reports the parsed
 * reply to a listener. onPreExecute shows progress, doInBackground runs sendRequest, and
 * onPostExecute hands its JSON to handleResponse. handleResponse hides progress, reads the
 * response code and description and calls whichever listener was given. Send failures become an
 * error object built by the shared client instead of an exception.
 */
package com.garlaro.modules.network;

import android.os.AsyncTask;
import android.util.Log;

import java.net.UnknownHostException;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import com.garlaro.modules.common.LoginFragment;

public class PaymentRequestTask extends AsyncTask {
	final ApiClient client;
	int rcResId;
	String serialCode;
	String serialNumber;
	ResponseCallback resultListener;
	JsonCallback requestListener;
	
	/**
	 * Only one of resultListener and requestListener is set, depending on which constructor is
	 * used.
	 */
	public PaymentRequestTask(ApiClient client, int rcResId, String serialCode, String serialNumber, ResponseCallback resultListener) {
		this.client = client;
		this.rcResId = rcResId;
		this.serialCode = serialCode;
		this.serialNumber = serialNumber;
		this.resultListener = resultListener;
	}
	public PaymentRequestTask(ApiClient client, int rcResId, String serialCode, String serialNumber, JsonCallback requestListener) {
		this.client = client;
		this.rcResId = rcResId;
		this.serialCode = serialCode;
		this.serialNumber = serialNumber;
		this.requestListener = requestListener;
	}
	
	protected JSONObject sendRequest(String... urls) {
		JSONObject response = null;
		JSONObject request = new JSONObject();
		JSONObject req = new JSONObject();
		JSONObject data = new JSONObject();
		JSONObject payMode = new JSONObject();
		String json = "";
		String rc = "";
		String url;
		
		try {
			/*
			 * create new http client
			 */
			client.httpClient.getConnectionManager().shutdown();
			// Shuts down the previous client's connections and installs a fresh one built from the
			// shared parameters, so each post starts on a new client.
			client.httpClient = new DefaultHttpClient(client.httpParams);
			// If this or an earlier line throws, rc is still empty when the error response is
			// built.
			rc = client.activity.getResources().getString(rcResId);
			
			/*
			 * create json of request parameter for payment request
			 */
			data.put(ApiClient.NOW_KEY, DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
			// Needs the logged-in account JSON; a missing email, first name or last name key
			// throws JSONException and ends in the JSON error response.
			data.put(ApiClient.EMAIL_HP_KEY, LoginFragment.accountJson.getString(ApiClient.EMAIL_KEY));
			data.put(ApiClient.IPD_KEY, client.deviceId);
			data.put(ApiClient.NAME_KEY, LoginFragment.accountJson.getString(ApiClient.FNAME_KEY) + " " + LoginFragment.accountJson.getString(ApiClient.LNAME_KEY));
			data.put(ApiClient.ALG_ID_KEY, client.clientCode);
			data.put(ApiClient.ALG_KEY, client.platform);
			data.put(ApiClient.RC_KEY, rc);
			data.put(ApiClient.QID_KEY, client.currentTimestamp());
			data.put(ApiClient.RMID_KEY, client.clientId);
			
			payMode.put(ApiClient.SC_KEY, serialCode);
			payMode.put(ApiClient.SN_KEY, serialNumber);
			payMode.put(ApiClient.BMOD_KEY, ApiClient.MOG_VCH_KEY);
			
			if (requestListener != null) {
				// Called while request is still empty, so the listener can add its own keys;
				// payMode and data are put afterwards and replace any keys of the same name.
				requestListener.onJsonData(request);
			}
			
			request.put(ApiClient.PAY_MODE_KEY, payMode);
			request.put(ApiClient.DATA_KEY, data);
			
			/*
			 * create signature hash
			 */
			StringBuilder sb = new StringBuilder();
			// The signature is the SHA-1 hex of these thirteen values joined with no separator in
			// this fixed order, ending with the default pin, which is not itself sent; changing
			// any value or the order changes the hash.
			sb.append(client.clientId);
			sb.append(data.getString(ApiClient.QID_KEY));
			sb.append(rc);
			sb.append(client.platform);
			sb.append(client.clientCode);
			sb.append(data.get(ApiClient.NAME_KEY));
			sb.append(data.get(ApiClient.EMAIL_HP_KEY));
			sb.append(client.deviceId);
			sb.append(data.get(ApiClient.NOW_KEY));
			sb.append(payMode.get(ApiClient.BMOD_KEY));
			sb.append(payMode.get(ApiClient.SN_KEY));
			sb.append(payMode.get(ApiClient.SC_KEY));
			sb.append(client.defaultPin);
			
			/*
			 * create json for request parameter
			 */
			req.put(ApiClient.SIGNATURE_KEY, AppUtils.sha1Hex(sb.toString()));
			req.put(ApiClient.REQUEST_KEY, request);
			
			/*
			 * post json parameter to server
			 */
			if (ApiClient.isDebugMode()) {
				url = "http://dev.voucherly.example/h2h_paywall/index.php";
			} else {
				url = "https://pay.voucherly.example/merchant/apih2h/kiosk/checkout.php";
			}
			Log.i("REQUEST_INFO", url);
			Log.i("REQUEST_INFO", req.toString());
			HttpPost post = new HttpPost(url);
			post.setEntity(new ByteArrayEntity(req.toString().getBytes("UTF8")));
			
			HttpResponse httpResponse = client.httpClient.execute(post);

			HttpEntity resEntity = httpResponse.getEntity();
			if(resEntity != null) {
				/* 
				 * put response string into json
				 */
				json = ApiClient.readStream(resEntity.getContent());
				Log.i("VOUCHERLY_INFO", json);
				response = new JSONObject(json);
			} else {
				response = client.buildInternalErrorResponse(rc);
			}
		} catch (UnknownHostException e) { 
			ApiClient.logInfo("Unknown Host Exception -> " + e.getMessage()); 
			response = client.buildInternalErrorResponse(rc);
		} catch (UnsupportedOperationException e) { 
			ApiClient.logInfo("Unsupported Operation -> " + e.getMessage()); 
			response = client.buildInternalErrorResponse(rc);
		} catch (JSONException e) {
			ApiClient.logInfo("JSON Exception -> " + e.getMessage());
			// JSON errors, from the account data or from parsing the reply, carry the exception
			// message.
			response = client.buildInternalErrorJson(rc, e.getMessage());
		} catch (Exception e) {
			ApiClient.logInfo("Unknown Exception -> " + e.getMessage());
			// Other failures carry json, the raw reply text if it was read before the failure,
			// otherwise empty.
			response = client.buildInternalErrorJson(rc, json);
		}
		return response;
	}
	
	protected void handleResponse(JSONObject result) {
		boolean isSuccess = false;
		
		// Runs on the UI thread and hides the progress first, so it disappears on success and
		// failure alike.
		client.cancelProgress();
		try {
			/*
			 * save response code and respond description to variable 
			 */
			String rspCode = result.getJSONObject(ApiClient.RESPONSE_KEY).getJSONObject(ApiClient.DATA_KEY).getString(ApiClient.RSP_CODE_KEY);
			String rspDesc = result.getJSONObject(ApiClient.RESPONSE_KEY).getJSONObject(ApiClient.DATA_KEY).getString(ApiClient.RSP_DESC_KEY);
			Log.i("RESPONSE_INFO", rspCode);
			Log.i("RESPONSE_INFO", rspDesc);

			/*
			 * compare response code with failure code
			 */
			int responseCode = Integer.parseInt(rspCode);
			isSuccess = !(ResponseCodes.isFailure(responseCode));
			
			/*
			 * trigger response listener
			 */
			if (resultListener != null) {
				resultListener.onResult(isSuccess, rspCode, rspDesc, false);
				resultListener.onJsonResult(isSuccess, result, result.getJSONObject(ApiClient.RESPONSE_KEY));
			} else if (requestListener != null) {
				requestListener.onResult(isSuccess, rspCode, rspDesc, false);
				requestListener.onJsonResult(isSuccess, result, result.getJSONObject(ApiClient.RESPONSE_KEY));
			}
			
		} catch (JSONException e) {
			ApiClient.logInfo("JSONException -> " + e.getMessage());
			if (resultListener != null) {
				// An unreadable reply is reported as a failure with an empty code, the exception
				// message as description and the last flag true.
				resultListener.onResult(false, "", e.getMessage(), true);
			} else if (requestListener != null) {
				requestListener.onResult(false, "", e.getMessage(), true);
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// Copies the execute arguments into a String array to match sendRequest's parameter type;
		// a non-String argument throws ArrayStoreException.
		return sendRequest(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((JSONObject)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		client.showProgress("Loading... Please Wait!");
	}
}
