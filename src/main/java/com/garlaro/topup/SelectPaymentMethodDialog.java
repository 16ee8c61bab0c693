/*
 * List dialog titled Select Payment Method. Its rows come from a TopupCategoryAdapter built on the
 * dialog's context, and the SelectionListener is handed unchanged to ListDialog's constructor.
 */
package com.garlaro.topup;

import android.content.Context;

import com.garlaro.ListDialog;
import com.garlaro.SelectionListener;
import com.garlaro.adapter.BaseListAdapter;
import com.garlaro.adapter.TopupCategoryAdapter;

public class SelectPaymentMethodDialog extends ListDialog{
public SelectPaymentMethodDialog(Context context, SelectionListener listener) {super(context, listener);}
@Override
public BaseListAdapter createAdapter() {return new TopupCategoryAdapter(context);}
@Override
public String getDialogTitle() {return "Select Payment Method";}
}
