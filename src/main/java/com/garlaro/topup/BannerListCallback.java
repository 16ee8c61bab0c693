/*
 * Fetches the banner list without supplying request data. An invalid session code resets the
 * session and opens the account section, and other failures toast the description. On success the
 * BANNER_TYPE_KEY object replaces the shared ApiClient.cachedData, and then showRandomBanner is
 * called.
 */
package com.garlaro.topup;

import com.garlaro.modules.MainFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the banner list for the top-up screen and caches its banner data.
 */
class BannerListCallback implements ResponseCallback {
    final TopupFragment fragment;

    BannerListCallback(TopupFragment topupFragment) {
        this.fragment = topupFragment;
    }

    @Override
    public JSONObject getJsonData() {
        return null;
    }

    @Override
    public void onResult(boolean successful, String code, String desc, boolean incomplete) {
        // The session check runs before the success check, so an invalid-session reply never also
        // produces a toast.
        if (this.fragment.getController().isSessionInvalid(code)) {
            this.fragment.getController().resetSession();
            this.fragment.getHostActivity().openSection(MainFragment.sectionAccount);
        } else if (!successful) {
            this.fragment.showToast(desc);
        }
    }

    @Override
    public void onJsonResult(boolean successful, JSONObject response, JSONObject json) {
        if (successful) {
            try {
                // If BANNER_TYPE_KEY is missing, the cache is left as it was and showRandomBanner
                // is not called.
                ApiClient.cachedData = json.getJSONObject(ApiClient.BANNER_TYPE_KEY);
                this.fragment.showRandomBanner();
            } catch (JSONException ex) {
                this.fragment.showToast(this.fragment.getResources().getString(R.string.errorUnableToConnectServer));
            }
        }
    }
}
