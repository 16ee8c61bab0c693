package com.garlaro.payment;

import com.garlaro.SelectionListener;

import java.util.HashMap;

class BankChoiceSelectListener implements SelectionListener
{
    final BankChoiceClickListener outer;

    BankChoiceSelectListener(BankChoiceClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(int index, HashMap item)
    {
        // Only the item map is passed on. The list position index is dropped here.
        outer.owner.showBankTransferInfo(item);
    }
}
