/*
 * Shows one product's detail, with its description, its image and either a price-sorted
 * denomination grid or a single pay button, and routes the chosen denomination to a payment
 * screen. newInstance packs the title, category name and product map into arguments. onCreateView
 * unpacks them, parses the attribute JSON into denomJson and then builds the DenomAdapter that
 * reads it. TelkomVision, PDAM and PLN Pascabayar products, and products with one inquiry
 * denomination, get the pay button. All other products pick from the grid, whose taps call the
 * static openPayment that list screens also use.
 */
package com.garlaro.shop;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garlaro.BaseActivity;
import com.garlaro.modules.Home;
import com.garlaro.modules.common.LoginFragment;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ImageLoader;
import com.garlaro.modules.network.ServiceCategory;
import com.garlaro.payment.PaymentFragment;
import com.garlaro.payment.PaymentWithBillingFragment;
import com.mobile.indomog.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailFragment extends BaseDetailFragment implements AdapterView.OnItemClickListener {

    private ServiceCategory category;


    public ProductDetailFragment() {
        super();
    }

    @Override
    public int getTitleResource() {
        return -1;
    }

    /**
     * True only when there is one denomination and it is an inquiry one.
     */
    public boolean isSingleInquiryDenom() {

        // The inquiry flag is a string, so a missing flag or any value other than "true" (ignoring
        // case) counts as false.
        return (denomAdapter.getCount() == 1
                && Boolean.parseBoolean(
                (String) denomAdapter.getItemAt(0).get(ApiClient.IS_INQUIRY_KEY)));
    }

    /**
     * The category is stored by name under the same key CategoryFragment uses. The product map
     * travels as a Serializable, so its values must stay serializable.
     */
    public static ProductDetailFragment newInstance(String title, ServiceCategory serviceCategory, HashMap product) {
        Bundle args = new Bundle();
        args.putString("fragment_title", title);
        args.putString(CategoryFragment.ARG_CATEGORY, serviceCategory.toString());
        args.putSerializable("fragment_data", product);
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The type checks run in order and the first match wins. A type outside the three named ones
     * gets the default billing listener only when the first denomination is an inquiry one;
     * otherwise the button is left untouched.
     */
    public void setupPayButton()
    {
        if (((String)productData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("TelkomVision")) {
            AppUtils.findButton(R.id.button_pay, contentView).setText("BUY");
            AppUtils.findButton(R.id.button_pay, contentView).setOnClickListener(new TelkomPayClickListener(this));
        } else if (((String)productData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PDAM")) {
            AppUtils.findButton(R.id.button_pay, contentView).setText("PAY");
            AppUtils.findButton(R.id.button_pay, contentView).setOnClickListener(new PdamPayClickListener(this));
        } else if (((String)productData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Pascabayar")) {
            AppUtils.findButton(R.id.button_pay, contentView).setText("PAY");
            AppUtils.findButton(R.id.button_pay, contentView).setOnClickListener(new PlnPayClickListener(this));
        } else if (Boolean.parseBoolean((String) denomAdapter.getItemAt(0).get(ApiClient.IS_INQUIRY_KEY))) {
            AppUtils.findButton(R.id.button_pay, contentView).setText("PAY");
            AppUtils.findButton(R.id.button_pay, contentView).setOnClickListener(new DefaultPayClickListener(this));
        }
    }

    /**
     * Without a loaded session, the request is parked in ApiClient statics and the login screen is shown.
     * No payment screen opens from this call then.
     */
    public static void openPayment(BaseActivity hostActivity, HashMap map, HashMap denom, ServiceCategory category)
    {
        if (!ApiClient.sessionLoaded) {
            hostActivity.openLogin();

            LoginFragment.paymentPending = true;
            ApiClient.pendingProduct = map;
            ApiClient.pendingDenom = denom;
            ApiClient.pendingCategory = category;
            return;
        }

        // An inquiry denomination goes to billing payment. Otherwise, Pulsa or PLN Prabayar
        // products open the plain payment screen with its first flag true, and all other products
        // open it with that flag false, both with a back entry. For example, a Games product with
        // a non-inquiry denomination takes the last branch.
        if(Boolean.parseBoolean((String)denom.get(ApiClient.IS_INQUIRY_KEY))) {
            hostActivity.openFragment(PaymentWithBillingFragment.newInstance(map, denom, (String) map.get(ApiClient.PRODUCT_TYPE_KEY)), R.string.module_payment);
        } else {
            if (category ==  ServiceCategory.Pulsa || ((String) map.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Prabayar")) {
                hostActivity.openFragmentWithBack(PaymentFragment.newInstance(map, denom, true, false), R.string.module_payment);
            } else {
                hostActivity.openFragmentWithBack(PaymentFragment.newInstance(map, denom, false, false), R.string.module_payment);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int screenLayout;

        productData = (HashMap) getArguments().getSerializable("fragment_data");
        category = ServiceCategory.valueOf(getArguments().getString(CategoryFragment.ARG_CATEGORY));

        // If the attribute JSON fails to parse, denomJson is left unchanged, which is null on a
        // first creation, and DenomAdapter then builds no rows.
        try {
            denomJson = new JSONObject((String)productData.get(ApiClient.ATTRIBUTE_KEY));
        } catch (JSONException e) {
            System.err.println("Error : " + e.toString());
        }

        contentView = inflater.inflate(R.layout.shop_detail_gmc, container,
                false);




        // Only the size bits of screenLayout are kept, so they can be compared with the size
        // constants. Pulsa and Utilities hide the description touch area at any size. Sizes other
        // than normal and xlarge leave the description views as the layout sets them.
        screenLayout = this.getHostActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if ( category.equals(ServiceCategory.Pulsa) || category.equals(ServiceCategory.Utilities)) {
            AppUtils.findView(R.id.onTouch, contentView).setVisibility(View.GONE);
        } else if (screenLayout == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

            // On normal screens, shorten long descriptions and offer an expand toggle
            if (((String) productData.get(ApiClient.PRODUCT_DESC_KEY)).length() >= 70) {
                // A description of 70 or more characters is cut to its first 70 characters plus
                // "...", so one of 120 characters shows 73. ReadMoreClickListener cuts at 70 again
                // on collapse.
                AppUtils.findTextView(R.id.product_desc, contentView).setText(((String) productData.get(ApiClient.PRODUCT_DESC_KEY)).substring(0, 70) + "...");
                AppUtils.findTextView(R.id.txt_read_more, contentView).setText(getResources().getString(R.string.module_expand));
                AppUtils.findView(R.id.txt_read_more, contentView).setOnClickListener(new ReadMoreClickListener(this));
            } else {
                AppUtils.findTextView(R.id.product_desc, contentView).setText(
                        (CharSequence) productData.get(ApiClient.PRODUCT_DESC_KEY));
                AppUtils.findTextView(R.id.txt_read_more, contentView).setVisibility(View.GONE);
            }

        } else if (screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            AppUtils.findTextView(R.id.product_desc, contentView).setText(
                    (CharSequence) productData.get(ApiClient.PRODUCT_DESC_KEY));
            AppUtils.findTextView(R.id.txt_read_more, contentView).setVisibility(View.GONE);
        }

        // The adapter must exist before isSingleInquiryDenom and setupPayButton run, since both
        // read its first item.
        denomAdapter = new DenomAdapter(this, getActivity());
        GridView gridView = (GridView) contentView.findViewById(R.id.grid_view);

        View denomButtons = contentView.findViewById(R.id.relative_button);

        // The grid is used, and the denomination buttons hidden, unless one of the single-button
        // cases applies. The product type must be present, because equals is called on it.
        if (!isSingleInquiryDenom()
                && !((String)productData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("TelkomVision")
                && !((String)productData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PDAM")
                && !((String)productData.get(ApiClient.PRODUCT_TYPE_KEY)).equals("PLN Pascabayar")) {
            denomButtons.setVisibility(View.GONE);
            gridView.setAdapter(denomAdapter);
            gridView.setOnItemClickListener(this);
        } else {
            gridView.setVisibility(View.GONE);
            setupPayButton();
        }

        String imageUrl = (String)productData.get(ApiClient.PROD_IMAGE_1_KEY);
        // The loader is started only for a non-empty first image URL, and its callback puts the
        // image into contentView.
        if (!imageUrl.equals("")) {
            ImageLoader loader = new ImageLoader(getHostActivity(), contentView, imageUrl, new ImageLoadCallback(this));
            loader.execute("");
        }


        return contentView;
    }


    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int itemPosition,
                            long itemId) {
        HashMap denom = denomAdapter.getItemAt(itemPosition);
        openPayment(getHostActivity(), productData, denom, category);
    }

    @Override
    public void onResume()
    {
        ((Home)getActivity()).navigationState = 2;
        ((Home)getActivity()).updateDrawerIndicator(3);
        super.onResume();
    }

}
