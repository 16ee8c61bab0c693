/*
 * Click handler behind the login button shown to signed-out users on the top-up screen. It
 * replaces content_frame with a new LoginFragment through the top-up fragment's manager.
 */
package com.garlaro.topup;

import android.view.View;

import com.garlaro.modules.common.LoginFragment;
import com.mobile.indomog.R;

class OpenLoginListener implements View.OnClickListener {
	final TopupFragment topupFragment;
	OpenLoginListener(TopupFragment fragment) {topupFragment = fragment;}
	public void onClick(View v) {
		LoginFragment fragment = new LoginFragment();
		topupFragment.getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
}
