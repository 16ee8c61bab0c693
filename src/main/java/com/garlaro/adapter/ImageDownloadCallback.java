/*
 * Receives a product image download, shows it in the row's item_image view and stores it in the
 * adapter's cache under the given id unless that id is already there, so the first stored drawable
 * is kept.
 */
package com.garlaro.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.mobile.indomog.R;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ImageCallback;

class ImageDownloadCallback implements ImageCallback {
	final String url;
	final ProductListAdapter adapter;
	ImageDownloadCallback(ProductListAdapter adapter,String url) {
		this.adapter = adapter;
		this.url = url;
	}
	
	@Override
	public void onImageReady(View v, Drawable image, String id) {
		adapter.logInfo("Download Success" + url);
		AppUtils.findImageView(R.id.item_image,v).setImageDrawable(image);
		if(!adapter.imageCache.containsKey(id)){
			adapter.imageCache.put(id, image);
		}
		
	}
	
	
	
}
