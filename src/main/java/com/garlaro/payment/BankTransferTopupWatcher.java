/*
 * Forwards the watched text, as a string, to PaymentFragment.updateTransferAmount on every change,
 * including deletions that leave it empty; the other two hooks do nothing.
 */
package com.garlaro.payment;

import android.text.Editable;
import android.text.TextWatcher;

class BankTransferTopupWatcher implements TextWatcher
{
	final PaymentFragment fragment;
	
	BankTransferTopupWatcher(PaymentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.updateTransferAmount(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
