/*
 * List dialog for picking a bank. ListDialog gets a TopupListAdapter built on its context and a
 * fixed title, and the SelectionListener is passed straight to ListDialog.
 */
package com.garlaro.topup;

import android.content.Context;

import com.garlaro.ListDialog;
import com.garlaro.SelectionListener;
import com.garlaro.adapter.BaseListAdapter;
import com.garlaro.adapter.TopupListAdapter;

public class ChooseBankDialog extends ListDialog {
public ChooseBankDialog(Context context, SelectionListener listener) {super(context, listener);}
@Override
public BaseListAdapter createAdapter() {return new TopupListAdapter(context);}
@Override
public String getDialogTitle() {return "Choose Bank";}
}
