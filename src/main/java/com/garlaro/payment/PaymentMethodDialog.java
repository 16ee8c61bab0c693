/*
 * A list dialog whose rows come from a PurchaseMethodAdapter built on the dialog's context. The
 * selection callback is passed on to ListDialog.
 */
package com.garlaro.payment;

import android.content.Context;

import com.garlaro.ListDialog;
import com.garlaro.SelectionListener;
import com.garlaro.adapter.BaseListAdapter;
import com.garlaro.adapter.PurchaseMethodAdapter;

/**
 * Has the same title as PaymentOptionDialog, but its list comes from PurchaseMethodAdapter.
 */
public class PaymentMethodDialog extends ListDialog
{
	public PaymentMethodDialog(Context context, SelectionListener selectCallback)
	{
		super(context, selectCallback);
	}
	
	@Override
	public BaseListAdapter createAdapter()
	{
		// A new adapter is built on each call.
		return new PurchaseMethodAdapter(context);
	}
	
	@Override
	public String getDialogTitle()
	{
		return "Select Payment Method";
	}
}
