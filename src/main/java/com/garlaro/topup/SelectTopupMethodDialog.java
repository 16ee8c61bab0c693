/*
 * List dialog titled Select Topup Method, filled by a PaymentMethodAdapter on the dialog's
 * context, with the SelectionListener handed to ListDialog. It also implements
 * DialogInterface.OnClickListener, but the body is empty, so those clicks do nothing here.
 */
package com.garlaro.topup;

import android.content.Context;
import android.content.DialogInterface;

import com.garlaro.ListDialog;
import com.garlaro.SelectionListener;
import com.garlaro.adapter.BaseListAdapter;
import com.garlaro.adapter.PaymentMethodAdapter;

public class SelectTopupMethodDialog extends ListDialog implements DialogInterface.OnClickListener {
  public SelectTopupMethodDialog(Context context, SelectionListener listener) {
      super(context, listener);
  }
@Override
public BaseListAdapter createAdapter() {return new PaymentMethodAdapter(context);}
@Override
public String getDialogTitle() {return "Select Topup Method";}
@Override
public void onClick(DialogInterface dialog, int which) {}
}
