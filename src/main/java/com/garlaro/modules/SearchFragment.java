/*
 * Searches the product catalogs held in static ShopFragment fields for a text passed as a fragment
 * argument, and shows the matches in a grid. onCreateView reads the argument, then runs
 * searchCategory over five categories in a fixed order. For each matching product, addIfMatches
 * appends a flat string map to results, and ProductAdapter displays the list. Tapping a result
 * opens ProductDetailFragment, and an update opens payment; both recover the ServiceCategory from
 * the category string stored in the map.
 */
package com.garlaro.modules;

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
import com.garlaro.shop.ProductDetailFragment;
import com.garlaro.shop.ShopFragment;
import com.mobile.indomog.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends BaseFragment implements
        ItemActionListener {
    /**
     * This is the bundle key shared by newInstance, which writes it, and onCreateView, which reads
     * it.
     */
    private static String searchKeyArg = "searchKey";
    private String searchText;
    /**
     * Holds HashMap<String, String> entries. The list is recreated on each onCreateView, so
     * results do not build up when the view is rebuilt.
     */
    private ArrayList results;

    /**
     * Each key of the catalog object is a product type. A product that is not an object gets its
     * own error dialog and the loop moves on. A failure outside that inner catch, such as a null
     * catalog, stops the whole category with one dialog.
     */
    private void searchCategory(JSONObject products, ServiceCategory category) {
        try {
            Iterator<?> keys = products.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                try {
                    JSONObject productJObj = products.getJSONObject(key);
                    addIfMatches(key, category, productJObj);
                } catch (JSONException e) {
                    AppUtils.showErrorDialog(R.string.S500,
                            R.string.errorUnableLoadProduct, null);
                }
            }
        } catch (Exception e) {
            AppUtils.showErrorDialog(R.string.errorTitle,
                    R.string.errorUnableLoadProduct, null);
        }
    }

    private void addIfMatches(String key, ServiceCategory category,
                              JSONObject productJObj) {
        try {
            String title = productJObj.getString(ApiClient.PRODUCT_TITLE_KEY);
            String desc = productJObj.getString(ApiClient.PRODUCT_DESC_KEY);
            // The match is a case-insensitive substring test on the title or the description,
            // using the default locale. For example, "voucher" matches the title "Game Voucher
            // 10". An empty search text matches every product, because contains("") is true.
            if (title.toLowerCase(Locale.getDefault()).contains(
                    searchText.toLowerCase(Locale.getDefault()))
                    || desc.toLowerCase(Locale.getDefault()).contains(
                    searchText.toLowerCase(Locale.getDefault()))) {
                // Every field is read before results.add. A product missing any key, such as
                // RIBBON_KEY, throws and is left out entirely instead of being added half-filled.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(ApiClient.PRODUCT_CATEGORY_KEY, category.toString());
                map.put(ApiClient.PRODUCT_TYPE_KEY, key);
                map.put(ApiClient.PRODUCT_TITLE_KEY,
                        productJObj.getString(ApiClient.PRODUCT_TITLE_KEY));
                map.put(ApiClient.PRODUCT_DESC_KEY,
                        productJObj.getString(ApiClient.PRODUCT_DESC_KEY));
                map.put(ApiClient.RANK_KEY,
                        productJObj.getString(ApiClient.RANK_KEY));
                map.put(ApiClient.RIBBON_KEY,
                        productJObj.getString(ApiClient.RIBBON_KEY));
                map.put(ApiClient.MOG_CHOICE_KEY,
                        productJObj.getString(ApiClient.MOG_CHOICE_KEY));
                map.put(ApiClient.PROD_IMAGE_1_KEY,
                        productJObj.getString(ApiClient.PROD_IMAGE_1_KEY));
                map.put(ApiClient.PROD_IMAGE_2_KEY,
                        productJObj.getString(ApiClient.PROD_IMAGE_2_KEY));
                // The attribute object is stored as its JSON text so the map holds only strings.
                map.put(ApiClient.ATTRIBUTE_KEY, productJObj
                        .getJSONObject(ApiClient.ATTRIBUTE_KEY).toString());
                results.add(map);
            }
        } catch (JSONException e) {
            AppUtils.showErrorDialog(R.string.S500,
                    R.string.errorUnableToParseProduct, null);
        } catch (Exception e) {
            AppUtils.showMessageDialog(getHostActivity(),
                    R.string.errorTitle, R.string.errorUnableToParseProduct);
        }
    }

    public static SearchFragment newInstance(String searchText) {
        Bundle args = new Bundle();
        args.putString(searchKeyArg, searchText);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemAction(int position, HashMap item) {
        String productName = (String) item.get(ApiClient.PRODUCT_TITLE_KEY);
        // valueOf succeeds only if the stored category string equals a constant name. Otherwise it
        // throws IllegalArgumentException.
        ServiceCategory category = ServiceCategory.valueOf((String) item
                .get(ApiClient.PRODUCT_CATEGORY_KEY));
        getHostActivity().openFragment(
                ProductDetailFragment
                        .newInstance(productName, category, item),
                productName);
    }

    @Override
    public void onItemUpdate(int position, HashMap oldItem, HashMap newItem) {
        ServiceCategory category = ServiceCategory.valueOf((String) oldItem
                .get(ApiClient.PRODUCT_CATEGORY_KEY));
        ProductDetailFragment.openPayment(getHostActivity(), oldItem,
                newItem, category);
    }

    @Override
    public int getTitleResource() {
        return R.string.module_search;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.shop_category, container, false);
        // The show-all control of the shared category layout is hidden on this screen.
        AppUtils.findView(R.id.show_all,
                contentView).setVisibility(View.GONE);

        Bundle bundle = this.getArguments();
        // The fragment must be created through newInstance. Without arguments, or without the
        // search key, this line throws.
        searchText = bundle.get(searchKeyArg).toString();
        results = new ArrayList<HashMap<String, String>>();

        searchCategory(ShopFragment.mogplay,
                ServiceCategory.MOGPlay);
        searchCategory(ShopFragment.games,
                ServiceCategory.Games);
        searchCategory(ShopFragment.pulsa,
                ServiceCategory.Pulsa);
        searchCategory(ShopFragment.utilities,
                ServiceCategory.Utilities);
        searchCategory(ShopFragment.content,
                ServiceCategory.Content);

        GridView grid = (GridView) contentView
                .findViewById(R.id.grid_view);
        ProductAdapter productAdapter = new ProductAdapter(getActivity(), this);
        productAdapter.setItems(results);
        // With no matches, the no-result text is shown and the grid gets no adapter.
        if (productAdapter.isEmpty()) {
            AppUtils.findView(R.id.txt_result, contentView)
                    .setVisibility(View.VISIBLE);
        } else {
            grid.setAdapter(productAdapter);
        }

        return contentView;
    }

}
