/*
 * Click handler for the greetings screen's back button; it sends its fragment's host activity
 * home.
 */
package com.garlaro.topup;

import android.view.View;

class GreetingsBackListener implements android.view.View.OnClickListener
{
	final TransferGreetingsFragment fragment;
	GreetingsBackListener(TransferGreetingsFragment greetingsFragment)
	{
		fragment = greetingsFragment;
	}
	public void onClick(View v)
	{
		fragment.getHostActivity().goHome();
	}
}
