/*
 * Base class for category product grids. onCreateView reads the product JSON and a limit flag from
 * the arguments, turns each product into a string map, and hands the list to ProductAdapter with
 * this fragment as the item listener. Subclasses supply getCategory, which tags each item, and
 * showAll, which the show-all link calls. When the list is limited, at most 10 items are kept and
 * a show-all link appears; otherwise every parsable item is kept and a back link to the shop
 * appears.
 */
package com.garlaro.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garlaro.BaseFragment;
import com.garlaro.adapter.ItemActionListener;
import com.garlaro.adapter.ProductAdapter;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ServiceCategory;
import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProductListFragment extends BaseFragment implements ItemActionListener {
    protected static String ARG_JSON_DATA = "jsonData";
    protected static String ARG_SHOW_LIMITED = "showLimited";
    /**
     * The flag is static, so it is shared by every list fragment. Each view creation with
     * arguments overwrites it, and a fragment without arguments keeps the last value set.
     */
    public static boolean isLimited = false;

    protected JSONObject data;
    private ArrayList items;

    public ProductListFragment()
    {
    }

    public abstract void showAll();

    public abstract ServiceCategory getCategory();

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.shop_category, container, false);

        GridView gridView = (GridView) contentView.findViewById(R.id.grid_view);

        // Missing arguments or unparsable JSON both fall back to an empty object, which gives an
        // empty grid. A missing JSON string defaults to "{}".
        try {
            if (getArguments() != null) {
                data = new JSONObject(getArguments().getString(ARG_JSON_DATA, "{}"));
                isLimited = getArguments().getBoolean(ARG_SHOW_LIMITED);
            } else {
                data = new JSONObject();
            }
        } catch (JSONException e) {
            data = new JSONObject();
        }

        if (isLimited) {
            AppUtils.findView(R.id.show_all, contentView).setOnClickListener(new ShowAllClickListener(this));
            AppUtils.findView(R.id.back_shop, contentView).setVisibility(View.GONE);
        } else {
            AppUtils.findView(R.id.show_all, contentView).setVisibility(View.GONE);
            AppUtils.findView(R.id.back_shop, contentView).setVisibility(View.VISIBLE);
            AppUtils.findView(R.id.back_shop, contentView).setOnClickListener(new BackShopClickListener(this));
        }

        items = new ArrayList();

        // items must be created just before addItems, since addItem checks its size to apply the
        // limit.
        addItems(data);

        /* Pass the ItemActionListener to the Adapter */
        ProductAdapter adapter = new ProductAdapter(getActivity(), this);
        adapter.setItems(items);
        gridView.setAdapter(adapter);

        return contentView;
    }

    /**
     * Values that are not JSON objects are skipped without any message.
     */
    private void addItems(JSONObject products) {
        Iterator<String> keys = products.keys();
        while( keys.hasNext() ){
            String key = keys.next();
            try {
                addItem(key, products.getJSONObject(key));
            } catch (JSONException jx) {
            }
        }
    }

    private void addItem(String productType, JSONObject product) {
        // The check runs before each add, so a limited list stops at 10 items: with 25 products,
        // only the first 10 that the key iterator yields are kept. A product with a missing field
        // is logged, skipped and not counted toward the 10.
        if (items.size() < 10 || !isLimited) {
            try {

                HashMap map = new HashMap();
                map.put(ApiClient.PRODUCT_TYPE_KEY, productType);
                map.put(ApiClient.PRODUCT_CATEGORY_KEY, getCategory().toString());
                map.put(ApiClient.PRODUCT_TITLE_KEY, product.getString(ApiClient.PRODUCT_TITLE_KEY));
                map.put(ApiClient.PRODUCT_DESC_KEY, product.getString(ApiClient.PRODUCT_DESC_KEY));
                map.put(ApiClient.RANK_KEY, product.getString(ApiClient.RANK_KEY));
                map.put(ApiClient.RIBBON_KEY, product.getString(ApiClient.RIBBON_KEY));
                map.put(ApiClient.MOG_CHOICE_KEY, product.getString(ApiClient.MOG_CHOICE_KEY));
                map.put(ApiClient.PROD_IMAGE_1_KEY, product.getString(ApiClient.PROD_IMAGE_1_KEY));
                map.put(ApiClient.PROD_IMAGE_2_KEY, product.getString(ApiClient.PROD_IMAGE_2_KEY));
                map.put(ApiClient.ATTRIBUTE_KEY, product.getJSONObject(ApiClient.ATTRIBUTE_KEY).toString());

                items.add(map);
            } catch (JSONException e) {
                ApiClient.logInfo("Error parsing items " + e.getMessage());
            }

        }
    }

}
