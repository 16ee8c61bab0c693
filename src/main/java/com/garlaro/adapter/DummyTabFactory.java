package com.garlaro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Tab content for tabs whose pages live in the ViewPager: an empty view of no size.
 */
class DummyTabFactory implements TabHost.TabContentFactory {
	private final Context context;

	DummyTabFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(context);
	}
}
