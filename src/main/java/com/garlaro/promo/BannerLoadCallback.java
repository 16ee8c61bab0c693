package com.garlaro.promo;

import com.garlaro.modules.MainFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches banner data when PromoFragment finds the cache empty, and fills the shared cache.
 */
class BannerLoadCallback implements ResponseCallback
{
    final PromoFragment owner;

    BannerLoadCallback(PromoFragment owner)
    {
        this.owner = owner;
    }


    @Override
    public JSONObject getJsonData()
    {
        return null;
    }

    @Override
    public void onResult(boolean isSucess, String key, String message, boolean isJson)
    {
        // Only the first-option key is handled. Other failures are silent here.
        if (owner.getController().isFirstOption(key))
        {
            owner.getController().resetSession();
            owner.getHostActivity().openSection(MainFragment.sectionAccount);
        }
    }

    @Override
    public void onJsonResult(boolean isSuccess, JSONObject jsonRequest, JSONObject jsonResponse)
    {
        if (isSuccess)
        {
            try
            {
                // The cache is set before the attach check, so a fragment detached meanwhile still
                // leaves data for the next ensureBannersLoaded.
                ApiClient.cachedData = jsonResponse.getJSONObject(ApiClient.BANNER_TYPE_KEY);

                if (owner.isAdded())
                    owner.showBanners();
            }
            catch (JSONException e)
            {
                AppUtils.showErrorDialog(R.string.S500, R.string.errorUnableLoadBanner, null);
            }
        }
    }
}
