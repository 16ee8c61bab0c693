/*
 * Builds one ImageView per banner page and starts an ImageLoader for the image URL in the matching
 * entry of the JSON data array. In infinite mode the pager sees Integer.MAX_VALUE pages and each
 * position is folded back onto the real page count, so the pages repeat; setInfinite returns the
 * adapter so it can be chained after construction.
 */
package com.garlaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.andre.vito.autoviewpager.ListUtils;
import com.andre.vito.autoviewpager.RecyclingPagerAdapter;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.ImageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerPagerAdapter extends RecyclingPagerAdapter {

	
	
	private Context context;
	private List pages;
	private JSONArray data;
	private int pageCount;
	private boolean infinite;
	
	
	public BannerPagerAdapter(Context context, List<Integer> pages, JSONArray datas) {
		this.context = context;
		this.pages = pages;
		this.pageCount = ListUtils.getSize(pages);
		this.data = datas;
		this.infinite = false;
		
	}

	/**
	 * With infinite set, positions wrap by modulo: pageCount 3 and position 7 give index 1, so
	 * infinite mode needs at least one page.
	 */
	private int wrapIndex(int realIndex) {
		if(infinite){
			return realIndex % pageCount;
		}else 
			return realIndex;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ImageHolder h;
		View v;
			// A recycled view already carries its ImageHolder as a tag, so only new views create
			// one.
			if(convertView == null){
				h = new ImageHolder();
				v = new ImageView(context);
				h.imageView = (ImageView)v;
				h.imageView.setAdjustViewBounds(true);
				h.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				v.setTag(h);
			}else{
				v = convertView;
				h = (ImageHolder)v.getTag();
			}
			try {
				JSONObject banner = data.getJSONObject(wrapIndex(position));
				String imageUrl = banner.getString(ApiClient.BANNER_URL_KEY);
				ImageLoader loader = new ImageLoader(context,v, imageUrl, new BannerImageCallback(this,h));
				loader.execute("");
			} catch (JSONException e) {
				
			}
		return v;	
	}
	
	public BannerPagerAdapter setInfinite(boolean inf){
		infinite = inf;
		return this;
	}
	
	public int getCount() {
		return infinite ? Integer.MAX_VALUE : ListUtils.getSize(pages);
	}

}
