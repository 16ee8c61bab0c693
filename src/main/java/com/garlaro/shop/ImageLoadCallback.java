/*
 * Receives the drawable that ImageLoader produces for a detail fragment and sets it on the product
 * image view found inside the container view it is passed.
 */
package com.garlaro.shop;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ImageCallback;
import com.mobile.indomog.R;

class ImageLoadCallback implements ImageCallback {
    final ProductDetailFragment detailFragment;

    ImageLoadCallback(ProductDetailFragment fragment)
    {
        detailFragment = fragment;
    }

    @Override
    public void onImageReady(View container, Drawable image, String imageName)
    {
        AppUtils.findImageView(R.id.product_image, container).setImageDrawable(image);
    }
}
