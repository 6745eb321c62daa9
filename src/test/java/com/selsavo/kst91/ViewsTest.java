/*
 * Checks custom views on their own: XListView's header row, its guarded footer load-more and its
 * pull-to-refresh. It also covers InfiniteLoopViewPagerAdapter's position mapping,
 * MyPagerAdapter's wrap-around with two pages, and MyTurnplateView's hit testing. Each test builds
 * a bare Activity, attaches the view and drives it with performClick or synthetic MotionEvents.
 * Listener callbacks are recorded in the shared calls list, which is compared as a string.
 */
package com.selsavo.kst91;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selsavo.kst91.adapter.MyPagerAdapter;
import com.selsavo.kst91.view.XListView;
import com.selsavo.kst91.viewpager.InfiniteLoopViewPagerAdapter;
import com.selsavo.kst91.viewpager.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules the lists, the pager and the turnplate rest on. */
public class ViewsTest extends AppTest {

	/**
	 * JUnit makes a new instance for each test, so calls starts empty every time.
	 */
	final List<String> calls = new ArrayList<String>();

	@Test
	public void xListViewHasOneHeaderRowAndItsFooterLoadsMoreOnce() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(a, null);
		list.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		// Position 0 is the header row, so item "a" is at position 1 and the count is two items
		// plus the header, 3.
		assertEquals("a", list.getItemAtPosition(1));
		assertEquals(3, list.getCount());
		list.setPullLoadEnable(true);
		a.setContentView(list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// After layout, the last child is the footer that setPullLoadEnable(true) made visible.
		View last = list.getChildAt(list.getChildCount() - 1);
		last.performClick();
		// The second click comes while loading is still in progress and adds nothing; stopLoadMore
		// ends that state, so the next click fires again.
		last.performClick();
		assertEquals("[more]", calls.toString());
		list.stopLoadMore();
		last.performClick();
		assertEquals("[more, more]", calls.toString());
	}

	@Test
	public void xListViewRefreshesWhenThePulledHeaderIsLetGo() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(a, null);
		list.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[] { "a" }));
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		a.setContentView(list);
		// A 30 px drag releases without any call, while the 790 px drag below releases with
		// exactly one onRefresh.
		drag(list, 10, 40);
		assertEquals("[]", calls.toString());
		drag(list, 10, 800);
		assertEquals("[refresh]", calls.toString());
	}

	private static void drag(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		// The midway move gives the list two separate move deltas rather than a single jump.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, to, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, to, 0));
	}

	@Test
	public void loopingAdapterMapsEveryPositionToARealPage() {
		final List<Integer> made = new ArrayList<Integer>();
		InfiniteLoopViewPagerAdapter loop = new InfiniteLoopViewPagerAdapter(new PagerAdapter() {
			public int getCount() {
				return 4;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				made.add(position);
				return null;
			}
		});
		// With a real count of 4, positions map by remainder: 9 to 1, 4 to 0 and 3 to 3, which is
		// the order recorded in made.
		loop.instantiateItem(null, 9);
		loop.instantiateItem(null, 4);
		loop.instantiateItem(null, 3);
		assertEquals("[1, 0, 3]", made.toString());
		// The looping count must exceed the real count so the pager has room to scroll in either
		// direction.
		assertEquals(true, loop.getCount() > 4);
	}

	@Test
	public void wrappingPagerOfTwoPagesShowsEachPageInItsPlace() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		List<View> pages = new ArrayList<View>();
		pages.add(new TextView(a));
		pages.add(new TextView(a));
		ViewPager pager = new ViewPager(a);
		a.setContentView(pager);
		pager.setAdapter(new MyPagerAdapter(pages)); // wraps: the pages either side are the same view
		// The walk goes out to 3 and back to 0, so each of the two views is placed at both ends;
		// the page index is at % 2, so position 3 shows page 1.
		for (int at : new int[] { 1, 2, 3, 2, 1, 0 }) {
			pager.setCurrentItem(at, false);
			pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			pager.layout(0, 0, 480, 800);
			assertEquals(pager, pages.get(at % 2).getParent());
			// getLeft equal to scrollX means the page sits in the visible window rather than in a
			// neighbouring slot.
			assertEquals(pager.getScrollX(), pages.get(at % 2).getLeft());
		}
	}

	@Test
	public void turnplateTellsPointsAndCentreApart() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// as MainActivity makes it on a 720x1280 screen
		MyTurnplateView plate = new MyTurnplateView(a, 720 / 5 * 4, 1280 / 7 * 2, 720 * 2 / 7, 720, 1280);
		plate.setOnTurnplateListener(new MyTurnplateView.OnTurnplateListener() {
			public void onPointTouch(MyTurnplateView.Point point) {
				calls.add("p" + point.flag);
			}

			public void onCenterClick() {
				calls.add("c");
			}
		});
		// cx is half the 720 width, and the four taps hit the centre, then the top, bottom and
		// right of a circle of radius r.
		int cx = 360, cy = 1280 / 7 * 2, r = 720 * 2 / 7;
		tap(plate, cx, cy);
		tap(plate, cx, cy - r);
		tap(plate, cx, cy + r);
		tap(plate, cx + r, cy);
		// Only the centre, the top point (flag 0) and the right point (flag 3) are reported; the
		// tap at the bottom produces no call.
		assertEquals("[c, p0, p3]", calls.toString());
	}

	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up come at the same time and place with no move between them.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}
}
