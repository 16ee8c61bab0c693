/*
 * Response callback for the banner request made in HomePageFragment.loadBannerData. onResult
 * handles failures: an invalid session code resets the session and shows the settings service
 * message, and any other failed status shows an "internet required" toast. onJsonResult stores the
 * banner object in the static ApiClient.cachedData, hands the homepage array to the fragment and
 * calls setupBanner.
 */
package com.garlaro.modules;

import com.mobile.indomog.R;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class HomeBannerCallback implements ResponseCallback {
    final HomePageFragment fragment;

    HomeBannerCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JSONObject getJsonData() {
        return null;
    }

    @Override
    public void onResult(boolean status, String responseCode, String responseDescription, boolean incomplete) {
        // When the fragment no longer has a controller, the result is ignored.
        if (fragment.getController() != null) {
            if (this.fragment.getController().isSessionInvalid(responseCode)) {
                this.fragment.getController().resetSession();
                this.fragment.getHostActivity().showServiceMessage(ModuleType.SETTINGS);
                // Returning here skips the connectivity toast for session errors.
                return;
            }
            if (!status) {
                this.fragment.showToast(this.fragment.getResources().getString(R.string.module_internet_required));
            }
        }
    }

    @Override
    public void onJsonResult(boolean success, JSONObject response, JSONObject data) {
        try {
            if (success) {
                // The cache is set before the array is read. If the homepage key is missing, the
                // cache stays filled but this toast is shown, and later loadBannerData calls take
                // the cached path and end in the same JSONException.
                ApiClient.cachedData = data.getJSONObject(ApiClient.BANNER_TYPE_KEY);
                this.fragment.bannerItems = ApiClient.cachedData.getJSONArray(ApiClient.HOMEPAGE_KEY);
                fragment.setupBanner();
            }
        }
        catch (JSONException e) {
            this.fragment.showToast(fragment.getString(R.string.errorLoaded));
        }
    }
}
