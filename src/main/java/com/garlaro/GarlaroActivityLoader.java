package com.garlaro;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.garlaro.modules.GarlaroLoaderFragment;
import com.mobile.indomog.R;

/**
 * Loader screen: shows GarlaroLoaderFragment in a content_frame of its own, so BaseActivity's
 * screen methods work here too, and opens Home once the data is loaded.
 */
public class GarlaroActivityLoader extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setId(R.id.content_frame);
		setContentView(frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new GarlaroLoaderFragment()).commit();
	}

	/**
	 * There is no home page here: Home is opened instead.
	 */
	@Override
	public void goHome() {
		restartMain();
	}
}
