/*
 * Builds one list of the products flagged as choice picks across five category JSON objects held
 * as statics on ShopFragment. Each qualifying product becomes a string map tagged with its
 * category name and key. ProductListAdapter shows these maps and hands them back through the
 * ItemActionListener callbacks. Because every map carries its category name, the callbacks recover
 * the category with valueOf instead of keeping it in a field.
 */
package com.garlaro.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaro.BaseFragment;
import com.garlaro.adapter.ItemActionListener;
import com.garlaro.adapter.ProductListAdapter;
import com.garlaro.modules.Home;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ServiceCategory;
import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceFragment extends BaseFragment implements ItemActionListener {
    private ArrayList items;

    public ChoiceFragment()
    {
        super();
    }

    @Override
    public int getTitleResource() {
        return R.string.module_garlaro_choice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.garlaro_list, container,
                false);
        // The list is created anew on each onCreateView, so returning to the screen does not
        // duplicate items.
        items = new ArrayList();

        // The order of these calls sets the order of categories in the list. Within a category,
        // the order is whatever products.keys() yields.
        addProducts(ShopFragment.mogplay, ServiceCategory.MOGPlay);
        addProducts(ShopFragment.games, ServiceCategory.Games);
        addProducts(ShopFragment.pulsa, ServiceCategory.Pulsa);
        addProducts(ShopFragment.utilities, ServiceCategory.Utilities);
        addProducts(ShopFragment.content, ServiceCategory.Content);

        ProductListAdapter adapter = new ProductListAdapter(getHostActivity(), this);
        adapter.setItems(items);
        AppUtils.findListView(R.id.garlaro_list, contentView).setAdapter(adapter);

        return contentView;
    }

    @Override
    public void onResume()
    {
        ((Home)getActivity()).navigationState = 0;
        ((Home)getActivity()).updateDrawerIndicator(1);
        super.onResume();
    }


    /**
     * Only products whose choice flag reads as boolean true are copied. A missing field or a
     * non-object attribute throws, which shows an error dialog and skips only that product, so the
     * remaining products are still added. The attribute object is stored as a JSON string for the
     * detail screen to parse again.
     */
    private void addProduct(String productType, ServiceCategory category, JSONObject product) {
        try {
            if (product.getBoolean(ApiClient.MOG_CHOICE_KEY)) {

                HashMap map = new HashMap();
                map.put(ApiClient.PRODUCT_CATEGORY_KEY, category.toString());
                map.put(ApiClient.PRODUCT_TYPE_KEY, productType);
                map.put(ApiClient.PRODUCT_TITLE_KEY, product.getString(ApiClient.PRODUCT_TITLE_KEY));
                map.put(ApiClient.PRODUCT_DESC_KEY, product.getString(ApiClient.PRODUCT_DESC_KEY));
                map.put(ApiClient.RANK_KEY, product.getString(ApiClient.RANK_KEY));
                map.put(ApiClient.RIBBON_KEY, product.getString(ApiClient.RIBBON_KEY));
                map.put(ApiClient.MOG_CHOICE_KEY, product.getString(ApiClient.MOG_CHOICE_KEY));
                map.put(ApiClient.PROD_IMAGE_1_KEY, product.getString(ApiClient.PROD_IMAGE_1_KEY));
                map.put(ApiClient.PROD_IMAGE_2_KEY, product.getString(ApiClient.PROD_IMAGE_2_KEY));
                map.put(ApiClient.ATTRIBUTE_KEY, product.getJSONObject(ApiClient.ATTRIBUTE_KEY).toString());

                items.add(map);
            }
        } catch (JSONException e) {
            AppUtils.showErrorDialog(R.string.S500, R.string.errorUnableToParseProduct, null);
        }

    }

    /**
     * A key whose value is not a JSON object shows the same error dialog, and the loop carries on
     * with the next key. Each bad product can raise its own dialog.
     */
    private void addProducts(JSONObject products, ServiceCategory category) {
        Iterator<String> keys = products.keys();
        while( keys.hasNext() ){
            String key = keys.next();
            try {
                addProduct(key, category, products.getJSONObject(key));
            } catch (JSONException jx) {
                AppUtils.showErrorDialog(R.string.S500, R.string.errorUnableToParseProduct, null);
            }
        }
    }

    /**
     * The category name stored in addProduct is turned back into the enum here, so it must match
     * an enum constant.
     */
    @Override
    public void onItemAction (int position, HashMap product) {
        String title = (String) product.get(ApiClient.PRODUCT_TITLE_KEY);
        ServiceCategory category = ServiceCategory.valueOf((String)product.get(ApiClient.PRODUCT_CATEGORY_KEY));

        getHostActivity().openFragment(ProductDetailFragment.newInstance(title, category, product), title);
    }

    /**
     * The product map carries the category. The denom map is the chosen denomination and is passed
     * through to openPayment.
     */
    @Override
    public void onItemUpdate (int position, HashMap product, HashMap denom) {
        ServiceCategory category = ServiceCategory.valueOf((String)product.get(ApiClient.PRODUCT_CATEGORY_KEY));
        ProductDetailFragment.openPayment(getHostActivity(), product, denom, category);
    }

}
