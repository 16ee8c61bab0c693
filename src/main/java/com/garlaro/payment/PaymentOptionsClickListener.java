/*
 * Opens the payment method dialog on click and wires its choice to a PaymentOptionsSelectListener
 * that updates this owner fragment's form.
 */
package com.garlaro.payment;

import android.view.View;

class PaymentOptionsClickListener implements View.OnClickListener
{
    final PaymentFragment owner;

    PaymentOptionsClickListener(PaymentFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        new PaymentMethodDialog(owner.getActivity(), new PaymentOptionsSelectListener(this)).show();
    }
}
