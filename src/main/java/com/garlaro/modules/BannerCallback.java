/*
 * Handles the banner response for the loader fragment, with a live path and an offline path. On a
 * successful JSON result it publishes the banner section in the shared static
 * ApiClient.cachedData, writes it to banner.txt, then restarts the main screen and finishes the
 * activity. On a failed JSON result it reloads cachedData from the cached bannerFile. onResult
 * handles the raw result: an invalid session is reset and sent to the account tab, and a network
 * failure either demands a connection or restarts with a warning, depending on whether the cached
 * file exists.
 */
package com.garlaro.modules;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class BannerCallback implements ResponseCallback {

    JSONObject bannerJson;
    String bannerFileName;
    File bannerFile;
    final GarlaroLoaderFragment parent;

    BannerCallback(GarlaroLoaderFragment parent) {
        this.parent = parent;
        bannerJson = null;
        bannerFileName = "banner.txt";

        // The path is fixed at construction, so parent.basePath must already be set when this
        // callback is created.
        bannerFile = new File(parent.basePath, bannerFileName);
    }

    @Override
    public JSONObject getJsonData() {
        return null;
    }

    @Override
    public void onResult(boolean isSuccess, String result, String errorMessage, boolean incomplete) {
        // All raw-result handling is skipped when the parent has no controller.
        if (parent.getController() != null) {
            // The session check runs before the success flag is looked at, so an invalid session
            // is handled even on a response reported as successful.
            if (parent.getController().isSessionInvalid(result)) {
                parent.getController().resetSession();
                parent.getHostActivity().showServiceMessage(MainFragment.sectionAccount);
            } else if (!isSuccess) {

                // Without a cached banner file nothing can be shown offline, so a dialog asks for
                // a connection. With one, the main screen restarts and a toast gives the same
                // warning.
                if (!bannerFile.exists()) {
                    AppUtils.showErrorDialog(0,
                            R.string.module_internet_required, null);
                } else {
                    parent.getHostActivity().restartMain();
                    parent.showToast(R.string.module_internet_required);
                }
            }
        }
    }

    @Override
    public void onJsonResult(boolean isSuccess, JSONObject response, JSONObject data) {
        if (isSuccess) {
            try {
                // A missing banner key throws before cachedData is replaced or anything is
                // written.
                ApiClient.cachedData = data.getJSONObject(
                        ApiClient.BANNER_TYPE_KEY);
                bannerJson = ApiClient.cachedData;
                AppUtils.writeJsonFile(parent.FILE_DIR_NAME, bannerFileName, bannerJson);
                parent.getHostActivity().restartMain();
                parent.getActivity().finish();
            } catch (JSONException e) {
                AppUtils.showErrorDialog(R.string.S500, R.string.errorUnableToParseProduct,
                        parent.context);
            }
        } else {
            // A missing file or a null read leaves cachedData as it was. Only parseable text
            // replaces it.
            if (bannerFile.exists()) {
                String bannerStr = AppUtils.readFile(bannerFile);
                if (bannerStr != null) {
                    try {
                        bannerJson = new JSONObject(bannerStr);
                        ApiClient.cachedData = bannerJson;
                    } catch (JSONException e) {
                        AppUtils.showErrorDialog(0,
                                R.string.errorUnableToParseProduct, parent.context);
                    }
                }
            }
        }
    }
}
