/*
 * Drives the exam flow through real activities: the 考试 tab inside HomeTabActivity, its course
 * popup, ShowKaoShiActivity and the ShiTiListActivity paper list for each mode. It continues
 * through the KaoShiActivity1 exam pager with its answer card, grading in KaoShiDaAnActivity and
 * review in JieXiActivity. Each screen is built from the Intent the previous one started, read
 * after the main looper is idled, so the helpers chain in order: course, show, list, exam. Private
 * fields such as popwindow, dialog, lists and popupWindow are reached by reflection. Two tests
 * check grading and PaperDao paging directly, without the tab.
 */
package com.selsavo.kst91.activitykaoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsavo.kst91.AppTest;
import com.selsavo.kst91.HomeTabActivity;
import com.selsavo.kst91.R;
import com.selsavo.kst91.datebase.PaperDao;
import com.selsavo.kst91.stub.StandInServer;
import com.selsavo.kst91.thread.RootFileMuLuThread;
import com.selsavo.kst91.util.BodyType;
import com.selsavo.kst91.util.MuLu;
import com.selsavo.kst91.util.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Exams and question banks: the 考试 tab to a course, its papers, the exam, grading and analysis. */
public class KaoShiTest extends AppTest {

	/**
	 * Set by course() or by a test that builds the tab itself; saving() and right() read them, so
	 * they fail if called before either.
	 */
	HomeTabActivity home;
	KaoShiActivity tab;

	// 考试 tab -> 会计从业 -> popup -> first course: the Intent that opens ShowKaoShiActivity
	Intent course() throws Exception {
		// The page extra 0 selects the 考试 tab, whose activity is then taken from the local
		// activity manager.
		home = Robolectric.buildActivity(HomeTabActivity.class, new Intent().putExtra("page", 0)).setup().get();
		tab = (KaoShiActivity) home.getLocalActivityManager().getCurrentActivity();
		final ListView kinds = (ListView) tab.findViewById(R.id.kaoshi_list);
		// The list's adapter arrives after an asynchronous load, so waitFor polls for it; rows
		// exist as children only after layout.
		waitFor(() -> kinds.getAdapter() != null);
		layout(kinds);
		kinds.performItemClick(kinds.getChildAt(0), 0, 0);
		// The popup is built only after the tap's catalogue fetch and save, so the field stays
		// null until then.
		waitFor(() -> ReflectionHelpers.getField(tab, "popwindow") != null);
		// Tapping position 0 of the popup's right-hand course list starts ShowKaoShiActivity, and
		// that Intent is returned.
		right().performItemClick(null, 0, 0);
		return Shadows.shadowOf(tab).getNextStartedActivity();
	}

	ProgressDialog saving() {
		return ReflectionHelpers.getField(tab, "dialog");
	}

	ListView right() {
		// Two levels of reflection: the tab's popwindow object, then its rightlistview field.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(tab, "popwindow"), "rightlistview");
	}

	ShowKaoShiActivity show() throws Exception {
		return Robolectric.buildActivity(ShowKaoShiActivity.class, course()).setup().get();
	}

	ShiTiListActivity list(Activity show, int mode) throws Exception {
		// mode is a button id on ShowKaoShiActivity, and clicking it starts the paper list for
		// that mode.
		show.findViewById(mode).performClick();
		ShiTiListActivity sl = Robolectric.buildActivity(ShiTiListActivity.class, next(show)).setup().get();
		final ListView x = (ListView) sl.findViewById(R.id.shitilistview);
		// More than two rows means at least one paper besides the header and footer.
		waitFor(() -> x.getAdapter() != null && x.getCount() > 2);
		layout(x);
		return sl;
	}

	// taps the list's first paper (row 1, under the header)
	KaoShiActivity1 exam(ShiTiListActivity sl) throws Exception {
		ListView x = (ListView) sl.findViewById(R.id.shitilistview);
		// Position 1 skips the header row at 0.
		x.performItemClick(x.getChildAt(1), 1, 0);
		return open(next(sl));
	}

	KaoShiActivity1 open(Intent in) throws Exception {
		final KaoShiActivity1 k = Robolectric.buildActivity(KaoShiActivity1.class, in).setup().get();
		// The pager's adapter is set once questions load; a paper that finishes instead must also
		// end the wait, or it would run until it times out.
		waitFor(() -> pager(k).getAdapter() != null || k.isFinishing());
		return k;
	}

	static ViewPager pager(Activity a) {
		// JieXiActivity keeps its pager under its own id; the exam screens use viewpager.
		return (ViewPager) a.findViewById(a instanceof JieXiActivity ? R.id.jiexi_viewpager : R.id.viewpager);
	}

	static List<View> pages(Activity a) {
		// lists holds the page views the pager shows, one per question in order.
		return ReflectionHelpers.getField(a, "lists");
	}

	static ViewGroup answers(View page) {
		return (ViewGroup) page.findViewById(R.id.answerslayout);
	}

	// opens the answer card and returns its grid
	static GridView card(KaoShiActivity1 k) {
		k.findViewById(R.id.center_now).performClick();
		// The card popup is kept in the popupWindow field and must be showing after the center_now
		// click.
		PopupWindow card = ReflectionHelpers.getField(k, "popupWindow");
		assertTrue(card.isShowing());
		return (GridView) card.getContentView().findViewById(R.id.data_gridview);
	}

	static Intent next(Activity a) {
		// Starting an activity may be posted to the looper, so idling first makes sure the Intent
		// has been recorded.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return Shadows.shadowOf(a).getNextStartedActivity();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * One 720x1280 size everywhere makes rows exist as children for getChildAt and
	 * performItemClick.
	 */
	static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 720, 1280);
	}

	@Test
	public void kaoShiTabShowsSixKindsAndATapOpensTheCoursePopup() throws Exception {
		Intent in = course();
		ListView kinds = (ListView) tab.findViewById(R.id.kaoshi_list);
		String[] titles = { "会计从业", "银行从业", "证券从业", "教师资格", "专升本", "招教考试" };
		int[] icons = { R.drawable.kaoshi_kuaiji, R.drawable.kaoshi_yinhang, R.drawable.kaoshi_zhengquan,
				R.drawable.kaoshi_jiaoshi, R.drawable.kaoshi_zhuanshengben, R.drawable.kaoshi_zhaojiao };
		// After layout all six kinds fit on screen, so the child count equals the item count.
		assertEquals(6, kinds.getChildCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(titles[i], text(kinds.getChildAt(i), R.id.listitem4_text));
			ImageView img = (ImageView) kinds.getChildAt(i).findViewById(R.id.listitem4_img1);
			// getCreatedFromResId tells which drawable resource the icon was made from.
			assertEquals(icons[i], Shadows.shadowOf(img.getDrawable()).getCreatedFromResId());
		}
		// the catalogue was fetched and saved on the tap; the popup shows 会计从业's subjects and courses
		PopupWindow pw = ReflectionHelpers.getField(ReflectionHelpers.getField(tab, "popwindow"), "pw");
		assertTrue(pw.isShowing());
		assertEquals("会计基础精讲", ((MuLu) right().getAdapter().getItem(0)).getName());
		assertEquals(ShowKaoShiActivity.class.getName(), in.getComponent().getClassName());
		// The Intent carries the course as a serializable MuLu under the key mulu.
		assertEquals("KJ101", ((MuLu) in.getSerializableExtra("mulu")).getCourseUID());
		// The title's menu button finishes the whole HomeTabActivity, not just the tab.
		tab.findViewById(R.id.zixun2_title_menu).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void catalogueThatCannotBeReadClosesItsDialogAndATapTriesAgain() throws Exception {
		home = Robolectric.buildActivity(HomeTabActivity.class, new Intent().putExtra("page", 0)).setup().get();
		tab = (KaoShiActivity) home.getLocalActivityManager().getCurrentActivity();
		final ListView kinds = (ListView) tab.findViewById(R.id.kaoshi_list);
		waitFor(() -> kinds.getAdapter() != null);
		layout(kinds);
		// a downloaded catalogue whose last node is cut off fails to parse
		JSONArray cut = new JSONArray(new RootFileMuLuThread(null, "mulu_20150301.json").getRootJson());
		cut.getJSONObject(0).getJSONArray("Children").put("{UID:");
		// what 3 is the message RootFileMuLuThread sends with catalogue JSON, so the tab's handler
		// runs its normal parse on the broken text.
		tab.mHandler.obtainMessage(3, cut.toString()).sendToTarget();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// The failure path must both dismiss the progress dialog and toast the failure.
		assertFalse(saving().isShowing());
		assertEquals("获取网络数据失败", ShadowToast.getTextOfLatestToast());
		// The retry tap fetches the whole catalogue again and, this time, parses and saves it.
		kinds.performItemClick(kinds.getChildAt(0), 0, 0);
		waitFor(() -> ReflectionHelpers.getField(tab, "popwindow") != null);
		ListView left = ReflectionHelpers.getField(ReflectionHelpers.getField(tab, "popwindow"), "leftlistview");
		assertEquals(2, left.getAdapter().getCount()); // each subject saved once
		assertEquals("会计基础精讲", ((MuLu) right().getAdapter().getItem(0)).getName());
	}

	@Test
	public void notActivatedCourseOffersActivationWhichIsRefused() throws Exception {
		ShowKaoShiActivity show = show();
		assertEquals("会计基础精讲", text(show, R.id.kaoshi_title_tv));
		// With no activation recorded, the course shows the 30-question notice and opens an
		// activation dialog.
		assertEquals("(未激活只能看30道题)", text(show, R.id.kaoshi_activate_tv));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent in = next(show);
		// The positive button starts ActivationActivity, passing the course's UID under CourseUID.
		assertEquals("KJ101", in.getStringExtra("CourseUID"));
		ActivationActivity act = Robolectric.buildActivity(ActivationActivity.class, in).setup().get();
		assertEquals("会计基础精讲", text(act, R.id.activation_name));
		// an empty code is sent: the licence check refuses it and nothing is marked activated
		((ViewGroup) act.findViewById(R.id.activation_code).getParent()).getChildAt(2).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		// The empty default shows the activate preference was never written.
		assertEquals("", act.getSharedPreferences("login_info", Context.MODE_PRIVATE).getString("activate", ""));
	}

	@Test
	public void eachModeListsItsPapersAndATapOpensThePaper() throws Exception {
		ShowKaoShiActivity show = show();
		int[] modes = { R.id.kaoshi_type_moni, R.id.kaoshi_type_onlin, R.id.kaoshi_type_lianxi, R.id.kaoshi_type_zhenti };
		String[] titles = { "会计基础模拟试卷（一）", "会计基础在线考试（一）", "第一章 总论", "2014年会计基础真题（节选）" };
		String[] counts = { "33", "5", "3", "3" };
		ShiTiListActivity sl = null;
		// One list activity per mode, each started from the same ShowKaoShiActivity.
		for (int i = 0; i < 4; i++) {
			sl = list(show, modes[i]);
			ListView x = (ListView) sl.findViewById(R.id.shitilistview);
			assertEquals(3, x.getCount()); // header, the one paper, footer
			assertEquals(titles[i], text(x.getChildAt(1), R.id.shitilistitem_title));
			assertEquals(counts[i], text(x.getChildAt(1), R.id.shiti_total_num));
			assertEquals("0", text(x.getChildAt(1), R.id.shiti_has_num));
			x.performItemClick(x.getChildAt(1), 1, 0);
			Intent in = next(sl);
			assertEquals(titles[i], ((Paper) in.getSerializableExtra("paper")).getTitle());
			// Only the first two modes, moni and onlin, open their paper with isOnline true.
			assertEquals(i < 2, in.getBooleanExtra("isOnline", false));
		}
		// Loading the 历年真题 list saved its one paper under KJ101, so PaperDao finds it.
		assertEquals(1, new PaperDao(sl).query("KJ101", "历年真题", 1, 10).size());
		// pull down and let go: the page is read again
		final ListView x = (ListView) sl.findViewById(R.id.shitilistview);
		// The events go straight to onTouchEvent without dispatch and make a 400 px drag down.
		x.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		x.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 500, 0));
		x.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 500, 0));
		// Right after the release the adapter holds only the header and footer, until the page is
		// read again.
		assertEquals(2, x.getAdapter().getCount()); // the list emptied
		waitFor(() -> x.getAdapter().getCount() == 3);
		// more: none locally, none from the server
		layout(x);
		// The footer is the last child after layout; clicking it asks for the next page.
		x.getChildAt(x.getChildCount() - 1).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(3, x.getAdapter().getCount());
	}

	@Test
	public void onlineExamIsAnsweredSubmittedGradedAndExplained() throws Exception {
		// The 在线考试 paper has five questions, one per type, in order: single, multiple, true/false,
		// fill-in and short answer.
		KaoShiActivity1 k = exam(list(show(), R.id.kaoshi_type_onlin));
		List<View> pages = pages(k);
		assertEquals(5, pager(k).getAdapter().getCount());
		assertEquals(View.VISIBLE, k.findViewById(R.id.kaoshi1_setup).getVisibility());
		// The show-answer button is hidden when the paper is an exam.
		assertEquals(View.GONE, pages.get(0).findViewById(R.id.sing_chakanbt).getVisibility());
		// single (A): A; multiple (ABD): A, B; true/false (T): F; fill-in (平行): "平 行"
		((RadioGroup) answers(pages.get(0)).getChildAt(0)).getChildAt(0).performClick();
		k.findViewById(R.id.next_now).performClick();
		answers(pages.get(1)).getChildAt(0).performClick();
		answers(pages.get(1)).getChildAt(1).performClick();
		k.findViewById(R.id.next_now).performClick();
		((RadioGroup) answers(pages.get(2)).getChildAt(0)).getChildAt(1).performClick();
		k.findViewById(R.id.next_now).performClick();
		((EditText) pages.get(3).findViewById(R.id.edittext)).setText("平 行");
		// pre_now steps back one page, from the fill-in at 3 to 2.
		k.findViewById(R.id.pre_now).performClick();
		assertEquals(2, pager(k).getCurrentItem());
		// the card: to the first question and back to the fill-in, which keeps one field and its text
		card(k).performItemClick(null, 0, 0);
		assertEquals(0, pager(k).getCurrentItem());
		GridView grid = card(k);
		assertEquals(5, grid.getCount());
		grid.performItemClick(null, 3, 3);
		ViewGroup blank = (ViewGroup) answers(pages.get(3)).getChildAt(0);
		assertEquals(2, blank.getChildCount());
		assertEquals("平 行", ((EditText) blank.getChildAt(1)).getText().toString());
		// kaoshi1_setup submits the answers and starts KaoShiDaAnActivity with them.
		k.findViewById(R.id.kaoshi1_setup).performClick();
		KaoShiDaAnActivity d = Robolectric.buildActivity(KaoShiDaAnActivity.class, next(k)).setup().get();
		// right: single, fill-in, short answer, 2 points each
		assertEquals("答对3/共5道题", text(d, R.id.daan_totalnum));
		assertEquals("6.0", text(d, R.id.daan_duinum));
		d.findViewById(R.id.daan_look_rong).performClick();
		// daan_look_rong opens only the wrong questions, here the multiple choice and the
		// true/false.
		JieXiActivity wrong = Robolectric.buildActivity(JieXiActivity.class, next(d)).setup().get();
		assertEquals(2, pager(wrong).getAdapter().getCount());
		View multi = pages(wrong).get(0), tf = pages(wrong).get(1);
		assertEquals("ABD", text(multi, R.id.jiexi_rightans));
		// jiexi_rightans shows the key and jjiexi_rightans the user's answer; a multiple answer
		// prints as a list.
		assertEquals("[A, B]", text(multi, R.id.jjiexi_rightans));
		assertEquals("预付账款是资产。", text(multi, R.id.jiexi_miaoshu));
		assertEquals("T", text(tf, R.id.jiexi_rightans));
		assertEquals("F", text(tf, R.id.jjiexi_rightans));
		assertEquals("会计科目的定义。", text(tf, R.id.jiexi_miaoshu));
		d.findViewById(R.id.daan_look_all).performClick();
		JieXiActivity all = Robolectric.buildActivity(JieXiActivity.class, next(d)).setup().get();
		assertEquals(5, pager(all).getAdapter().getCount());
		// The full review keeps the user's fill-in text with its space.
		assertEquals("平 行", text(pages(all).get(3), R.id.jjiexi_rightans));
	}

	@Test
	public void practiceShowsEachAnswerAndHasNoSubmit() throws Exception {
		KaoShiActivity1 k = exam(list(show(), R.id.kaoshi_type_lianxi));
		// In practice mode the submit button is gone.
		assertEquals(View.GONE, k.findViewById(R.id.kaoshi1_setup).getVisibility());
		String[] right = { "A", "T", "合法" };
		String[] analyses = { "我国以公历年度为会计年度。", "货币计量假设。", "会计监督职能。" };
		for (int i = 0; i < 3; i++) {
			View page = pages(k).get(i);
			assertEquals(View.GONE, page.findViewById(R.id.single_chakanlayout).getVisibility());
			// Each page's show-answer button reveals the key and the analysis that were hidden
			// until then.
			page.findViewById(R.id.sing_chakanbt).performClick();
			assertEquals(View.VISIBLE, page.findViewById(R.id.single_chakanlayout).getVisibility());
			assertEquals(right[i], text(page, R.id.single_rightanswer));
			assertEquals(analyses[i], text(page, R.id.single_answercount));
		}
		card(k);
		PopupWindow card = ReflectionHelpers.getField(k, "popupWindow");
		// The card's commit button is hidden in practice mode too.
		assertEquals(View.GONE, card.getContentView().findViewById(R.id.datika_commit).getVisibility());
	}

	@Test
	public void secondVisitReadsTheSavedQuestionsWithoutTheServerAndClosesWhenThereAreNone() throws Exception {
		KaoShiActivity1 first = exam(list(show(), R.id.kaoshi_type_onlin));
		// The first open saved the paper's parts in paperpart under its UID.
		assertTrue(new PaperDao(first).tabIsExist("paperpart", "P-KJ101-2"));
		// With the proxy port at 1, every request fails; the finally block calls
		// StandInServer.start() so later tests can reach the server again.
		System.setProperty("http.proxyPort", "1"); // the server out of reach
		try {
			// The same Intent reopens the paper, which now has to build its pages from the
			// database.
			KaoShiActivity1 k = open(first.getIntent());
			assertFalse(k.isFinishing());
			assertEquals(5, pager(k).getAdapter().getCount());
			assertTrue(text(pages(k).get(0), R.id.question).startsWith("1. 企业一定期间的收入减去费用后的净额是"));
			// its parts saved but its questions not (their fetch failed): the paper closes and says so
			k.openOrCreateDatabase("pagerdb", Context.MODE_PRIVATE, null).delete("qstn", null, null);
			assertTrue(open(first.getIntent()).isFinishing());
			assertEquals("请求数据时异常", ShadowToast.getTextOfLatestToast());
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void withoutActivationAnExamShowsAtMost30Questions() throws Exception {
		KaoShiActivity1 k = exam(list(show(), R.id.kaoshi_type_moni));
		// The database holds all 33 questions, but both the pager and the card stop at 30.
		assertEquals(33, new PaperDao(k).queryFromQstn("P-KJ101-1").size());
		assertEquals(30, pager(k).getAdapter().getCount());
		assertEquals(30, card(k).getCount());
	}

	/**
	 * The key is answer, a single given answer goes in manswer and several go in manswers, which
	 * is null when none are given. The question text joins the fields so each built question is
	 * unique and can be found in the wrong list. Each question scores 2 when right and 1 when
	 * wrong.
	 */
	static BodyType q(String type, String answer, String given, String... givenMany) {
		BodyType b = new BodyType();
		b.setType(type);
		b.setAnswer(answer);
		b.setManswer(given);
		b.setManswers(givenMany.length == 0 ? null : new ArrayList<String>(Arrays.asList(givenMany)));
		b.setQuestion(type + answer + given + givenMany.length);
		b.setScoreCorrect(2);
		b.setScoreError(1);
		return b;
	}

	@Test
	public void gradingOfEachQuestionType() throws Exception {
		ArrayList<BodyType> l = new ArrayList<BodyType>(Arrays.asList(
				q("1", "A", "A"), q("1", "A", "B"), q("1", "A", null), // single: right, wrong, empty
				q("2", "ABD", null, "D", "B", "A"), q("2", "ABD", null, "A", "B"), q("2", "ABD", null), // multiple: right, partly, empty
				q("3", "T", "T"), q("3", "T", "F"), // true/false
				q("4", "所有者权益", " 所有者 权益"), q("4", "平行", null), // fill-in: spaces ignored, empty
				q("5", "要点", " "))); // short answer counts as right
		KaoShiDaAnActivity d = Robolectric.buildActivity(KaoShiDaAnActivity.class,
				new Intent().putExtra("bodys", l)).setup().get();
		// Right are indexes 0, 3, 6, 8 and 10: the multiple answer D, B, A matches ABD in any
		// order, and a blank short answer counts.
		assertEquals("答对5/共11道题", text(d, R.id.daan_totalnum));
		assertEquals("4.0", text(d, R.id.daan_duinum)); // 5 x 2 - 6 x 1
		d.findViewById(R.id.daan_look_rong).performClick();
		List<String> wrong = new ArrayList<String>();
		// The wrong-list Intent must hold exactly the six wrong questions, in their original
		// order.
		for (Object b : (List<?>) next(d).getSerializableExtra("bodys"))
			wrong.add(((BodyType) b).getQuestion());
		assertEquals(Arrays.asList(l.get(1).getQuestion(), l.get(2).getQuestion(), l.get(4).getQuestion(),
				l.get(5).getQuestion(), l.get(7).getQuestion(), l.get(9).getQuestion()), wrong);
	}

	/**
	 * The title is set to the UID so query results can be checked by title.
	 */
	static Paper paper(String uid, String course, String mode) {
		Paper p = new Paper();
		p.setUID(uid);
		p.setCourseUID(course);
		p.setType(mode);
		p.setTitle(uid);
		return p;
	}

	@Test
	public void paperDaoSavesPapersAndPagesThemByCourseAndMode() {
		PaperDao dao = new PaperDao(RuntimeEnvironment.getApplication());
		// Twelve papers in one course and mode make a full page of 10 and a second page of two.
		for (int i = 1; i <= 12; i++)
			dao.insert(paper("A" + i, "KJ101", "章节练习"));
		dao.insert(paper("B1", "KJ101", "历年真题"));
		dao.insert(paper("C1", "KJ102", "章节练习"));
		dao.insert(paper("A1", "KJ102", "历年真题")); // the same UID again: kept as first saved
		// The four-argument tabIsExist is true for a course and mode with saved papers and false
		// for one without.
		assertTrue(dao.tabIsExist("paper", "章节练习", "KJ101", "CourseUID"));
		assertFalse(dao.tabIsExist("paper", "模拟考场", "KJ101", "CourseUID"));
		assertEquals(10, dao.query("KJ101", "章节练习", 1, 10).size());
		List<Paper> page2 = dao.query("KJ101", "章节练习", 2, 10);
		// Page 2 starts at the 11th saved paper, so the order follows insertion.
		assertEquals(Arrays.asList("A11", "A12"), Arrays.asList(page2.get(0).getTitle(), page2.get(1).getTitle()));
		assertEquals(0, dao.query("KJ101", "章节练习", 3, 10).size());
		assertEquals("B1", dao.query("KJ101", "历年真题", 1, 10).get(0).getUID());
		assertEquals("C1", dao.query("KJ102", "章节练习", 1, 10).get(0).getUID());
		// The second A1, saved under KJ102 and 历年真题, was dropped, so this query is empty.
		assertEquals(0, dao.query("KJ102", "历年真题", 1, 10).size());
	}
}
