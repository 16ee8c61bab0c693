/*
 * A list dialog titled "Choose Bank". createAdapter supplies its rows through a PaymentDataAdapter
 * built on the dialog's context, and the selection callback is passed on to ListDialog.
 */
package com.garlaro.payment;

import android.content.Context;

import com.garlaro.ListDialog;
import com.garlaro.SelectionListener;
import com.garlaro.adapter.BaseListAdapter;
import com.garlaro.adapter.PaymentDataAdapter;

public class BankChoiceDialog extends ListDialog
{
	public BankChoiceDialog(Context context, SelectionListener selectCallback)
	{
		super(context, selectCallback);
	}
	
	@Override
	public BaseListAdapter createAdapter()
	{
		return new PaymentDataAdapter(context);
	}
	
	@Override
	public String getDialogTitle()
	{
		return "Choose Bank";
	}
}
