/*
 * Opens the bookstore tab of HomeTabActivity through MainActivity's button and checks the book
 * list against the server's answers. It covers the classes, the first page, class taps, the sort
 * popup, search, paging and pull-to-refresh, then the book detail screen. The helpers share sd and
 * gv, which create() sets. reload runs an action and waits until the list's adapter is replaced,
 * which is how each new query shows; more waits on the footer's text instead, because paging
 * appends. Books are read from the adapter wrapped inside the header list, so row positions are
 * offset by the header.
 */
package com.selsavo.kst91.activityshudian;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavo.kst91.AppTest;
import com.selsavo.kst91.HomeTabActivity;
import com.selsavo.kst91.MainActivity;
import com.selsavo.kst91.R;
import com.selsavo.kst91.util.Book;
import com.selsavo.kst91.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The bookstore: MainActivity's 书店 button, tab 2 of HomeTabActivity, against the stand-in server. */
public class BookstoreTest extends AppTest {

	/**
	 * Set by create() and used by every helper below, so each test must call open() or create()
	 * first.
	 */
	ShuDianActivity sd;
	XListView gv;

	@Test
	public void opensWithClassesAndFirstPageOfBooks() throws Exception {
		open();
		ExpandableListView el = (ExpandableListView) sd.findViewById(R.id.shudian_expandlistview);
		// Three top-level classes; child 1 of the first is 习题题库.
		assertEquals(3, el.getExpandableListAdapter().getGroupCount());
		assertEquals("会计从业", el.getExpandableListAdapter().getGroup(0));
		assertEquals("习题题库", el.getExpandableListAdapter().getChild(0, 1));
		assertEquals(10, books().size());
		View row = row(0);
		assertEquals("会计基础（2015版）", text(row, R.id.book_name));
		assertEquals("38.00", text(row, R.id.book_money));
		assertEquals("5.00", text(row, R.id.book_sendmoney));
		assertEquals("860", text(row, R.id.sale_number));
		// A 60 pixel width shows the server's image has replaced whatever the row showed before.
		assertEquals(60, cover(row).getWidth()); // the server's cover, loaded by MyLoadImages
	}

	@Test
	public void classTapSortPopupAndSalesKeepTheClass() throws Exception {
		open();
		// Class (0, 1) limits the list to its two books.
		tapClass(0, 1);
		assertEquals(Arrays.asList("会计从业历年真题详解", "会计从业全真模拟试卷"), books());
		sortBy(2);
		assertEquals("价格从低到高", ((TextView) sd.findViewById(R.id.shudian_zonghe)).getText().toString());
		// Entry 2 sorts by price, low to high, which reverses the two books.
		assertEquals(Arrays.asList("会计从业全真模拟试卷", "会计从业历年真题详解"), books());
		// 销量 asks again with the class, the box's text and the sort button's order
		reload(() -> sd.findViewById(R.id.shudian_xiaoliang).performClick());
		// The unchanged order shows the sort survived the new request.
		assertEquals(Arrays.asList("会计从业全真模拟试卷", "会计从业历年真题详解"), books());
	}

	@Test
	public void searchFindsBooksByNameInEveryClass() throws Exception {
		open();
		((EditText) sd.findViewById(R.id.shudian_searchet)).setText("真题");
		reload(() -> sd.findViewById(R.id.sousuo).performClick());
		// The search matches across classes, so books from two different classes come back.
		assertEquals(Arrays.asList("会计从业历年真题详解", "教师资格历年真题（中学）"), books());
	}

	@Test
	public void aNewQueryStartsAtPageOneAndPagingGoesOnWithTheSearch() throws Exception {
		open();
		tapClass(0, 0);
		// Class (0, 0) has 12 books, so more() adds only two.
		more();
		assertEquals(12, books().size());
		assertEquals(Arrays.asList("会计从业一本通", "会计基础口袋书"), books().subList(10, 12));
		// A new class restarts at page one: two books replace the list rather than being appended.
		tapClass(0, 1);
		assertEquals(Arrays.asList("会计从业历年真题详解", "会计从业全真模拟试卷"), books());
		sortBy(2); // 价格从低到高
		((EditText) sd.findViewById(R.id.shudian_searchet)).setText("会计");
		reload(() -> sd.findViewById(R.id.sousuo).performClick());
		assertEquals(10, books().size());
		// The 12 matches are sorted by price, so page one holds the 10 cheapest.
		assertEquals("会计基础口袋书", books().get(0)); // the cheapest of the 12 matches
		more();
		assertEquals(12, books().size());
		assertEquals(Arrays.asList("会计基础考点精讲", "会计从业一本通"), books().subList(10, 12));
	}

	@Test
	public void loadMoreAddsTheNextPageAndPullTheFirst() throws Exception {
		open();
		more();
		// With no class chosen, page 2 is a full ten.
		assertEquals(20, books().size()); // page 2 after page 1
		assertEquals("会计基础（2015版）", books().get(0));
		assertEquals("会计从业一本通", books().get(10));
		reload(() -> {
			// The first drag pulls down from y 10 to 200 and lets go, which starts the refresh;
			// the upward drag that follows moves the rows while it runs.
			touch(MotionEvent.ACTION_DOWN, 10);
			touch(MotionEvent.ACTION_MOVE, 200);
			touch(MotionEvent.ACTION_UP, 200);
			// the rows are dragged up while page 1 is asked for
			for (int y = 250; y > 0; y -= 25) {
				touch(y == 250 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
			}
			touch(MotionEvent.ACTION_UP, 0);
		});
		// The refresh replaces rather than appends, so the list is back to one page of 10.
		assertEquals(10, books().size());
		assertEquals("会计基础（2015版）", books().get(0));
	}

	@Test
	public void aPullBeforeTheFirstBooksAreShownAsksThemAgain() throws Exception {
		// create() leaves the activity only created, so the first page's request is still
		// unanswered when the pull happens.
		ActivityController<HomeTabActivity> home = create();
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 200);
		touch(MotionEvent.ACTION_UP, 200);
		// Both the pull's request and the first load are answered, yet the list holds one page,
		// not two.
		shown(home);
		assertEquals(10, books().size());
		assertEquals("会计基础（2015版）", books().get(0));
	}

	@Test
	public void tapOnARedrawnRowOpensThatBookWithItsCover() throws Exception {
		open();
		// Waiting for row 0's cover caches it before scrolling.
		cover(row(0));
		// scrolled away and back, the rows are drawn again from the cached covers
		gv.setSelection(9);
		waitFor(() -> gv.getFirstVisiblePosition() > 2);
		gv.setSelection(1);
		waitFor(() -> gv.getFirstVisiblePosition() == 1);
		// Position 1 is book 0, after the header.
		gv.performItemClick(row(0), 1, 0);
		Intent in = Shadows.shadowOf(sd).getNextStartedActivity();
		assertEquals(ShowBookXxActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("b01", ((Book) in.getSerializableExtra("book")).getBookID());
		ShowBookXxActivity xx = Robolectric.buildActivity(ShowBookXxActivity.class, in).setup().get();
		View root = xx.findViewById(android.R.id.content);
		assertEquals("会计基础（2015版）", text(root, R.id.bookxx_name));
		assertEquals("b01", text(root, R.id.bookxx_id));
		assertEquals("38.00", text(root, R.id.bookxx_privce));
		// The detail screen shows the same 60 pixel cover.
		assertEquals(60, ((BitmapDrawable) ((ImageView) xx.findViewById(R.id.bookxx_img)).getDrawable()).getBitmap().getWidth());
		int[] tabs = { R.id.bookxx_jieshao, R.id.bookxx_guige, R.id.bookxx_qingdan, R.id.bookxx_fuwu };
		String[] shown = { "商品介绍", "规格参数", "包装清单", "售后服务" };
		for (int i = 0; i < tabs.length; i++) {
			xx.findViewById(tabs[i]).performClick();
			// Each tab button replaces bookxx_show with its own text.
			assertEquals(shown[i], text(root, R.id.bookxx_show));
		}
	}

	// 书店 on the first screen, then the tab's child once both the classes and the books are shown
	private void open() throws Exception {
		shown(create());
	}

	// HomeTabActivity only created: the tab's first answers wait in the main looper
	private ActivityController<HomeTabActivity> create() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mian_shudian).performClick();
		Intent in = Shadows.shadowOf(main).getNextStartedActivity();
		// Only create() runs here; start, resume and visible follow in shown().
		ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class, in).create();
		sd = (ShuDianActivity) home.get().getLocalActivityManager().getCurrentActivity();
		gv = (XListView) sd.findViewById(R.id.shudian_gridview);
		return home;
	}

	private void shown(ActivityController<HomeTabActivity> home) throws Exception {
		home.start().postCreate(null).resume().visible();
		final ExpandableListView el = (ExpandableListView) sd.findViewById(R.id.shudian_expandlistview);
		// More than one child means at least one book row besides the header.
		waitFor(() -> gv.getAdapter() != null && el.getExpandableListAdapter() != null && gv.getChildCount() > 1);
	}

	// runs a user's action and waits for the list that answers it
	private void reload(Runnable action) throws Exception {
		// A new adapter object signals the answer; comparing it with the old one keeps the wait
		// from ending before the query has finished.
		final ListAdapter before = gv.getAdapter();
		action.run();
		waitFor(() -> gv.getAdapter() != before && gv.getChildCount() > 1);
	}

	// a tap on the class's row in the menu
	private void tapClass(int group, int child) throws Exception {
		final ExpandableListView el = (ExpandableListView) sd.findViewById(R.id.shudian_expandlistview);
		el.expandGroup(group);
		// The packed child position becomes a flat position that counts the group rows above it;
		// subtracting the first visible position gives the child index.
		final int flat = el.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		reload(() -> el.performItemClick(el.getChildAt(flat - el.getFirstVisiblePosition()), flat, 0));
	}

	// the sort button, then entry i of its popup
	private void sortBy(final int i) throws Exception {
		sd.findViewById(R.id.shudian_zonghe).performClick();
		// The sort popup is found as the application's latest popup window.
		final ListView lv = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.tushu_paixu_listviw);
		// The popup's three sort entries must be laid out before one can be tapped.
		waitFor(() -> lv.getChildCount() == 3);
		reload(() -> lv.performItemClick(lv.getChildAt(i), i, i));
	}

	// 查看更多, the list's footer, until it shows 查看更多 again
	private void more() throws Exception {
		// HeaderViewListAdapter returns the footer view itself for the last position, so the click
		// reaches the real footer.
		final TextView footer = (TextView) gv.getAdapter().getView(gv.getCount() - 1, null, gv);
		footer.performClick();
		// The footer's text changes while loading; seeing 查看更多 again means the page has been
		// appended.
		waitFor(() -> "查看更多".equals(footer.getText().toString()));
	}

	private List<String> books() {
		// getWrappedAdapter leaves out the header and footer, so indexes are book indexes.
		ListAdapter a = ((HeaderViewListAdapter) gv.getAdapter()).getWrappedAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++) {
			names.add(((Book) a.getItem(i)).getBookname());
		}
		return names;
	}

	// the shown row of book i (the header is position 0)
	private View row(int i) {
		// Only shown rows are children, so the first visible position is subtracted.
		return gv.getChildAt(i + 1 - gv.getFirstVisiblePosition());
	}

	private Bitmap cover(View row) throws Exception {
		final ImageView iv = (ImageView) row.findViewById(R.id.book_img);
		// The cover must be a BitmapDrawable here, or the cast throws.
		waitFor(() -> ((BitmapDrawable) iv.getDrawable()).getBitmap() != null);
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private void touch(int action, float y) {
		long t = SystemClock.uptimeMillis();
		// x stays at 50, and only y varies between events.
		gv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, y, 0));
	}
}
