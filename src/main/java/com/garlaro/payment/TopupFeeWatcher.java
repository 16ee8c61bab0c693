/*
 * Recomputes the admin fee and total labels each time the top-up amount changes. When the field is
 * empty, both labels show zero formatted by AppUtils.
 */
package com.garlaro.payment;

import android.text.Editable;
import android.text.TextWatcher;

import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class TopupFeeWatcher implements TextWatcher
{
	final PaymentFragment fragment;
	
	TopupFeeWatcher(PaymentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(
			CharSequence text, int arg1, int arg2, int arg3) {
		String fee = AppUtils.formatAmount(0);
		String total = AppUtils.formatAmount(0);
		
		if (text.length() > 0)
		{
			// parseFloat throws NumberFormatException on text that is not a number.
			float originalValue = Float.parseFloat(text.toString());
			
			// the admin fee is 3% of the entered amount
			fee = "IDR " + originalValue * 0.03;
			// These are raw doubles printed after "IDR ", not passed through formatAmount.
			// Entering 10000 gives a fee near 300 and a total near 10300.
			total = "IDR " + (originalValue + originalValue * 0.03);
		}
		
		AppUtils.findTextView(R.id.credit_card_admin_fee, fragment.contentView).setText(fee);
		AppUtils.findTextView(R.id.credit_card_total_payment, fragment.contentView).setText(total);
	}

	@Override
	public void beforeTextChanged(
			CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
