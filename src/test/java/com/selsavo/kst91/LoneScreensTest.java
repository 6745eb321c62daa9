/*
 * Drives screens that are opened directly by an Intent under Robolectric: each test builds the
 * activity with the extras it reads, or with a user set on Cons.user, then checks shown text, list
 * rows, toasts and the next started Intent. signIn and the @After signOut share the static
 * Cons.user, so a test that needs a user sets it and the reset keeps that user from reaching the
 * next test. The helpers text, row and next read a TextView, render one adapter row, and take the
 * application's next started Intent. Tests whose lists fill later wait for the adapter through
 * AppTest's waitFor before reading rows.
 */
package com.selsavo.kst91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavo.kst91.activitykaoshi.ShowKaoShiActivity;
import com.selsavo.kst91.activitykaoshi.ShowKaoShiListActivity;
import com.selsavo.kst91.activitypeixun.ShowVideoActivity;
import com.selsavo.kst91.activitywode.FanKuiActivity;
import com.selsavo.kst91.activitywode.MyClassRoomActivity;
import com.selsavo.kst91.activitywode.OrderXXActivity;
import com.selsavo.kst91.activitywode.TelRegisterActivity;
import com.selsavo.kst91.activityzixun.ShowZiXunActivity;
import com.selsavo.kst91.activityzixun.ShowZiXunXXActivity;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.stub.StandInServer;
import com.selsavo.kst91.util.Address;
import com.selsavo.kst91.util.Book;
import com.selsavo.kst91.util.MakDate;
import com.selsavo.kst91.util.MyMenu;
import com.selsavo.kst91.util.MyVideo;
import com.selsavo.kst91.util.Order;
import com.selsavo.kst91.util.User;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Screens that no other screen starts, opened by an Intent with the extras they read. */
public class LoneScreensTest extends AppTest {

	/**
	 * Cons.user is static and outlives the activity, so clearing it after each test means a test
	 * that never calls signIn runs with no user.
	 */
	@After
	public void signOut() {
		Cons.user = null;
	}

	/**
	 * Replaces Cons.user with a new User carrying only a name and an id; every other field stays
	 * at its default.
	 */
	static void signIn(String name, String id) {
		Cons.user = new User();
		Cons.user.setUserName(name);
		Cons.user.setUserId(id);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// the text of a list row's view, positions as the ListView counts them
	static String row(ListView l, int pos, int id) {
		// Passing null as convertView makes the adapter build a new row, so the text comes from
		// the adapter's data at pos whether or not the ListView has laid that row out.
		return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(id)).getText().toString();
	}

	static Intent next() {
		// getNextStartedActivity removes the Intent it returns, so each call yields the next one
		// started and a second call does not see it again; it is null when none is left.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void myClassRoomListsOnlyPaidCourses() throws Exception {
		// The order is marked paid before the screen loads, so it must show among the listed
		// courses.
		StandInServer.markPaid("K201503010003");
		signIn("zhangsan", "1001");
		MyClassRoomActivity a;
		synchronized (StandInServer.class) { // pulled down while the courses are on their way
			a = Robolectric.buildActivity(MyClassRoomActivity.class).setup().get();
			pullDown((ListView) a.findViewById(R.id.relorder_listview));
		}
		ListView l = (ListView) a.findViewById(R.id.relorder_listview);
		waitFor(() -> l.getAdapter() != null);
		// Row 0 is rendered with height 0 once the pull-down has ended.
		assertEquals(0, l.getAdapter().getView(0, null, l).getLayoutParams().height); // the refresh is over
		assertTrue(l.getAdapter().getCount() >= 3);
		// The paid order is expected at the second-to-last position: with 5 rows, last is 3.
		int last = l.getAdapter().getCount() - 2;
		assertEquals("K201503010003", row(l, last, R.id.realorder_orderid));
		assertEquals("已完成", row(l, last, R.id.realorder_orderstate));
		// The title bar's back button finishes the screen.
		a.findViewById(R.id.oneself_title_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void orderDetailShowsTheOrderAndItsImage() throws Exception {
		// Order, Address and Book go as one "order" extra; putExtra accepting the Order means it
		// is Serializable or Parcelable.
		Order o = new Order();
		o.setOderId("K201501060001");
		o.setOrderState("0");
		o.setOrderPrice("120.00");
		o.setOrderNum("1");
		Address ad = new Address();
		ad.setUserName("张三");
		ad.setMobilePhone("13800000001");
		ad.setProvince("北京市海淀区学院路1号");
		o.setAddress(ad);
		Book b = new Book();
		b.setBookname("会计基础");
		b.setFreight("0.00");
		o.setBook(b);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 6 by 8 ARGB bitmap compressed to PNG gives real image bytes for the "img" extra, so
		// the check on realorder_img's drawable has an image to find.
		Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderXXActivity.class).putExtra("order", o)
				.putExtra("img", png.toByteArray());
		OrderXXActivity a = Robolectric.buildActivity(OrderXXActivity.class, in).setup().get();
		assertEquals("K201501060001", text(a, R.id.realorder_num));
		assertEquals("120.00", text(a, R.id.realorder_jine));
		assertEquals("会计基础", text(a, R.id.realorder_name));
		assertEquals("张三", text(a, R.id.user_name));
		assertEquals("北京市海淀区学院路1号", text(a, R.id.address));
		assertNotNull(((ImageView) a.findViewById(R.id.realorder_img)).getDrawable());
	}

	@Test
	public void feedbackShowsTheMessageThenTheReply() throws Exception {
		FanKuiActivity a = Robolectric.buildActivity(FanKuiActivity.class).setup().get();
		ListView l = (ListView) a.findViewById(R.id.fankui_listview);
		// Sending with the input empty shows the prompt toast and sets no adapter on the list.
		a.findViewById(R.id.fankui_send).performClick();
		assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
		assertNull(l.getAdapter());
		((EditText) a.findViewById(R.id.fankui_input)).setText("做题时闪退");
		a.findViewById(R.id.fankui_send).performClick();
		assertEquals("做题时闪退", row(l, 0, R.id.fankui_tv));
		// Runs the tasks queued on the main looper, so work the send posted is handled before the
		// reply is awaited.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		awaitReply(); // the reply's thread is done, its message not yet run: the list is told of each row it shows
		assertEquals(l.getAdapter().getCount(), l.getCount());
		// The reply arrives as row 1, after the user's own message at row 0.
		waitFor(() -> l.getAdapter().getCount() == 2);
		assertEquals("谢谢您对本软件缺陷的反馈，您的反馈已收到", row(l, 1, R.id.fankui_tv));
	}

	@Test
	public void phoneRegisterRefusesBadNumbersAndChecksTheCode() {
		TelRegisterActivity a = Robolectric.buildActivity(TelRegisterActivity.class).setup().get();
		EditText tel = (EditText) a.findViewById(R.id.telregister_telet), code = (EditText) a.findViewById(R.id.telregister_yanzhenget);
		// Three numbers to refuse: ten digits, eleven digits starting with 2, and eleven
		// characters ending in a letter; each is the assert's message, so a failure names it.
		for (String bad : new String[] { "1380000000", "23800000001", "1380000000a" }) {
			tel.setText(bad);
			a.findViewById(R.id.telregister_huoqu).performClick();
			assertEquals(bad, "请输入正确手机号", ShadowToast.getTextOfLatestToast());
		}
		// Clearing the toast record lets the null check below prove the valid number showed no
		// toast at all.
		ShadowToast.reset();
		tel.setText("13800000001");
		a.findViewById(R.id.telregister_huoqu).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		// A wrong code gives the error toast; the test then expects 111111 to register.
		code.setText("123456");
		a.findViewById(R.id.telregister_commit).performClick();
		assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
		code.setText("111111");
		a.findViewById(R.id.telregister_commit).performClick();
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsOfAClassOpenTheItemsPage() throws Exception {
		// Only a class id of 1 is sent; the news list fills later, hence the wait for the adapter.
		MyMenu m = new MyMenu();
		m.setClassid("1");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShowZiXunActivity.class).putExtra("MyMenu", m);
		ShowZiXunActivity a = Robolectric.buildActivity(ShowZiXunActivity.class, in).setup().get();
		ListView l = (ListView) a.findViewById(R.id.showzixun_list);
		waitFor(() -> l.getAdapter() != null);
		assertEquals(3, l.getAdapter().getCount());
		assertEquals("会计从业资格无纸化考试说明", row(l, 1, R.id.listitem4_text));
		// performItemClick with position 1 and id 1 runs the list's item listener as a tap on the
		// second row; the Intent it starts is then built into the detail page, which must show the
		// row's title and load the news page.
		l.performItemClick(null, 1, 1);
		Intent xx = next();
		assertEquals(ShowZiXunXXActivity.class.getName(), xx.getComponent().getClassName());
		ShowZiXunXXActivity page = Robolectric.buildActivity(ShowZiXunXXActivity.class, xx).setup().get();
		assertEquals("会计从业资格无纸化考试说明", text(page, R.id.showzixunxx_title_tv));
		assertEquals("http://www.news-portal.example/Mo_NewContent.aspx?NewsID=102",
				Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void videoCourseShowsItsDetails() {
		// Only the four fields the screen shows are set; the extra key is "MyMenu" though the
		// value is a MyVideo.
		MyVideo v = new MyVideo();
		v.setClassName("会计基础精讲班");
		v.setDescription("全部章节视频");
		v.setGradeName("会计从业");
		v.setDiscount("120");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShowVideoActivity.class).putExtra("MyMenu", v);
		ShowVideoActivity a = Robolectric.buildActivity(ShowVideoActivity.class, in).setup().get();
		assertEquals("会计基础精讲班", text(a, R.id.video_name));
		assertEquals("全部章节视频", text(a, R.id.video_description));
		assertEquals("会计从业", text(a, R.id.video_grade));
		assertEquals("120", text(a, R.id.video_price));
	}

	@Test
	public void subjectListHandsItsTitleOnAsTitleNotMulu() {
		// The subject is entry 1 of MakDate's getKeMuText list; the list screen is read right
		// after setup with no wait, so its four rows are there once it is set up.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShowKaoShiListActivity.class)
				.putExtra("kemu", new MakDate(RuntimeEnvironment.getApplication()).getKeMuText().getKemus().get(1));
		ShowKaoShiListActivity a = Robolectric.buildActivity(ShowKaoShiListActivity.class, in).setup().get();
		ListView l = (ListView) a.findViewById(R.id.showzixun_list);
		assertEquals(4, l.getAdapter().getCount());
		assertEquals("初级会计职称", row(l, 1, R.id.listitem4_text));
		l.performItemClick(null, 1, 1);
		Intent next = next();
		assertEquals(ShowKaoShiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("初级会计职称", next.getStringExtra("title"));
		// as written: ShowKaoShiActivity reads "mulu", which this screen does not send
		assertFalse(next.hasExtra("mulu"));
		// The exam screen is built from this very Intent to check its title view.
		assertEquals("", text(Robolectric.buildActivity(ShowKaoShiActivity.class, next).setup().get(), R.id.kaoshi_title_tv));
	}
}
