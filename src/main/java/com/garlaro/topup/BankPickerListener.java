/*
 * Receives the item chosen in the payment-method dialog and asks the fragment to show the
 * internet-banking form for that item's map.
 */
package com.garlaro.topup;

import com.garlaro.SelectionListener;

import java.util.HashMap;

class BankPickerListener implements SelectionListener {
    final BankPickerClickListener parent;

    BankPickerListener(BankPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(int index, HashMap map) {
        this.parent.fragment.showIbankingForm(map);
    }
}
