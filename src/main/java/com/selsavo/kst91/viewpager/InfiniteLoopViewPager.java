/*
 * Lets the pager be swiped both ways by starting it in the middle of a very long adapter, and
 * reports touches to the owning MainActivity and its Handler. A finger down sets isDown and
 * removes pending message 0; a finger lifted or cancelled clears isDown and sends message 1.
 */
package com.selsavo.kst91.viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selsavo.kst91.MainActivity;

/**
 * A ViewPager that loops through its pages. While a finger is on it the carousel of MainActivity
 * stops (isDown); lifting the finger restarts it (handler what 1).
 */
public class InfiniteLoopViewPager extends ViewPager {

	/**
	 * Stays null until setInfiniteAdapter runs, so until then the pager behaves as a plain
	 * ViewPager.
	 */
	private MainActivity activity;
	private Handler handler;

	public InfiniteLoopViewPager(Context context) {
		super(context);
	}

	public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInfiniteAdapter(MainActivity activity, Handler handler,
			InfiniteLoopViewPagerAdapter adapter) {
		this.activity = activity;
		this.handler = handler;
		setAdapter(adapter);
		// 从中间开始，左右都能滑动，且显示第一页（在加到窗口前调用，页面此时还没建）
		if (adapter.getRealCount() > 0) {
			// Example: with 3 real pages the middle is 250000, and 250000 % 3 = 1, so item 249999
			// is chosen, which is real page 0.
			int middle = adapter.getCount() / 2;
			// The false jumps without a smooth scroll, so no animation runs across the skipped
			// items.
			setCurrentItem(middle - adapter.getRealPosition(middle), false);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only activity is checked for null; setInfiniteAdapter always sets handler in the same
		// call.
		if (activity != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.isDown = true;
				// 按下时停止轮播，抬起后由消息1重新开始
				handler.removeMessages(0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				activity.isDown = false;
				handler.sendEmptyMessage(1);
				break;
			}
		}
		// The event always goes on to ViewPager, so swipes still work while the carousel is
		// paused.
		return super.dispatchTouchEvent(ev);
	}
}
