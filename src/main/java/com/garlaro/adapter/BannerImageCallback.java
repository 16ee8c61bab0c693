/*
 * Puts a downloaded drawable into the ImageView of the holder bound when the banner page was
 * built; the view and id arguments are ignored.
 */
package com.garlaro.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.garlaro.modules.network.ImageCallback;

class  BannerImageCallback implements ImageCallback{

	final BannerPagerAdapter adapter;
	final ImageHolder holder;
	
	BannerImageCallback(BannerPagerAdapter parent,ImageHolder holder){
		this.adapter = parent;
		this.holder = holder;
	}

	@Override
	public void onImageReady(View v, Drawable image, String id) {
			holder.imageView.setImageDrawable(image);
	}
	
	
}
