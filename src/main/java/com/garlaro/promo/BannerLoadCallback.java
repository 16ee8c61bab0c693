/*
 * Handles the cached banner request started by PromoFragment.ensureBannersLoaded. On success it
 * stores the banner section of the reply in ApiClient.cachedData and redraws the owner's list
 * while the fragment is attached. Of the failure codes, only an invalid session gets a reaction.
 */
package com.garlaro.promo;

import com.garlaro.modules.MainFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ResponseCallback;
import com.mobile.indomog.R;

import org.json.JSONException;
import org.json.JSONObject;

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
    public void onResult(boolean isSuccess, String code, String message, boolean incomplete)
    {
        // Only the session-invalid code is handled. Other failures are silent here.
        if (owner.getController().isSessionInvalid(code))
        {
            owner.getController().resetSession();
            owner.getHostActivity().openSection(MainFragment.sectionAccount);
        }
    }

    @Override
    public void onJsonResult(boolean isSuccess, JSONObject response, JSONObject data)
    {
        if (isSuccess)
        {
            try
            {
                // The data is cached even when the fragment is detached, so a later
                // ensureBannersLoaded shows it without a new request.
                ApiClient.cachedData = data.getJSONObject(ApiClient.BANNER_TYPE_KEY);

                // isAdded keeps showBanners from touching contentView after the fragment has left
                // its activity.
                if (owner.isAdded())
                    owner.showBanners();
            }
            catch (JSONException e)
            {
                // A reply without the banner object leaves cachedData unchanged and shows the load
                // error.
                AppUtils.showErrorDialog(R.string.S500, R.string.errorUnableLoadBanner, null);
            }
        }
    }
}
