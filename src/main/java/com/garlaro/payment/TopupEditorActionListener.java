/*
 * When the keyboard sends Done or Next from the top-up field, focus moves to the first PIN field,
 * whose id PaymentFragment gives for pinFirst.
 */
package com.garlaro.payment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garlaro.modules.network.AppUtils;

class TopupEditorActionListener implements TextView.OnEditorActionListener
{
	final PaymentFragment fragment;
	
	TopupEditorActionListener(PaymentFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int id, KeyEvent keyEvent)
	{
		if ((id == EditorInfo.IME_ACTION_DONE) ||
				(id == EditorInfo.IME_ACTION_NEXT))
		{
			EditText editText = AppUtils.findEditText(
					fragment.getPinViewId(fragment.pinFirst), fragment.contentView);
			
			editText.requestFocus();
		}
		
		// Returning false reports the action as unhandled, so the system's default handling still
		// runs afterwards.
		return false;
	}
}
