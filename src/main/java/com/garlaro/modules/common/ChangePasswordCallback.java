/*
 * Sends the password reset and reports the outcome. getJsonData builds the request body from the
 * fragment's email and three form inputs. onResult opens a confirmation message with back
 * navigation on success, or shows the error message as a toast. Only the raw result path is
 * handled.
 */
package com.garlaro.modules.common;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.MessageFragment;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordCallback implements ResponseCallback {
    final ResetPasswordFragment fragment;

    ChangePasswordCallback(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JSONObject getJsonData() throws JSONException {
        // The values are read from the form when this is called, so the fragment's contentView
        // must still exist. Both new-password fields are sent as entered; their equality is
        // checked beforehand by ChangePasswordClickListener.
        JSONObject json = new JSONObject();

        json.put(ApiClient.EMAIL_HP_KEY, fragment.email);
        json.put(ApiClient.TYPE_KEY, "Password");
        json.put(
                ApiClient.PASSWORD_KEY,
                AppUtils.getInput(R.id.new_password,
                        fragment.contentView));
        json.put(
                ApiClient.RT_PASSWORD_KEY,
                AppUtils.getInput(
                        R.id.confirm_password, fragment.contentView));
        json.put(ApiClient.CCODE_KEY, AppUtils
                .getInput(R.id.security_code, fragment.contentView));
        return json;
    }

    @Override
    public void onResult(boolean isSuccess,
                         String result, String errorMessage, boolean incomplete) {
        if (isSuccess) {
            // The confirmation screen is opened with a back entry and titled with the
            // forgot-password caption.
            fragment.getHostActivity().openFragmentWithBack(
                    MessageFragment.newInstanceFromResource(
                            R.string.caption_new_password_saved,
                            fragment.getString(R.string.module_forgot_password)),
                    R.string.module_forgot_password);
        } else {
            fragment.showToast(errorMessage);
        }
    }

    @Override
    public void onJsonResult(boolean isSuccess, JSONObject result, JSONObject data) {

    }
}
