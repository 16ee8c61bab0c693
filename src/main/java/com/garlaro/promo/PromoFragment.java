/*
 * Shows promotional banners in a list and opens a banner's link when its item is acted on.
 * ensureBannersLoaded either requests the banner data through BannerLoadCallback or, when
 * ApiClient.cachedData is already set, draws it straight away. showBanners turns each PROMO_KEY
 * entry into a map with parseBanner and hands the list to a PromoAdapter. That adapter reports
 * item actions back through onItemAction.
 */
package com.garlaro.promo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garlaro.BaseFragment;
import com.garlaro.adapter.ItemActionListener;
import com.garlaro.adapter.PromoAdapter;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoFragment extends BaseFragment implements ItemActionListener
{
    /**
     * Rebuilt on each showBanners call, with one map per promo entry.
     */
    public ArrayList banners;

    @Override
    public int getTitleResource()
    {
        return R.string.module_promo;
    }

    public void showBanners()
    {
        ListView listView = (ListView) contentView.findViewById(R.id.garlaro_list);
        // A new list on every call keeps repeated draws from adding duplicate entries.
        banners = new ArrayList();

        try
        {
            // cachedData must not be null here. If one entry fails, the entries parsed before it
            // stay and the adapter is still set with that partial list.
            JSONArray promoType = ApiClient.cachedData.getJSONArray(ApiClient.PROMO_KEY);
            for (int i = 0; i < promoType.length(); i++)
                banners.add(parseBanner(promoType.getJSONObject(i)));
        }
        catch (JSONException e)
        {
            AppUtils.showErrorDialog(R.string.S500, R.string.errorUnableLoadBanner, null);
        }

        PromoAdapter adapter = new PromoAdapter(getActivity(), this);
        adapter.setItems(banners);
        listView.setAdapter(adapter);
    }

    public void ensureBannersLoaded()
    {
        // With no cache, a network request is made and BannerLoadCallback draws the list when the
        // reply arrives.
        if (ApiClient.cachedData == null)
            getController().requestCached(new BannerLoadCallback(this));
        else
        {
            if (isAdded())
                showBanners();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so contentView is already inflated when showBanners looks up
        // the list.
        ensureBannersLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView = inflater.inflate(R.layout.promo_main, container, false);
        return contentView;
    }

    @Override
    public void onItemAction(int id, HashMap item)
    {
        String rUrl = (String) item.get(ApiClient.RURL_KEY);

        // A banner without a link opens nothing. startActivity throws if no app handles the intent.
        if (rUrl == null)
            return;
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(rUrl));
        startActivity(intent);
    }

    @Override
    public void onItemUpdate(int id, HashMap oldItem, HashMap newItem)
    {

    }

    /**
     * Copies the description, link and image URL into a map. If a key is missing, the keys after
     * it are skipped and the partly filled map is still returned. Example: with no RURL_KEY, only
     * the description is set, so onItemAction returns early for that banner.
     */
    HashMap parseBanner(JSONObject object)
    {
        HashMap map = new HashMap();

        try
        {
            map.put(ApiClient.BANNER_DESC_KEY, object.getString(ApiClient.BANNER_DESC_KEY));
            map.put(ApiClient.RURL_KEY, object.getString(ApiClient.RURL_KEY));
            map.put(ApiClient.BANNER_URL_KEY, object.getString(ApiClient.BANNER_URL_KEY));

        }
        catch (JSONException e)
        {
            AppUtils.showErrorDialog(R.string.S500, R.string.errorUnableToParsePayment, null);
        }

        return map;
    }
}
