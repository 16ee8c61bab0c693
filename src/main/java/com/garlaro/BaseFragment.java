/*
 * Base of the app's screens: each names its title resource, which BaseActivity.openSection hands
 * to openFragment, and reaches the host's ApiClient and toasts through null-checked helpers.
 */
package com.garlaro;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.garlaro.modules.network.ApiClient;

public abstract class BaseFragment extends Fragment {
	public View contentView;

	public abstract int getTitleResource();

	public BaseActivity getHostActivity() {
		return (BaseActivity) getActivity();
	}

	public ApiClient getController() {
		return getHostActivity() == null ? null : getHostActivity().controller;
	}

	public void showToast(String message) {
		// Skipped while the fragment is detached, when getActivity() is null.
		if (getActivity() != null) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		if (getActivity() != null) Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}
}
