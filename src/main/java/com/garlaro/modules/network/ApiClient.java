/*
 * Holds the configuration and helpers shared by every API call: static base URLs chosen by a
 * static server mode, static JSON key names, and static cached state that all instances see. Each
 * instance wraps one activity and an Apache HTTP client with 10-second connect and read timeouts.
 * Public request methods check connectivity and start an ApiRequestTask or PaymentRequestTask with
 * a resource id whose string array gives the request code and path. The task then calls back into
 * buildRequestJson, buildSignature, getBaseUrl and the progress-dialog methods. Error results are
 * built locally in the same Response/Data envelope that handleResponse reads, so callers parse one
 * shape.
 */
package com.garlaro.modules.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.garlaro.BaseActivity;
import com.mobile.indomog.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class ApiClient {

    public static String LIVE_BASE_URL = "http://api.example:9000/mobile/public/api/";
    public static String STAGE_BASE_URL = "http://stage.api.example:9000/mobile/public/api/";
    public static String DEV_BASE_URL = "http://dev.api.example/mobile/public/api/";
    public static String LOCAL_BASE_URL = "http://192.168.10.100/app/";

    /**
     * Static, so every instance and every activity sees the same flag; resetSession clears it
     * together with cachedResponse.
     */
    public static boolean sessionLoaded = false;
    /**
     * Static and read on each request, so setServerMode on any instance redirects all later
     * requests and changes what isDebugMode reports.
     */
    public static DebugMode serverMode = DebugMode.DEBUG_MODE_LIVE;
    public static boolean isActive = true;
    /**
     * Cleared by resetSession.
     */
    public static JSONObject cachedResponse = null;
    public static JSONObject cachedPaymentConfig = null;
    public static JSONObject cachedData = null;
    public static Drawable placeholderDrawable = null;
    public static Drawable errorDrawable = null;
    public static HashMap pendingProduct = null;
    public static HashMap pendingDenom = null;
    public static ServiceCategory pendingCategory = null;
    public static String dataDir = null;
    /**
     * Static; once set, buildRequestJson adds it as SessionID to every later request until it is
     * set back to null.
     */
    public static String sessionId = null;

    /**
     * Requests are sent as {Request:{Data:{...}, Signature}} and replies are read from
     * Response.Data.RspCode and Response.Data.RspDesc, so these key values must match the server's
     * field names exactly.
     */
    public static String RESPONSE_KEY = "Response";
    public static String REQUEST_KEY = "Request";
    public static String DATA_KEY = "Data";
    public static String ITEM_KEY = "Item";
    public static String CATEGORY_KEY = "Category";
    public static String RMID_KEY = "RMID";
    public static String QID_KEY = "QID";
    public static String RC_KEY = "RC";
    public static String ALG_KEY = "Alg";
    public static String ALG_ID_KEY = "AlgID";
    public static String IPD_KEY = "IPD";
    public static String NOW_KEY = "Now";
    public static String MID_KEY = "MID";
    public static String BAL_KEY = "Bal";
    public static String LPOINT_KEY = "LPoint";
    public static String TIER_KEY = "Tier";
    public static String NAME_KEY = "Name";
    public static String FNAME_KEY = "FName";
    public static String LNAME_KEY = "LName";
    public static String DOB_KEY = "DoB";
    public static String SEX_KEY = "Sex";
    public static String EMAIL_KEY = "Email";
    public static String MPHONE_KEY = "MPhone";
    public static String PASSWORD_KEY = "Password";
    public static String RT_PASSWORD_KEY = "RTPassword";
    public static String CCODE_KEY = "Ccode";
    public static String MDATA_KEY = "MData";
    public static String SESSION_ID_KEY = "SessionID";
    public static String SIGNATURE_KEY = "Signature";
    public static String RSP_CODE_KEY = "RspCode";
    public static String RSP_DESC_KEY = "RspDesc";
    public static String EMAIL_HP_KEY = "EmailHP";
    public static String TYPE_KEY = "Type";
    public static String RECORDS_KEY = "Records";
    public static String PRODUCT_TYPE_KEY = "ProductType";
    public static String PRODUCT_CATEGORY_KEY = "ProductCategory";
    public static String PAY_MODE_KEY = "PayMode";
    public static String MOG_ACCOUNT_KEY = "mogAccount";
    public static String MOG_ACC_KEY = "MOGACC";
    public static String PIN_A_KEY = "PINA";
    public static String PIN_B_KEY = "PINB";
    public static String PIN_KEY = "PIN";
    public static String POSITION_KEY = "Position";
    public static String E_BANKING_KEY = "eBanking";
    public static String TRANSFER_KEY = "transfer";
    public static String VALUE_KEY = "Value";
    public static String PRODUCT_TITLE_KEY = "ProductTitle";
    public static String PRODUCT_CODE_KEY = "ProductCode";
    public static String PRODUCT_DESC_KEY = "ProductDesc";
    public static String PRODUCT_NAME_KEY = "ProductName";
    public static String RANK_KEY = "Rank";
    public static String RIBBON_KEY = "Ribbon";
    public static String ATTRIBUTE_KEY = "Attribute";
    public static String MOG_CHOICE_KEY = "MogChoice";
    public static String PROD_IMAGE_1_KEY = "ProdImage1";
    public static String PROD_IMAGE_2_KEY = "ProdImage2";
    public static String BANNER_TYPE_KEY = "BannerType";
    public static String HOMEPAGE_KEY = "Homepage";
    public static String TOPUP_KEY = "Topup";
    public static String PROMO_KEY = "Promo";
    public static String BANNER_URL_KEY = "BannerURL";
    public static String BANNER_DESC_KEY = "BannerDesc";
    public static String RURL_KEY = "RURL";
    public static String MOG_VCH_KEY = "MOGVCH";
    /**
     * Same value as E_BANKING_KEY, so both constants name the same JSON field.
     */
    public static String E_BANKING_TYPE = "eBanking";
    public static String TRANSFER_TYPE = "transfer";
    public static String CREDIT_CARD_TYPE = "creditCard";
    public static String BMOD_KEY = "BMod";
    public static String USR_KEY = "Usr";
    public static String AMT_KEY = "Amt";
    public static String PURCHASE_AMT_KEY = "PurchaseAmt";
    public static String PURCHASE_KEY = "Purchase";
    public static String TKN_KEY = "Tkn";
    public static String INPUT_1_KEY = "Input1";
    public static String INPUT_2_KEY = "Input2";
    public static String INPUT_3_KEY = "Input3";
    public static String NPACC_KEY = "NPAcc";
    public static String TAIL_KEY = "Tail";
    public static String BBRN_KEY = "BBrn";
    public static String BACC_KEY = "BAcc";
    public static String BNAME_KEY = "BName";
    public static String CC_ADM_FEE_KEY = "CCAdmFee";
    public static String CC_NAME_KEY = "CCName";
    public static String CC_ADD_KEY = "CCAdd";
    public static String CC_ZIP_KEY = "CCZip";
    public static String CC_HPH_KEY = "CCHph";
    public static String CC_WPH_KEY = "CCWph";
    public static String CC_MP_KEY = "CCMp";
    public static String CC_EMAIL_KEY = "CCEmail";
    public static String CC_BILL_ADD_KEY = "CCBillAdd";
    public static String CC_BOD_KEY = "CCBoD";
    public static String CC_NAME_CC_KEY = "CCNameCC";
    public static String ID_PELANGGAN_KEY = "IDPelanggan";
    public static String PHONE_NUMBER_KEY = "PhoneNumber";
    public static String REF_NUMBER_KEY = "RefNumber";
    public static String CUST_NAME_KEY = "CustName";
    public static String LWBP_KEY = "LWBP";
    public static String DAYA_KEY = "Daya";
    public static String MONTH_YEAR_KEY = "MonthYear";
    public static String INVOICE_KEY = "Invoice";
    public static String INVOICE_NUMBER_KEY = "InvoiceNumber";
    public static String TOTAL_BILL_KEY = "TotalBill";
    public static String ADMIN_FEE_KEY = "AdminFee";
    public static String BID_KEY = "BID";
    public static String PRICE_KEY = "Price";
    /**
     * Same value as PROMO_KEY, so both constants name the same JSON field.
     */
    public static String PROMO_TYPE_KEY = "Promo";
    public static String CUT_PRICE_KEY = "CutPrice";
    public static String IS_INQUIRY_KEY = "isInquiry";
    public static String TRX_ID_KEY = "TrxID";
    public static String TRX_DESC_KEY = "TrxDesc";
    public static String TRX_VALUE_KEY = "TrxValue";
    public static String SC_KEY = "SC";
    public static String SN_KEY = "SN";
    public static String PROD_ID_KEY = "ProdID";
    public static String VAL_KEY = "Val";
    public static String DISCOUNT_KEY = "Discount";
    public static String PARAM_KEY = "Param";
    public static String QTY_KEY = "Qty";
    public static String PURCHASE_DESC_KEY = "PurchaseDesc";
    public static String DETAILS_KEY = "Details";
    public static String PAY_LABEL_KEY = "PayLabel";
    public static String LIST_LABEL_KEY = "ListLabel";
    public static String FIELD_LIST_KEY = "fieldListKey";
    public static String JSON_DATA_KEY = "JSONData";
    public static String JSON_EXTRA_KEY = "JSONExtra";
    public static String DATA_TYPE_KEY = "DataType";
    public static String LENGTH_KEY = "Length";
    public static String LABEL_KEY = "Label";
    public static String VNAME_KEY = "VName";
    public static String MESSAGE_KEY = "Message";
    public static String FIELD_PRICE_LABEL_KEY = "fieldPriceLabel";
    /**
     * Used as the Context for connectivity checks, resources, toasts and the progress dialog, so
     * it must be set before any request or message method runs.
     */
    BaseActivity activity = null;
    /**
     * These identity values go into every request header through buildRequestJson and, in a fixed
     * order, into the signature input; defaultPin and apiKey enter the signature, while defaultPin
     * alone never appears in the request body.
     */
    String deviceId = "YOUR_DEVICE_ID";
    String clientId = "YOUR_CLIENT_ID";
    String defaultPin = "YOUR_SECRET";
    private String apiKey = "1234567890";
    String platform = "mobile";
    String clientCode = "YOUR_CLIENT_ID";
    /**
     * Kept so ApiRequestTask can rebuild httpClient with the same timeouts after shutting the
     * previous client down.
     */
    HttpParams httpParams;
    HttpClient httpClient;
    /**
     * Holds at most one dialog; showProgress dismisses the old one before replacing it, and
     * cancelProgress closes the current one.
     */
    private ProgressDialog progressDialog;

    public ApiClient(BaseActivity activity) {
        this.activity = activity;
        this.httpParams = new BasicHttpParams();
        // Both timeouts are in milliseconds: 10000 means 10 seconds to connect and 10 seconds of
        // read inactivity.
        HttpConnectionParams.setConnectionTimeout(this.httpParams, 10000);
        HttpConnectionParams.setSoTimeout(this.httpParams, 10000);
        this.httpClient = new DefaultHttpClient(this.httpParams);
    }

    public static void logInfo(String message) {
        Log.i("SAMPLE_INFO", message);
    }

    /**
     * Reads line by line and appends "\n" after each line, so "a\r\nb" becomes "a\nb\n". On an
     * IOException it returns the text read so far, and the stream is closed in every case. The
     * reader uses the platform default charset.
     */
    public static String readStream(InputStream in) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * True for every mode except live; ApiRequestTask logs request bodies only when this holds.
     */
    public static boolean isDebugMode() {
        return serverMode != DebugMode.DEBUG_MODE_LIVE;
    }

    public static boolean isNotRestrictedField(String key) {
        // Locale.US keeps the case mapping fixed, so "minamt" still becomes "MINAMT" on devices
        // whose locale maps "i" differently. The check therefore ignores case: "BMod" or "bmod"
        // returns false, while "Amt" returns true.
        String value = key.toUpperCase(Locale.US);
        return !value.equals("BMOD") && !value.equals("MINAMT") && !value.equals("BADMFEE");
    }

    /**
     * Does nothing when no dialog has been shown yet.
     */
    final void cancelProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }
    }

    /**
     * Whole seconds since the epoch as a decimal string; integer division drops milliseconds, so
     * 12345678 ms gives "12345".
     */
    final String currentTimestamp() {
        return Long.valueOf(System.currentTimeMillis() / 1000).toString();
    }

    /**
     * Live, stage and dev-server modes map to their own URLs; every other DebugMode value falls
     * through to LOCAL_BASE_URL.
     */
    public String getBaseUrl() {
        String baseUrl = null;
        switch (serverMode) {
            case DEBUG_MODE_LIVE:
                baseUrl = LIVE_BASE_URL;
                break;
            case DEBUG_MODE_STAGE:
                baseUrl = STAGE_BASE_URL;
                break;
            case DEBUG_MODE_DEV_SERVER:
                baseUrl = DEV_BASE_URL;
                break;
            default:
                baseUrl = LOCAL_BASE_URL;
                break;
        }

        return baseUrl;
    }

    /**
     * The hash input is clientId, apiKey, rc, platform, clientCode, deviceId, currentTime and
     * defaultPin joined with no separators, so changing the order or any part changes the
     * signature. If the digest algorithm is unavailable, the exception is swallowed and "" is
     * returned. ApiRequestTask passes the Now value from the same request data, so the signed time
     * matches the time that is sent.
     */
    public String buildSignature(String rc, String currentTime) {
        String hashed = "";
        try {
            String rawString = this.clientId + this.apiKey + rc
                    + this.platform + this.clientCode + this.deviceId
                    + currentTime + this.defaultPin;
            hashed = AppUtils.sha1Hex(rawString);
        } catch (NoSuchAlgorithmException ex) {
        }

        return hashed;
    }

    /**
     * Builds {Response:{Data:{RMID, QID, RC, RspCode, RspDesc, Now}}}, the same path
     * handleResponse reads. Because the outer envelope is attached last, a failing put leaves the
     * returned object empty.
     */
    public JSONObject buildResponseJson(String rc, String rspCode, String rspDesc) {
        JSONObject jObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONObject resObj = new JSONObject();

        try {
            dataObj.put(RMID_KEY, this.clientId);
            dataObj.put(QID_KEY, this.apiKey);
            dataObj.put(RC_KEY, rc);
            dataObj.put(RSP_CODE_KEY, rspCode);
            dataObj.put(RSP_DESC_KEY, rspDesc);
            // Now uses the device clock in "yyyy-MM-dd HH:mm:ss" form, the same format
            // buildRequestJson sends.
            dataObj.put(NOW_KEY, DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            resObj.put(DATA_KEY, dataObj);
            jObj.put(RESPONSE_KEY, resObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Always shows the loading dialog; the connectivity handling is in sendRequestInternal.
     */
    public void sendRequest(int resourceId, ResponseCallback callback) {
        sendRequestInternal(resourceId, true, callback);
    }

    /**
     * Serial code and number are handed to PaymentRequestTask; when offline, a message dialog is
     * shown and no task starts, so the callback is never called.
     */
    public void sendRequestWithParams(int resourceId, String serialCode, String serialNumber, ResponseCallback callback) {
        if (isNetworkAvailable()) {
            new PaymentRequestTask(this, resourceId, serialCode, serialNumber, callback).execute(new String[]{""});
        } else {
            AppUtils.showMessageDialog(this.activity, R.string.errorTitle, R.string.module_internet_required);
        }
    }

    /**
     * Offline handling depends on the resource id: RC4501 and RC4601 still start the task, RC4200
     * and RC4300 get an error dialog, and any other id gets a toast with no callback. Matching is
     * by array id, so callers must pass these exact ids.
     */
    public void sendRequestInternal(int resourceId, boolean showLoading, ResponseCallback callback) {
        if (isNetworkAvailable()) {
            new ApiRequestTask(this, resourceId, callback, showLoading).execute(new String[]{""});
        } else if (resourceId == R.array.RC4501 || resourceId == R.array.RC4601) {
            // Starting the task anyway means these callbacks still get a result: either the server
            // reply or an error envelope built by ApiRequestTask.
            new ApiRequestTask(this, resourceId, callback, showLoading).execute(new String[]{""});
        } else if (resourceId == R.array.RC4200 || resourceId == R.array.RC4300) {
            AppUtils.showErrorDialog(0, R.string.module_internet_required, null);
        } else {
            showToast(this.activity.getResources().getString(R.string.module_internet_required));
        }
    }

    /**
     * Unlike sendRequest, this does not check connectivity; the caller's callback reaches the task
     * wrapped in a DelegatingCallback, and the loading dialog is shown.
     */
    public void requestPurchase(ResponseCallback callback) {
        new ApiRequestTask(this, R.array.RC4402, new DelegatingCallback(this, callback)).execute(new String[]{""});
    }

    /**
     * The JsonCallback form gets the outgoing Data object through onJsonData instead of supplying
     * a separate one; no connectivity check is made.
     */
    public void requestPurchase(JsonCallback callback) {
        new ApiRequestTask(this, R.array.RC4402, callback, true).execute(new String[]{""});
    }

    public void sendRequest(JsonCallback callback) {
        if (isNetworkAvailable()) {
            new ApiRequestTask(this, R.array.RC4201, callback, true).execute(new String[]{""});
        } else {
            AppUtils.showMessageDialog(this.activity, R.string.errorTitle, R.string.module_internet_required);
        }
    }

    /**
     * Writes the static field, so the change applies to every instance.
     */
    public void setServerMode(DebugMode debugMode) {
        serverMode = debugMode;
    }

    public void resetPassword(String code, ResponseCallback callback) {
        // The code is passed as the task's path and is appended after the array's path element,
        // for example "reset/" + "abc" gives "reset/abc". No connectivity check is made.
        new ApiRequestTask(this, R.array.RC4404, code, callback).execute(new String[]{""});
    }

    public void redeemVoucher(String serialCode, String serialNumber, ResponseCallback callback) {
        sendRequestWithParams(R.string.RC4209, serialCode, serialNumber, callback);
    }

    /**
     * JsonCallback counterpart of redeemVoucher, with the same offline dialog.
     */
    public void requestJsonWithParams(String serialCode, String serialNumber, JsonCallback callback) {
        if (isNetworkAvailable()) {
            new PaymentRequestTask(this, R.string.RC4209, serialCode, serialNumber, callback).execute(new String[]{""});
        } else {
            AppUtils.showMessageDialog(this.activity, R.string.errorTitle, R.string.module_internet_required);
        }
    }

    /**
     * Unlike buildInternalErrorResponse, RspCode is whatever type getCode returns rather than a
     * string, and RspDesc is the caller's text, such as a parser message or a raw reply body.
     */
    public JSONObject buildInternalErrorJson(String rc, String message) {
        JSONObject jObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONObject resObj = new JSONObject();

        try {
            dataObj.put(RMID_KEY, this.clientId);
            dataObj.put(QID_KEY, this.apiKey);
            dataObj.put(RC_KEY, rc);
            dataObj.put(RSP_CODE_KEY, ResponseStatus.INTERNAL_ERROR.getCode());
            dataObj.put(RSP_DESC_KEY, message);
            dataObj.put(NOW_KEY, DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            resObj.put(DATA_KEY, dataObj);
            jObj.put(RESPONSE_KEY, resObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Each wrapper below maps one operation to its request-code array and shows the loading
     * dialog.
     */
    public void requestRecords(ResponseCallback callback) {
        sendRequest(R.array.RC4401, callback);
    }

    public void login(ResponseCallback callback) {
        sendRequest(R.array.RC4101, callback);
    }

    public void register(ResponseCallback callback) {
        sendRequest(R.array.RC4102, callback);
    }

    public void requestPasswordReset(ResponseCallback callback) {
        sendRequest(R.array.RC4103, callback);
    }

    /**
     * Starts immediately with no connectivity check.
     */
    public void requestRecordsJson(JsonCallback callback) {
        new ApiRequestTask(this, R.array.RC4701, callback, true).execute(new String[]{""});
    }

    public void showToast(String message) {
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
    }

    public void requestTopup(String paymentMethod, ResponseCallback callback) {
        sendRequestInternal(R.array.RC4406, true, callback);
    }

    /**
     * True only when an active network exists and reports itself connected. getActiveNetworkInfo
     * needs the ACCESS_NETWORK_STATE permission.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void requestPaymentConfig(ResponseCallback callback) {
        sendRequest(R.array.RC4200, callback);
    }

    /**
     * Builds the Data header sent with every call: RMID, QID, RC, Alg from platform, AlgID from
     * clientCode, IPD from deviceId, an optional SessionID, and Now. If anything throws, an empty
     * object is returned; ApiRequestTask then fails to read Now and returns an internal-error
     * envelope.
     */
    public JSONObject buildRequestJson(String rc) {
        JSONObject jObj;
        try {
            jObj = new JSONObject();
            jObj.put(RMID_KEY, this.clientId);
            jObj.put(QID_KEY, this.apiKey);
            jObj.put(RC_KEY, rc);
            jObj.put(ALG_KEY, this.platform);
            jObj.put(ALG_ID_KEY, this.clientCode);
            jObj.put(IPD_KEY, this.deviceId);

            if (sessionId != null) {
                jObj.put(SESSION_ID_KEY, sessionId);
            }

            jObj.put(NOW_KEY, DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            jObj = new JSONObject();
        }

        return jObj;
    }

    /**
     * sessionId is left as it is, so later requests still carry SessionID.
     */
    public void resetSession() {
        cachedResponse = null;
        sessionLoaded = false;
    }

    public void requestProductCategories(ResponseCallback callback) {
        sendRequest(R.array.RC4300, callback);
    }

    public void requestAccount(ResponseCallback callback) {
        sendRequest(R.array.RC4301, callback);
    }

    /**
     * Compares with the first element of the R301 array; code must be non-null because equals is
     * called on it.
     */
    public boolean isSessionInvalid(String code) {
        return code.equals(this.activity.getResources().getStringArray(R.array.R301)[0]);
    }

    public void requestTransactions(ResponseCallback callback) {
        sendRequest(R.array.RC4403, callback);
    }

    /**
     * Same rule as isSessionInvalid, but against the first element of R133.
     */
    public boolean isAccessDenied(String code) {
        return code.equals(this.activity.getResources().getStringArray(R.array.R133)[0]);
    }

    public JSONObject buildInternalErrorResponse(String rc) {
        // The code is turned into a string with "" +, and the description is the localized message
        // for INTERNAL_ERROR.
        return buildResponseJson(rc, "" + ResponseStatus.INTERNAL_ERROR.getCode(), this.activity.getString(ResponseStatus.INTERNAL_ERROR.getMessageResId()));
    }

    public void requestHistory(ResponseCallback callback) {
        sendRequest(R.array.RC4405, callback);
    }

    public void requestProductList(ResponseCallback callback) {
        // No dialog is shown, and this id is one of the two that still run while offline.
        sendRequestInternal(R.array.RC4501, false, callback);
    }

    public void logMessage(String message) {
        Log.i("SAMPLE_INFO", message);
    }

    public void requestCached(ResponseCallback callback) {
        // Also runs without a dialog and while offline, like requestProductList.
        sendRequestInternal(R.array.RC4601, false, callback);
    }

    public void requestTransferTail(ResponseCallback callback) {
        // Shows the dialog; when offline, only a toast appears and the callback is not called.
        sendRequestInternal(R.array.RC4602, true, callback);
    }

    /**
     * Dismissing the previous dialog first keeps repeated calls from stacking dialogs and keeps
     * progressDialog pointing at the visible one.
     */
    void showProgress(String message) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = ProgressDialog.show(activity, "Sample Mobile", message);
    }

}
