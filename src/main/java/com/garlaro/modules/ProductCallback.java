/*
 * Handles the product list response. On success it takes the response object, caches it in
 * product.txt, hands its data.item object to parent.parseProducts and then starts loadBanners. On
 * failure it reads product.txt from parent.basePath and runs the same two steps, so live and
 * cached data take the same path. Banners are therefore requested only after products have been
 * parsed. The raw onResult does nothing.
 */
package com.garlaro.modules;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class ProductCallback implements ResponseCallback {

    final GarlaroLoaderFragment parent;

    ProductCallback(GarlaroLoaderFragment parent) {
        this.parent = parent;
    }

    @Override
    public JSONObject getJsonData() {
        return null;
    }

    @Override
    public void onResult(boolean isSuccess, String result, String errorMessage, boolean incomplete) {

    }

    @Override
    public void onJsonResult(boolean isSuccess, JSONObject result, JSONObject data) {
        if (isSuccess) {
            try {
                // The item object is reached through response, then data, then item. A missing key
                // throws here, before the write, so a malformed reply never overwrites
                // product.txt.
                JSONObject products = result.getJSONObject(ApiClient.RESPONSE_KEY).getJSONObject(ApiClient.DATA_KEY).
                        getJSONObject(ApiClient.ITEM_KEY);
                // Cache the response in a file
                JSONObject response = result.getJSONObject(ApiClient.RESPONSE_KEY);
                // Only the response object is stored, without the outer wrapper. This is why the
                // offline branch starts its lookup at DATA_KEY instead of RESPONSE_KEY.
                AppUtils.writeJsonFile(parent.FILE_DIR_NAME, "product.txt", response);
                parent.parseProducts(products);
                parent.loadBanners();
            } catch (JSONException e) {
                AppUtils.showErrorDialog(R.string.S500, R.string.errorUnableToParseProduct,
                        parent.context);
            }
        } else {
            // A read that returns null ends silently. Only a missing file brings up the
            // internet-required dialog.
            File file = new File(parent.basePath, "product.txt");
            if (file.exists()) {
                String productsStr = AppUtils.readFile(file);
                if (productsStr != null) {
                    try {
                        JSONObject rootJObj = new JSONObject(productsStr);
                        JSONObject products = rootJObj.getJSONObject(ApiClient.DATA_KEY).
                                getJSONObject(ApiClient.ITEM_KEY);
                        parent.parseProducts(products);
                        parent.loadBanners();
                    } catch (JSONException e) {
                        AppUtils.showErrorDialog(0,
                                R.string.errorUnableToParseProduct, parent.context);
                    }
                }
            } else {
                AppUtils.showErrorDialog(0, R.string.module_internet_required, null);
            }
        }
    }
}
