/*
 * Runs the home screen's features end to end under Robolectric at a fixed phone screen size: the
 * carousel pager, the grid tiles, the city title, the bottom tab buttons, the update check,
 * back-to-exit, and the favourites flow through WoDeZuiAiActivity and the course, mode and paper
 * pickers. Screens are chained by taking the Intent an activity started and building the next
 * activity from it, and results are handed back with receiveResult. Tiles are kept through
 * MyShardPUtil and the catalogue and papers in databases, so later steps of a test read what
 * earlier steps saved.
 */
package com.selsavo.kst91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.selsavo.kst91.activitykaoshi.KaoShiActivity;
import com.selsavo.kst91.activitykaoshi.KaoShiActivity1;
import com.selsavo.kst91.activitykaoshi.ListMuLuActivity;
import com.selsavo.kst91.activitykaoshi.ShiTiListActivity;
import com.selsavo.kst91.activitykaoshi.ShiTiListClickActivity;
import com.selsavo.kst91.activitykaoshi.ShowKaoShiActivity;
import com.selsavo.kst91.activitykaoshi.ShowKaoShiClickActivity;
import com.selsavo.kst91.activityshudian.ShuDianActivity;
import com.selsavo.kst91.activitywode.LoginActivity;
import com.selsavo.kst91.activitywode.WoDeActivity;
import com.selsavo.kst91.chatui.activity.ChatLoginActivity;
import com.selsavo.kst91.chatui.activity.ChatMainActivity;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.shipin.ShipinActivity;
import com.selsavo.kst91.thread.RootFileMuLuThread;
import com.selsavo.kst91.util.MakDate;
import com.selsavo.kst91.util.Mtab;
import com.selsavo.kst91.util.MuLu;
import com.selsavo.kst91.util.MyShardPUtil;
import com.selsavo.kst91.util.Paper;
import com.selsavo.kst91.util.PopwindowUtil2;
import com.selsavo.kst91.viewpager.InfiniteLoopViewPager;
import com.selsavo.kst91.viewpager.InfiniteLoopViewPagerAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's jobs, run as a user runs them, against the stand-in server. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest extends AppTest {

	/**
	 * The application context, used for preferences, databases and the package manager.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void startShowsTheHomeScreenAndThePagerLoopsByItself() {
		MainActivity main = open(MainActivity.class, null);
		assertEquals("城市", text(main, R.id.main_title_menu));
		// The seven built-in tiles, ending in the 添加 tile.
		assertEquals(7, grid(main).getCount());
		assertEquals(Cons.KUAIJI, title(grid(main), 0));
		assertEquals(Cons.TIANJIA, title(grid(main), 6));
		assertTrue(((LinearLayout) main.findViewById(R.id.centerd)).getChildAt(0) instanceof MyTurnplateView);
		assertEquals("考试培训书店资讯我的", text(main, R.id.mian_kaoshi) + text(main, R.id.mian_peixun)
				+ text(main, R.id.mian_shudian) + text(main, R.id.mian_zixun) + text(main, R.id.mian_wode));
		InfiniteLoopViewPager pager = (InfiniteLoopViewPager) main.findViewById(R.id.main_viewpager);
		int first = pager.getCurrentItem();
		// The pager starts on real page 0.
		assertEquals(0, ((InfiniteLoopViewPagerAdapter) pager.getAdapter()).getRealPosition(first));
		for (int i = 1; i <= 5; i++) {
			// Each 3000 ms of looper time moves the pager on by exactly one item.
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
			// The index only grows; the loop never jumps back to a smaller item.
			assertEquals(first + i, pager.getCurrentItem());
		}
		// four pages: the fifth advance is back on the first page
		assertEquals(1, ((InfiniteLoopViewPagerAdapter) pager.getAdapter()).getRealPosition(first + 5));
	}

	@Test
	public void categoryTileFetchesTheCatalogueOnceAndItsPopupOpensACourse() throws Exception {
		MainActivity main = open(MainActivity.class, null);
		// a downloaded catalogue whose last node is cut off fails to parse: its saving dialog closes
		JSONArray cut = new JSONArray(new RootFileMuLuThread(null, "mulu_20150301.json").getRootJson());
		// A string is put where a node object is expected, so reading that child as an object
		// throws and parsing fails.
		cut.getJSONObject(0).getJSONArray("Children").put("{UID:");
		// The broken catalogue is handed to MainActivity's handler as message 3 with the JSON text
		// as obj.
		main.mHandler.obtainMessage(3, cut.toString()).sendToTarget();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// progressDialogs also asserts that every dialog counted is closed.
		assertEquals(1, progressDialogs());
		tap(grid(main), 0); // 会计从业
		// A one-element array lets the waiting lambda pass the popup out.
		final PopupWindow[] pop = { null };
		waitFor(() -> (pop[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
		// Three more dialogs, all already closed.
		assertEquals(4, progressDialogs()); // then 加载, 解析, 保存
		ListView left = (ListView) pop[0].getContentView().findViewById(R.id.popleft_listview);
		ListView right = (ListView) pop[0].getContentView().findViewById(R.id.popright_listview);
		// Two rows means no subject is listed twice.
		assertEquals(2, left.getCount()); // each subject saved once
		assertEquals("会计基础", ((MuLu) left.getItemAtPosition(0)).getName());
		// Position 1 on the right is the course KJ102.
		right.performItemClick(null, 1, 1);
		Intent course = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(ShowKaoShiActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("KJ102", ((MuLu) course.getSerializableExtra("mulu")).getCourseUID());

		// the turnplate's 模拟卷 (教师资格) now reads the saved catalogue
		MyTurnplateView plate = (MyTurnplateView) ((LinearLayout) main.findViewById(R.id.centerd)).getChildAt(0);
		// The first point's coordinates are read through reflection; an ACTION_UP there counts as
		// a tap.
		MyTurnplateView.Point p = ((MyTurnplateView.Point[]) ReflectionHelpers.getField(plate, "points"))[0];
		plate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
		// Waits for a popup other than the first one.
		waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != pop[0]);
		pop[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		left = (ListView) pop[0].getContentView().findViewById(R.id.popleft_listview);
		assertEquals("教育学", ((MuLu) left.getItemAtPosition(0)).getName());
		// The count is unchanged, so the second popup loaded nothing and read the saved catalogue.
		assertEquals(4, progressDialogs());

		// a popup given no list opens empty
		new PopwindowUtil2(main).createWindow(main.findViewById(R.id.main_title_layout));
		left = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popleft_listview);
		// With no list given, the left column has no rows.
		assertEquals(0, left.getCount());
	}

	@Test
	public void titleShowsTheLocatedCityAndTheChosenOne() {
		// The located city is taken from this property; it is cleared in finally so other tests
		// are not affected.
		System.setProperty("kst91.location.city", "杭州市");
		MainActivity main;
		try {
			main = open(MainActivity.class, null);
		} finally {
			System.clearProperty("kst91.location.city");
		}
		assertEquals("杭州市", text(main, R.id.main_title_menu));
		main.findViewById(R.id.main_title_menu).performClick();
		IntentForResult started = Shadows.shadowOf(main).getNextStartedActivityForResult();
		// The city picker is started with request code 1.
		assertEquals(1, started.requestCode);
		ChooseCityActivity choose = open(ChooseCityActivity.class, started.intent);
		((ListView) choose.findViewById(R.id.city_list)).performItemClick(null, 1, 1);
		// Choosing a city ends the picker with result code 202.
		assertEquals(202, Shadows.shadowOf(choose).getResultCode());
		Shadows.shadowOf(main).receiveResult(started.intent, 202, Shadows.shadowOf(choose).getResultIntent());
		// Row 1 is 上海, which replaces the located city in the title.
		assertEquals("上海", text(main, R.id.main_title_menu));
	}

	@Test
	public void bottomButtonsOpenTheirTabsOrAskForLoginFirst() throws Exception {
		MainActivity main = open(MainActivity.class, null);
		assertTab(main, R.id.mian_kaoshi, 0, KaoShiActivity.class);
		assertTab(main, R.id.mian_shudian, 2, ShuDianActivity.class);
		assertTab(main, R.id.mian_wode, 4, WoDeActivity.class);
		main.findViewById(R.id.mian_peixun).performClick();
		// Signed out, 培训 and 资讯 open login instead of a tab.
		assertStarted(main, LoginActivity.class);
		main.findViewById(R.id.mian_zixun).performClick();
		assertStarted(main, LoginActivity.class);

		// The rember flag alone is enough for these buttons to count the user as signed in.
		main.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putBoolean("rember", true).commit();
		assertTab(main, R.id.mian_peixun, 1, ShipinActivity.class);
		main.findViewById(R.id.mian_zixun).performClick();
		// Without a chat login, 资讯 opens the chat login screen.
		assertStarted(main, ChatLoginActivity.class);
		// A fresh name avoids colliding with an account made on an earlier run.
		String name = "home" + System.nanoTime();
		EMChatManager.getInstance().createAccountOnServer(name, "pw");
		EMChatManager.getInstance().login(name, "pw");
		try {
			main.findViewById(R.id.mian_zixun).performClick();
			assertStarted(main, ChatMainActivity.class);
		} finally {
			// Clearing currentUser in finally keeps later tests from seeing a chat login.
			ReflectionHelpers.setField(EMChatManager.getInstance(), "currentUser", null);
		}
	}

	@Test
	public void updateCheckSpeaksOnlyOfANewerVersion() throws Exception {
		// the stand-in publishes versionCode 2
		Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		open(MainActivity.class, null);
		// The absence of a dialog cannot be waited for, so the check thread is given a fixed
		// second before idling.
		Thread.sleep(1000);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// An older installed version makes the same check offer the update.
		Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
		open(MainActivity.class, null);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", Shadows.shadowOf(dialog).getTitle().toString());
		assertTrue(Shadows.shadowOf(dialog).getMessage().toString().contains("http://www.exam-portal.example/download/kst91.apk"));
	}

	@Test
	public void tickedCourseModeAndPaperBecomeHomeTilesThatOpenThem() throws Exception {
		MainActivity main = open(MainActivity.class, null);
		tap(grid(main), 6); // 添加
		IntentForResult toZuiAi = Shadows.shadowOf(main).getNextStartedActivityForResult();
		// The 添加 tile starts WoDeZuiAiActivity with request code 3.
		assertEquals(3, toZuiAi.requestCode);
		WoDeZuiAiActivity zuiAi = open(WoDeZuiAiActivity.class, toZuiAi.intent);
		tap(grid(zuiAi), 0); // its 添加: the catalogue is fetched first
		waitFor(() -> Shadows.shadowOf(zuiAi).peekNextStartedActivityForResult() != null);
		IntentForResult toList = Shadows.shadowOf(zuiAi).getNextStartedActivityForResult();
		ListMuLuActivity picker = open(ListMuLuActivity.class, toList.intent);
		ListView right = (ListView) picker.findViewById(R.id.popright_listview);
		MuLu course = (MuLu) right.getItemAtPosition(0);
		assertEquals("KJ101", course.getCourseUID());
		// Clicking the group image ticks the course.
		right.getAdapter().getView(0, null, right).findViewById(R.id.group_img).performClick();

		right.performItemClick(null, 0, 0);
		IntentForResult toModes = Shadows.shadowOf(picker).getNextStartedActivityForResult();
		ShowKaoShiClickActivity modes = open(ShowKaoShiClickActivity.class, toModes.intent);
		((CheckBox) modes.findViewById(R.id.checkBox1)).performClick(); // 模拟考场
		// With the box ticked, the 模拟 button opens the paper list.
		modes.findViewById(R.id.kaoshi_type_moni).performClick();
		IntentForResult toPapers = Shadows.shadowOf(modes).getNextStartedActivityForResult();
		ShiTiListClickActivity papers = open(ShiTiListClickActivity.class, toPapers.intent);
		ListView list = (ListView) papers.findViewById(R.id.shitilistview);
		// More than the two extra rows means at least one paper has loaded.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		Paper paper = (Paper) list.getItemAtPosition(1); // header first
		// Clicking the title ticks the paper.
		list.getAdapter().getView(1, null, list).findViewById(R.id.shitilistitem_title).performClick();

		papers.findViewById(R.id.addtabs_commit).performClick();
		// The result is passed back up the chain in order: papers, then modes, then picker.
		passBack(papers, modes, toPapers);
		passBack(modes, picker, toModes);
		passBack(picker, zuiAi, toList);
		// The course, the mode and the paper were added before the 添加 tile.
		assertEquals(4, grid(zuiAi).getCount());
		zuiAi.onBackPressed();
		// A cancelled result still reloads the home grid from what was saved.
		Shadows.shadowOf(main).receiveResult(toZuiAi.intent, Activity.RESULT_CANCELED, null);

		GridView home = grid(main);
		assertEquals(4, home.getCount());
		tap(home, 0);
		Intent in = assertStarted(main, ShowKaoShiActivity.class);
		assertEquals(course.getUID(), ((MuLu) in.getSerializableExtra("mulu")).getUID());
		tap(home, 1);
		in = assertStarted(main, ShiTiListActivity.class);
		assertEquals("模拟考场", in.getStringExtra("MType"));
		assertTrue(in.getBooleanExtra("isOnline", false));
		assertEquals(course.getUID(), ((MuLu) in.getSerializableExtra("mulu")).getUID());
		tap(home, 2);
		in = assertStarted(main, KaoShiActivity1.class);
		assertEquals(paper.getUID(), ((Paper) in.getSerializableExtra("paper")).getUID());
		assertEquals(paper.getTitle(), in.getStringExtra("title"));

		// the stored catalogue and papers are gone, the tiles stay: a tap on one, here or on the
		// favourites screen, says so and opens nothing
		app.deleteDatabase("kst.database");
		app.deleteDatabase("pagerdb");
		int toasts = ShadowToast.shownToastCount();
		Shadows.shadowOf(main).clearNextStartedActivities();
		Shadows.shadowOf(zuiAi).clearNextStartedActivities();
		for (int i = 0; i < 3; i++) {
			tap(home, i);
			assertNull(Shadows.shadowOf(main).getNextStartedActivity());
			tap(grid(zuiAi), i);
			assertNull(Shadows.shadowOf(zuiAi).getNextStartedActivity());
		}
		// One toast per tap: 3 tiles on 2 screens.
		assertEquals(toasts + 6, ShadowToast.shownToastCount());
		assertEquals("没有查询到数据", ShadowToast.getTextOfLatestToast());

		// two more modes ticked, then one unticked: the boxes share one id, so no tab of the course's modes stays
		ShowKaoShiClickActivity again = open(ShowKaoShiClickActivity.class, toModes.intent);
		again.findViewById(R.id.checkBox3).performClick();
		again.findViewById(R.id.checkBox4).performClick();
		// Ticking checkBox4 twice returns it to unticked.
		again.findViewById(R.id.checkBox4).performClick();
		// Mode tabs are keyed by the muId "ShiTiListActivity" plus the course UID.
		for (Mtab t : new MyShardPUtil(app).getMtab())
			assertFalse(t.getTitle(), ("ShiTiListActivity" + course.getUID()).equals(t.getMuId()));
	}

	@Test
	public void favouriteTileDeleteArmsOnTheFirstTapAndRemovesOnTheNext() {
		// The seven built-in tiles are saved first, so the favourites grid starts with them.
		new MyShardPUtil(app).editShardP(new MakDate(app).getIndexCaidan());
		WoDeZuiAiActivity zuiAi = open(WoDeZuiAiActivity.class, null);
		GridView grid = grid(zuiAi);
		// A long press puts the grid into delete mode.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		tap(grid, 0);
		// The first tap only arms the tile.
		assertEquals(7, grid.getCount());
		tap(grid, 0);
		assertEquals(6, grid.getCount());
		// The tile that came second is now first.
		assertEquals(Cons.YINHANG, new MyShardPUtil(app).getIndexMtab().get(0).getTitle());
	}

	@Test
	public void secondBackWithinTwoSecondsFinishes() {
		MainActivity main = open(MainActivity.class, null);
		// The first press only shows the toast.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// An exit is turned into a SecurityException; the empty checkPermission allows everything
		// else, including restoring the old manager.
		System.setSecurityManager(new SecurityManager() { // the app then ends its process: keep the test's
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException e) {
			// The exit status is 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
			// The static isExit flag is reset, so a later test's first press only warns again.
			ReflectionHelpers.setStaticField(MainActivity.class, "isExit", false);
		}
		assertTrue(main.isFinishing());
	}

	@Test
	public void savedTabsReadBackWhateverTheirTitles() throws Exception {
		List<Mtab> tabs = new MakDate(app).getIndexCaidan(); // 添加 last
		// Commas and braces test that the stored format does not split on them.
		tabs.get(0).setTitle("第一章 总论,{练习}");
		MyShardPUtil shard = new MyShardPUtil(app);
		shard.editShardP(tabs);
		List<Mtab> back = shard.getMtab();
		assertEquals(tabs.size(), back.size());
		for (int i = 0; i < tabs.size(); i++) {
			assertEquals(tabs.get(i).getTitle(), back.get(i).getTitle());
			// muId is read back as a string.
			assertEquals(String.valueOf(tabs.get(i).getMuId()), back.get(i).getMuId());
			assertEquals(tabs.get(i).getMap_id(), back.get(i).getMap_id());
			// Every tab read back is marked as shown.
			assertTrue(back.get(i).isIsshow());
		}
		// The second tab's class name is stored as JSON with class and uid keys.
		JSONObject cls = new JSONObject(back.get(1).getClassName());
		assertEquals("loadFromTab", cls.getString("class"));
		assertEquals("4", cls.getString("uid"));
	}

	@Test
	public void homeFallsBackToTheBuiltInTilesUnlessTwoOrMoreAreSaved() {
		MyShardPUtil shard = new MyShardPUtil(app);
		assertEquals(7, shard.getIndexMtab().size());
		// With nothing saved, getMtab holds only the 添加 tile.
		assertEquals(1, shard.getMtab().size()); // 添加
		shard.editShardP(shard.getMtab());
		// Saving that single tile still falls back to the seven built-ins.
		assertEquals(7, shard.getIndexMtab().size());
		// Entries 5 and 6 of the built-in list, which end with the 添加 tile.
		List<Mtab> two = new ArrayList<Mtab>(new MakDate(app).getIndexCaidan().subList(5, 7));
		shard.editShardP(two);
		assertEquals(2, shard.getIndexMtab().size());
		assertEquals(Cons.ZHAOJIAOKAOSHI, shard.getIndexMtab().get(0).getTitle());
	}

	@Test
	public void catalogueTreeParsesChildrenBeforeTheirParent() throws Exception {
		// The activity is built but not set up, so onCreate does not run; listMuLu is injected
		// through reflection.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
		List<MuLu> list = new ArrayList<MuLu>();
		ReflectionHelpers.setField(main, "listMuLu", list);
		// The child is added before its parent; the root gets the PID passed in, "0".
		assertTrue(main.parseMuLu(new JSONObject("{UID:'a',Name:'A',CourseUID:null,Children:[{UID:'b',Name:'B',CourseUID:'C1',Children:[]}]}"), "0", "0"));
		assertEquals(2, list.size());
		assertEquals("b", list.get(0).getUID());
		assertEquals("a", list.get(0).getPID());
		assertEquals("A", list.get(0).getPNAME());
		assertEquals("false", list.get(0).getHASCHILD());
		assertEquals("true", list.get(1).getHASCHILD());
		assertEquals("0", list.get(1).getPID());
		// A node with no Children fails to parse.
		assertFalse(main.parseMuLu(new JSONObject("{UID:'c',Name:'C'}"), "0", "0"));
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		// A null intent is allowed, so an activity can be built without one.
		if (intent != null) {
			assertEquals(cls.getName(), intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private void assertTab(MainActivity main, int button, int page, Class<?> child) {
		main.findViewById(button).performClick();
		Intent in = assertStarted(main, HomeTabActivity.class);
		// -1 marks a missing page extra.
		assertEquals(page, in.getIntExtra("page", -1));
		HomeTabActivity tabs = open(HomeTabActivity.class, in);
		assertEquals(child, tabs.getLocalActivityManager().getCurrentActivity().getClass());
	}

	private Intent assertStarted(Activity from, Class<?> cls) {
		try {
			waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
		} catch (Exception e) {
			// waitFor's checked Exception is rethrown as an AssertionError, so callers need no
			// throws clause.
			throw new AssertionError(e);
		}
		Intent in = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), in.getComponent().getClassName());
		return in;
	}

	// the child has finished with its result: the caller gets it
	private static void passBack(Activity child, Activity caller, IntentForResult started) {
		// The child must already have finished, so its result is final.
		assertTrue(child.isFinishing());
		Shadows.shadowOf(caller).receiveResult(started.intent, Shadows.shadowOf(child).getResultCode(),
				Shadows.shadowOf(child).getResultIntent());
	}

	private static GridView grid(Activity a) {
		return (GridView) a.findViewById(R.id.mian_gridview);
	}

	private static void tap(GridView grid, int pos) {
		// A row view is built so the click listener gets one; the id is the position.
		grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
	}

	private static String title(AdapterView<?> grid, int pos) {
		return ((Mtab) grid.getItemAtPosition(pos)).getTitle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int progressDialogs() {
		int n = 0;
		// Counts every ProgressDialog ever shown and asserts that each has closed.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog) {
				n++;
				assertFalse(d.isShowing());
			}
		}
		return n;
	}
}
