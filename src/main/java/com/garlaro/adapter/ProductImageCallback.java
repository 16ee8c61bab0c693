package com.garlaro.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.mobile.indomog.R;

import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ImageCallback;

/**
 * Shows the loaded image and stores it in the adapter's cache under the image name (the URL's
 * hash) handed back by the loader.
 */
class ProductImageCallback implements ImageCallback {


    final ProductAdapter adapter;

    ProductImageCallback(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageReady(View v, Drawable image, String imageName) {
        AppUtils.findImageView(R.id.item_image, v).setImageDrawable(image);
        if (!adapter.imageCache.equals(imageName))
            adapter.imageCache.put(imageName, image);
    }

}
