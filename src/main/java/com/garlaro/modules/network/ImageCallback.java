package com.garlaro.modules.network;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageCallback {

	/**
	 * url receives the SHA-1 hash of the image URL, as passed by ImageLoader, not the URL itself.
	 */
	public void onImageReady(View view, Drawable image, String url);
}
