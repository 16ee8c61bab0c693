/*
 * Binds product rows: title and description text, a price menu button that opens a choice dialog,
 * and an image that is downloaded once and then served from imageCache. Listeners are created anew
 * on every bind, so each carries the position and item of the row it is attached to, and all of
 * them report back through the adapter's ItemActionListener.
 */
package com.garlaro.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.AppUtils;
import com.garlaro.modules.network.ImageLoader;
import com.mobile.indomog.R;

import java.util.HashMap;

public class ProductListAdapter extends BaseListAdapter {
	/**
	 * Drawables keyed by the id ImageDownloadCallback receives; getView looks them up by
	 * ImageLoader.hashName of the image URL.
	 */
	HashMap imageCache = new HashMap();
	/** action listener */
	ItemActionListener listener;
	
	public ProductListAdapter(Context c,ItemActionListener listener) {
		super(c);
		this.listener = listener;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.layout_garlaro_listview_item, null);
        }

        HashMap myItem = getItemAt(pos);

        //Set text
        String title = (String)myItem.get(ApiClient.PRODUCT_TITLE_KEY);
        String desc = (String)myItem.get(ApiClient.PRODUCT_DESC_KEY);
        AppUtils.findTextView(R.id.product_title,v).setText(title);
        
        Configuration conf = context.getResources().getConfiguration();
        // Only normal and extra-large screens set the description; on normal ones a description of
        // 70 characters or more shows its first 70 plus "..." and a read-more toggle, so 100
        // characters show as 73, and exactly 70 also gets the ellipsis. Extra-large shows the full
        // text and falls through to the default break; other sizes leave both views as they are.
        switch(conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK){
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        	if(desc.length() >= 70){
        		AppUtils.findTextView(R.id.product_desc,v).setText(desc.substring(0,70) + "...");
            	AppUtils.findTextView(R.id.action_read_more,v).
        		setText(context.getResources().getString(R.string.module_expand));
            	AppUtils.findTextView(R.id.action_read_more,v).setVisibility(View.VISIBLE);
            	AppUtils.findTextView(R.id.action_read_more,v).setOnClickListener(new ReadMoreClickListener(this,v,desc));
        	}else{
        		 AppUtils.findTextView(R.id.product_desc,v).setText(desc);
        		 AppUtils.findTextView(R.id.action_read_more,v).setVisibility(View.GONE);
        	}
        	break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
        	AppUtils.findTextView(R.id.product_desc,v).setText(desc);
        	AppUtils.findTextView(R.id.action_read_more,v).setVisibility(View.GONE);
        default:
           break;
        	
        }
       ImageButton menuButton = AppUtils.findImageButton(R.id.price_menu,v); 
       menuButton.setOnClickListener(new ProductPriceClickListener(this,myItem));
        
        /** Load Image if available */
        String image1 = (String)myItem.get(ApiClient.PROD_IMAGE_1_KEY);
        if(!image1.equals("")){
        	logInfo("Loading Image" + image1);
        	String id = ImageLoader.hashName(image1);
        	if(imageCache.containsKey(id)){
        		AppUtils.findImageView(R.id.item_image,v).setImageDrawable(
        				(Drawable)imageCache.get(id));
        	}else{
        		ImageLoader loader = new ImageLoader(context,v, image1, new ImageDownloadCallback(this,image1));
        		loader.execute("");
        	}
        	
        }
        
        AppUtils.findImageView(R.id.item_image,v).setOnClickListener(new ProductItemClickListener(this,pos,myItem));

        return v;
  
	}

}
