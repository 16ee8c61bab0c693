/*
 * Stand-in for an auto-scroll pager library not served by any registry here.
 */
package com.andre.vito.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

/**
 * Touches do not pause page turning in this stub, unlike the library's pager, which by default
 * stops on touch down and resumes on release.
 */
public class AutoScrollViewPager extends android.support.v4.view.ViewPager implements Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval = 1500;
	private boolean cycle = true;

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	/** Starts turning pages after delayMs. */
	public void startAutoScroll(int delayMs) {
		stopAutoScroll();
		handler.postDelayed(this, delayMs);
	}

	/** Starts turning pages. */
	public void startAutoScroll() {
		startAutoScroll((int) interval);
	}

	/** Stops turning pages. */
	public void stopAutoScroll() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		PagerAdapter adapter = getAdapter();
		if (adapter != null && adapter.getCount() > 0 && (cycle || getCurrentItem() + 1 < adapter.getCount())) {
			setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
		}
		handler.postDelayed(this, interval);
	}
}
