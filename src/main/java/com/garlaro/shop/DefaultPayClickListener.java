/*
 * Opens the billing payment screen with a detail fragment's product, its first denomination and
 * its product type. setupPayButton attaches it when that first denomination is an inquiry one and
 * the type is none of the three special cases.
 */
package com.garlaro.shop;

import android.view.View;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.payment.PaymentWithBillingFragment;
import com.mobile.indomog.R;

class DefaultPayClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;

    DefaultPayClickListener(ProductDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getHostActivity().openFragment(PaymentWithBillingFragment.newInstance(fragment.productData,
                        fragment.denomAdapter.getItemAt(0),
                        (String) fragment.productData.get(ApiClient.PRODUCT_TYPE_KEY)),
                R.string.module_payment);
    }

}
