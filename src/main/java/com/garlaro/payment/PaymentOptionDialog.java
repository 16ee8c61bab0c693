/*
 * A list dialog titled "Select Payment Method" whose rows come from a PaymentSetupAdapter created
 * on the dialog's context. The callback is passed on to ListDialog.
 */
package com.garlaro.payment;

import android.content.Context;

import com.garlaro.ListDialog;
import com.garlaro.SelectionListener;
import com.garlaro.adapter.BaseListAdapter;
import com.garlaro.adapter.PaymentSetupAdapter;

public class PaymentOptionDialog extends ListDialog
{
	public PaymentOptionDialog(Context context, SelectionListener callback)
	{
		super(context, callback);
	}
	
	@Override
	public BaseListAdapter createAdapter()
	{
		return new PaymentSetupAdapter(context);
	}

	@Override
	public String getDialogTitle()
	{
		return "Select Payment Method";
	}
}
