/*
 * Applies a chosen top-up method by putting its label on the payments button and switching the
 * flipper to the child at the same index.
 */
package com.garlaro.topup;

import com.garlaro.SelectionListener;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.HashMap;

class PaymentPickerListener implements SelectionListener {
    final PaymentPickerClickListener parent;

    PaymentPickerListener(PaymentPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(int index, HashMap map) {
        AppUtils.findButton(R.id.btn_topup_payments, this.parent.fragment.contentView).setText((CharSequence) map.get(ApiClient.LIST_LABEL_KEY));
        // The index is used directly, so the dialog's item order must match the flipper's child
        // order.
        AppUtils.findViewFlipper(R.id.flipper_topup, this.parent.fragment.contentView).setDisplayedChild(index);
    }
}
