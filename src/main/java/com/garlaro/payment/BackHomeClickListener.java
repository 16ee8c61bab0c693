/*
 * Click handler for the confirmation screen's back-home button; it sends the host activity to its
 * home screen.
 */
package com.garlaro.payment;

import android.view.View;

class BackHomeClickListener implements View.OnClickListener {

    final PaymentConfirmationFragment fragment;

    BackHomeClickListener(PaymentConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getHostActivity().goHome();
    }
}
