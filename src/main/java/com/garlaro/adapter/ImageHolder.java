/*
 * Row holder kept in a banner view's tag, pointing at its ImageView.
 */
package com.garlaro.adapter;

import android.widget.ImageView;

class ImageHolder{
	ImageView imageView;
}
