/*
 * Keeps a TabHost and a ViewPager on the same position: picking a tab moves the pager, and swiping
 * the pager selects the tab and scrolls the tab strip so it is visible. The constructor registers
 * the adapter with both widgets; tabs are then added through addTab, which appends a TabInfo so
 * tab index and page index stay equal, and each page's fragment is created once and reused from a
 * map keyed by position.
 */
package com.garlaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.HashMap;

public class TabPagerAdapter extends FragmentStatePagerAdapter
implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
	
	private final Context context;
	private final TabHost tabHost;
	private final ViewPager viewPager;
	private final HorizontalScrollView tabScrollView;
	private final ArrayList tabInfos = new ArrayList();
	/**
	 * Fragments by page position; getItem fills it so repeat calls for a position return the same
	 * instance.
	 */
	private final HashMap fragments = new HashMap();
	 
	public TabPagerAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager, HorizontalScrollView scrollView) {
		super(activity.getSupportFragmentManager());
		context = activity;
		this.tabHost = tabHost;
		viewPager = pager;
		this.tabHost.setOnTabChangedListener(this);
		viewPager.setAdapter(this);
		tabScrollView = scrollView;
		viewPager.setOnPageChangeListener(this);
	}
	
	@Override
	 public void onTabChanged(String tabId) {
	  try{
	   // Any exception while moving the pager is caught and ignored.
	   int pos = this.tabHost.getCurrentTab();
	   this.viewPager.setCurrentItem(pos);
	  }catch (Exception e) {
		 }
	  
	  }
 
	 @Override
	 public void onPageSelected(int position) {
	  // Block focus changes in the tab widget while the tab is switched,
	  // so focus stays on the ViewPager.
	  TabWidget widget = tabHost.getTabWidget();
	  // The saved value is restored afterwards rather than a fixed one, so the widget's own
	  // setting survives.
	  int oldFocusability = widget.getDescendantFocusability();
	  widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	  tabHost.setCurrentTab(position);
	  widget.setDescendantFocusability(oldFocusability);
	  
	  // scroll the tab (scrollview) place
	  scrollToTab(position);
	  
	 }
	 
	 protected void scrollToTab(int position) {
	        // scroll the tab (scrollview) place
	    	if(tabScrollView != null){
	        
	        tabHost.setCurrentTab(position);
	        TabWidget tabWidget =tabHost.getTabWidget();
	        // Display width is compared with the tab's edges: for width 480, a tab at left 500 and
	        // width 120 ends at 620, past 480 with scrollX 0, so the strip scrolls to 140 and the
	        // tab's right edge meets the screen edge; a tab left of scrollX is scrolled to its
	        // left edge instead.
	        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
	        int tabLeft = tabWidget.getChildAt(position).getLeft();
	        int tabWidth = tabWidget.getChildAt(position).getWidth();
	        int tabRight = tabLeft + tabWidth;
	        int mScrollX = tabScrollView.getScrollX();
	        if (tabLeft < mScrollX) {
	            tabScrollView.scrollTo(tabLeft, 0);

	        } else if (tabRight > mScrollX + width) {
	            tabScrollView.scrollTo(tabRight - width, 0);
	        }
	        
	    	}
	    }
	
	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args){
		tabSpec.setContent(new DummyTabFactory(context));
		String tag = tabSpec.getTag(); 		 
		TabInfo info = new TabInfo(tag, clss, args); 
		tabInfos.add(info);
		tabHost.addTab(tabSpec);
		// Lets the pager pick up the larger count.
		notifyDataSetChanged();
	}
	
	public int getCount() {
		 return tabInfos.size();
	 }
	
	@Override
	 public Fragment getItem(int position) {
	  TabInfo info = (TabInfo) tabInfos.get(position); 
	  Fragment fragment;
	  if(fragments.get(position) == null){	  
		  fragment = Fragment.instantiate(context, info.clazz.getName(), info.args);	 
		  fragments.put(position, fragment);
	  }else{
		  fragment = (Fragment)fragments.get(position);
	  }
	  return fragment;
	 }

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE: pages are always recreated
		return POSITION_NONE;
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
