/*
 * Lists the products of one service category, passing its JSON, category, title resource and limit
 * flag through fragment arguments. onCreateView restores the category and title from those
 * arguments before the base list view builds its items, because the base class calls getCategory
 * while adding each item. Tapping an item opens its detail screen, while an item update goes
 * straight to payment with the chosen denomination.
 */
package com.garlaro.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseActivity;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.ServiceCategory;

import java.util.HashMap;

import org.json.JSONObject;

public class CategoryFragment extends ProductListFragment {

    private ServiceCategory category;
    private int titleResource = -1;
    protected static String ARG_CATEGORY = "category";
    protected static String ARG_TITLE_RESOURCE = "title_resource";

    /**
     * The title resource is stored as a string and parsed back with Integer.parseInt in
     * onCreateView. The category is stored through toString and read back with valueOf, so the two
     * must match.
     */
    public static CategoryFragment newInstance(JSONObject products, ServiceCategory category, int titleResource, boolean showLimited)
    {
        Bundle args = new Bundle();
        args.putString(ARG_JSON_DATA, products.toString());
        args.putString(ARG_CATEGORY, category.toString());
        args.putString(ARG_TITLE_RESOURCE, titleResource + "");
        args.putBoolean(ARG_SHOW_LIMITED, showLimited);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The product title is used both as the detail screen's title argument and as the title passed
     * to the host.
     */
    public static void openDetail(BaseActivity hostActivity, HashMap data, ServiceCategory category)
    {
        String title = (String) data.get(ApiClient.PRODUCT_TITLE_KEY);

        hostActivity.openFragment(ProductDetailFragment.newInstance(title, category, data), title);
    }

    @Override
    public void onItemAction (int position, HashMap product) {
        openDetail(getHostActivity(), product, category);
    }

    @Override
    public void onItemUpdate (int position, HashMap product, HashMap denom) {
        ProductDetailFragment.openPayment(getHostActivity(), product, denom, category);
    }

    @Override
    public int getTitleResource() {
        return titleResource;
    }

    @Override
    public void showAll()
    {
        // "Show all" reopens the same data through the host's openCategory with the limit turned
        // off.
        getHostActivity().openCategory(data, category, titleResource, false);
    }

    @Override
    public ServiceCategory getCategory()
    {
        return category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        titleResource = Integer.parseInt(getArguments().getString(ARG_TITLE_RESOURCE));
        category = ServiceCategory.valueOf(getArguments().getString(ARG_CATEGORY));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
