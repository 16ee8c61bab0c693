package com.garlaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.andre.vito.autoviewpager.c;
import com.andre.vito.autoviewpager.e;
import com.garlaro.modules.network.ApiClient;
import com.garlaro.modules.network.ImageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerPagerAdapter extends e {

	
	
	private Context context;
	private List pages;
	private JSONArray data;
	private int pageCount;
	private boolean infinite;
	
	
	public BannerPagerAdapter(Context context, List<Integer> pages, JSONArray datas) {
		this.context = context;
		this.pages = pages;
		this.pageCount = c.a(pages);
		this.data = datas;
		this.infinite = false;
		
	}

	private int wrapIndex(int realIndex) {
		if(infinite){
			return realIndex % pageCount;
		}else 
			return realIndex;
	}
	
	@Override
	public View a(int arg0, View arg1, ViewGroup arg2) {
		ImageHolder h;
		View v;
			if(arg1 == null){
				h = new ImageHolder();
				v = new ImageView(context);
				h.imageView = (ImageView)v;
				h.imageView.setAdjustViewBounds(true);
				h.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				v.setTag(h);
			}else{
				v = arg1;
				h = (ImageHolder)v.getTag();
			}
			try {
				JSONObject banner = data.getJSONObject(wrapIndex(arg0));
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
		return infinite ? Integer.MAX_VALUE : c.a(pages);
	}

}
