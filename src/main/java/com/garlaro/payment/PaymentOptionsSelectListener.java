/*
 * Applies a payment method picked in the dialog. The options button takes the item's PAY_LABEL_KEY
 * text, and the payments flipper switches to the panel at the chosen index.
 */
package com.garlaro.payment;

import android.widget.Button;
import android.widget.ViewFlipper;

import com.garlaro.SelectionListener;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

import java.util.HashMap;

class PaymentOptionsSelectListener implements SelectionListener
{
    final PaymentOptionsClickListener outer;

    PaymentOptionsSelectListener(PaymentOptionsClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(int index, HashMap item)
    {
        Button button = AppUtils.findButton(R.id.btn_payments_options, outer.owner.contentView);
        // The value is cast to CharSequence, so the item map must store the label as a String or
        // another CharSequence.
        button.setText((CharSequence) item.get(ApiClient.PAY_LABEL_KEY));

        ViewFlipper flipper = AppUtils.findViewFlipper(R.id.flipper_payments, outer.owner.contentView);
        // index doubles as the flipper child index, so the dialog's item order must match the
        // flipper's child order.
        flipper.setDisplayedChild(index);
    }

}
