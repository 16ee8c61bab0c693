package com.garlaro.modules.network;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageCallback {

	/**
	 * imageName is the SHA-1 hash of the image URL (ImageLoader.hashName), not the URL itself.
	 */
	public void onImageReady(View view, Drawable image, String imageName);
}
