/*
 * Guards the PDAM submit button. It needs a product label on the button and a numeric customer id
 * before asking the fragment to request the inquiry. Otherwise it shows a toast naming the missing
 * or bad input.
 */
package com.garlaro.payment;

import android.view.View;

import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class PdamSubmitClickListener implements View.OnClickListener
{
	final PdamPaymentFragment fragment;
	
	PdamSubmitClickListener(PdamPaymentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
	    // An empty button label counts as no product chosen. The numeric check is repeated inside
	    // requestInquiry.
	    if (AppUtils.findButton(R.id.button_pdam, fragment.contentView).getText().equals("") || (AppUtils.findEditText(R.id.customer_id, fragment.contentView).getText().toString().equals(""))) {
            fragment.showToast("Please choose product and enter your Customer ID.");
	    } else 
	    {
	        if (AppUtils.isNumeric(AppUtils.findEditText(R.id.customer_id, fragment.contentView).getText().toString()) == false) {
	            fragment.showToast("Invalid Customer ID");
	        } else {
	            fragment.requestInquiry();
	        }
	    }
	}
}
