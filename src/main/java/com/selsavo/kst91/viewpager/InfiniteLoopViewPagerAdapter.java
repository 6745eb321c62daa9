/*
 * Wraps a finite adapter and presents it as a very long one, mapping each long position onto a
 * real page by remainder.
 */
package com.selsavo.kst91.viewpager;

import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps the real adapter so that the pages loop without end: position n shows real page
 * n % getRealCount(). For example with 4 pages, position 9 shows page 1.
 */
public class InfiniteLoopViewPagerAdapter extends android.support.v4.view.PagerAdapter {

	// ViewPager scrolls to position * width, so the count stays well inside an int.
	private static final int LOOP_COUNT = 500000;
	private PagerAdapter adapter;

	public InfiniteLoopViewPagerAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	public int getRealCount() {
		return adapter.getCount();
	}

	/** 真实页码 */
	public int getRealPosition(int position) {
		// Requires at least one real page, because int % 0 throws ArithmeticException; getCount
		// returning 0 keeps ViewPager from asking when there are none.
		return position % getRealCount();
	}

	@Override
	public int getCount() {
		// With no real pages the count is 0, so ViewPager shows nothing and never calls
		// getRealPosition.
		return getRealCount() == 0 ? 0 : LOOP_COUNT;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The inner adapter only ever sees positions from 0 to getRealCount() - 1.
		return adapter.instantiateItem(container, getRealPosition(position));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		adapter.destroyItem(container, getRealPosition(position), object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Objects pass through unchanged, so the inner adapter's identity check still holds.
		return adapter.isViewFromObject(view, object);
	}
}
