/*
 * Toggles a detail fragment's description between its full text and its first 70 characters plus
 * "...", switching the link label between collapse and expand. Expanding also hides the divider
 * line and the denomination grid, and collapsing shows them again. expanded starts false because
 * onCreateView shows the cut text when it attaches this listener. It attaches the listener only
 * for descriptions of 70 or more characters, so substring(0, 70) always has enough text.
 */
package com.garlaro.shop;

import android.view.View;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class ReadMoreClickListener implements View.OnClickListener {
    final ProductDetailFragment detailFragment;
    boolean expanded;

    ReadMoreClickListener(ProductDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
        expanded = false;
    }

    @Override
    public void onClick(View v)
    {

        // show all
        if (!expanded) {
            AppUtils.findTextView(R.id.product_desc, detailFragment.contentView).setText(
                    (CharSequence)detailFragment.productData.get(ApiClient.PRODUCT_DESC_KEY));
            AppUtils.findTextView(R.id.txt_read_more, detailFragment.contentView).setText(detailFragment.getResources().getString(R.string.module_collapse));
            AppUtils.findView(R.id.line, detailFragment.contentView).setVisibility(View.GONE);
            AppUtils.findView(R.id.grid_view, detailFragment.contentView).setVisibility(View.GONE);
            expanded = true;
        } else  {
            AppUtils.findTextView(R.id.product_desc, detailFragment.contentView).setText(
                    ((String)detailFragment.productData.get(ApiClient.PRODUCT_DESC_KEY)).substring(0, 70) + "...");
            AppUtils.findTextView(R.id.txt_read_more, detailFragment.contentView).setText(detailFragment.getResources().getString(R.string.module_expand));
            AppUtils.findView(R.id.line, detailFragment.contentView).setVisibility(View.VISIBLE);
            AppUtils.findView(R.id.grid_view, detailFragment.contentView).setVisibility(View.VISIBLE);
            expanded = false;
        }
    }

}
