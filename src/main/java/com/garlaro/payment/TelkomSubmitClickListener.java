/*
 * Only the voucher button's label is checked. An empty label gives a toast; otherwise the payment
 * screen opens. Any exception raised while opening it shows the generic server error dialog.
 */
package com.garlaro.payment;

import android.view.View;

import com.garlaro.modules.network.AppUtils;
import com.mobile.indomog.R;

class TelkomSubmitClickListener implements View.OnClickListener
{
	final TelkomPaymentFragment fragment;
	
	TelkomSubmitClickListener(TelkomPaymentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
	  try {
		    if (AppUtils.findButton(R.id.button_telkom, fragment.contentView).getText().equals("")) {
		        fragment.showToast("Please choose voucher type");
                
		    } else {
		        fragment.openPayment();
		    }
		  } catch(Exception e) {
		    AppUtils.showMessageDialog(fragment.getHostActivity(), R.string.errorTitle, R.string.S500);
		  }
	}
}
