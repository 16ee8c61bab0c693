/*
 * Drives the login request for LoginFragment. getJsonData reads the email and password from the
 * form, records the email on the fragment and hashes the password. onResult re-enables submit and
 * shows any failure. onJsonResult clears the password field; on success it stores the session id
 * in ApiClient and asks the fragment to refresh the account. The failure dialog uses
 * DismissDialogListener and ForgotPasswordListener, both holding this callback.
 */
package com.garlaro.modules.common;

import android.app.AlertDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements ResponseCallback {

    final LoginFragment fragment;

    LoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JSONObject getJsonData() {
        // If putting a value or hashing fails, a dialog is shown but the json object is still
        // returned, possibly without one or both keys.
        JSONObject json = new JSONObject();
        try {
            String email = AppUtils.findEditText(
                    R.id.email_address, fragment.contentView).getText()
                    .toString();
            String password = AppUtils.findEditText(
                    R.id.password, fragment.contentView).getText().toString();

            email = AppUtils.passThrough(email);
            // The password is sent as an MD5 hex digest; the typed text itself never goes into the
            // body.
            password = AppUtils.md5Hex(password);
            fragment.loginEmail = email;

            json.put(ApiClient.PASSWORD_KEY, password);
            json.put(ApiClient.EMAIL_HP_KEY, email);
        } catch (JSONException e) {
            AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
        } catch (NoSuchAlgorithmException e) {
            AppUtils.showErrorDialog(0, R.string.errorUnkown, null);
        }
        return json;
    }

    @Override
    public void onResult(boolean isSuccess, String result, String errorMessage, boolean incomplete) {
        // Submit is enabled again on every raw result, success or not.
        AppUtils.findView(R.id.submit,
                fragment.contentView).setEnabled(true);

        if (!isSuccess) {
            // A message equal to the S500 text gets a generic retry dialog. Any other message is
            // shown in the login-failure dialog, and an empty one is replaced by the retry text.
            if (errorMessage.equals(fragment.getString(R.string.S500))) {
                AppUtils.showErrorDialog(0, R.string.errorTryAgain, null);
            } else {

                errorMessage = errorMessage.equals("") ? fragment
                        .getString(R.string.errorTryAgain) : errorMessage;

                // The dialog cannot be cancelled, so the user must choose OK or forgot password.
                new AlertDialog.Builder(fragment.getActivity())
                        .setMessage(errorMessage)
                        .setTitle("Login Failed")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok,
                                new DismissDialogListener(this))
                        .setNeutralButton(R.string.label_forgot_password,
                                new ForgotPasswordListener(this))
                        .show();
            }
        }

    }

    @Override
    public void onJsonResult(boolean isSuccess, JSONObject result, JSONObject data) {
        // The password field is cleared before the success check, so it is emptied on both
        // outcomes.
        AppUtils.findEditText(R.id.password, fragment.contentView).setText("");
        if (isSuccess) {
            try {

                InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // The session id is stored statically in ApiClient. A missing key throws before
                // refreshAccount, so no account request is made.
                ApiClient.sessionId = data.getString(ApiClient.SESSION_ID_KEY);
                fragment.refreshAccount();
            } catch (JSONException e) {
                AppUtils.showErrorDialog(0, R.string.errorUnableToConnectServer, null);
            }
        }
    }
}
