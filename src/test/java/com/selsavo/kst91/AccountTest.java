/*
 * Drives the account screens through Robolectric the way a user does: it builds each activity from
 * the Intent the previous screen started, types into fields, clicks views, and reads toasts,
 * dialogs and list rows. Sign-in state lives in the statics Cons.user and Cons.address, which are
 * reset before every test. Server work runs on the app's own threads, so each step waits with
 * waitFor until a toast, a finishing activity or a closed progress dialog shows the reply has
 * arrived. The signIn, orders and serials helpers chain these steps to reach a signed-in screen or
 * a loaded list.
 */
package com.selsavo.kst91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.selsavo.kst91.activitykaoshi.ActivationActivity;
import com.selsavo.kst91.activitywode.ChangeOnesefActivity;
import com.selsavo.kst91.activitywode.ChangePwdActivity;
import com.selsavo.kst91.activitywode.ChangeRelationActivity;
import com.selsavo.kst91.activitywode.EmailRegisterActivity;
import com.selsavo.kst91.activitywode.ForgetPasActivity;
import com.selsavo.kst91.activitywode.LoginActivity;
import com.selsavo.kst91.activitywode.MyActivationActivity;
import com.selsavo.kst91.activitywode.MyOderActivity;
import com.selsavo.kst91.activitywode.OrderXXActivity;
import com.selsavo.kst91.activitywode.RealOrderActivity;
import com.selsavo.kst91.activitywode.RegisterActivity;
import com.selsavo.kst91.activitywode.RegisterThread;
import com.selsavo.kst91.activitywode.ShowUserActivity;
import com.selsavo.kst91.activitywode.VirtualOrderActivity;
import com.selsavo.kst91.activitywode.WoDeActivity;
import com.selsavo.kst91.activitywode.YuYueActivity;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.stub.StandInServer;
import com.selsavo.kst91.util.OrderBook;
import com.selsavo.kst91.util.User;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sign-in, register, forgotten password, WoDeActivity's buttons, orders and serials. */
public class AccountTest extends AppTest {

	/**
	 * Set by orders() and ordersPageByTen; list() reads it to reach the current order tab's
	 * activity.
	 */
	MyOderActivity myOrders;

	@Before
	public void signedOut() {
		// These statics outlive a single test in the same JVM, so a sign-in from an earlier test
		// would otherwise leak into this one.
		Cons.user = null;
		Cons.address = null;
	}

	@Test
	public void signInFromMainShowsTheNameAndRemembers() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.mian_wode);
		HomeTabActivity home = open(HomeTabActivity.class);
		// The hosted tab activity is created inside HomeTabActivity's own LocalActivityManager,
		// not started through an Intent.
		WoDeActivity wode = (WoDeActivity) home.getLocalActivityManager().getCurrentActivity();
		assertEquals("点此登录", text(wode, R.id.wode_login));
		click(wode, R.id.wode_login);
		// The request Intent is kept so LoginActivity's result can be routed back to wode below.
		Intent req = next(LoginActivity.class);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, req).setup().get();
		// Ticking remember-password is what makes the later LoginActivity come up prefilled.
		click(login, R.id.wode_rember_pwd);
		signIn(login, "zhangsan", "123456");
		// Separately built activities are not linked, so the login result is handed to
		// WoDeActivity by hand.
		Shadows.shadowOf(wode).receiveResult(req, Shadows.shadowOf(login).getResultCode(),
				Shadows.shadowOf(login).getResultIntent());
		assertEquals("zhangsan", text(wode, R.id.wode_login));
		// signed out again, the next LoginActivity is prefilled
		Cons.user = null;
		click(wode, R.id.wode_yuyue);
		LoginActivity again = open(LoginActivity.class);
		assertEquals("zhangsan", text(again, R.id.wode_idedit));
		assertEquals("123456", text(again, R.id.wode_passwordedit));
	}

	@Test
	public void loginRefusesEmptyFieldsOnTheSpot() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.wode_loginbutton);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.wode_idedit, "zhangsan");
		click(login, R.id.wode_loginbutton);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// No dialog at all means both refusals happened before any request went out.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerANewNameSignsIn() throws Exception {
		click(wode(), R.id.wode_login);
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.wode_registertv);
		RegisterActivity reg = open(RegisterActivity.class);
		EmailRegisterActivity email = (EmailRegisterActivity) reg.getLocalActivityManager().getCurrentActivity();
		// nanoTime makes the name new on every run, so registration is never refused as taken.
		String name = "reg" + System.nanoTime();
		fillRegister(email, name, "abc123", "abc123");
		waitFor(() -> email.isFinishing()); // on a phone the tab's finish closes RegisterActivity too
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// A successful registration also leaves the new user signed in.
		assertEquals(name, Cons.user.getUserName());
	}

	@Test
	public void registerRefusesAnExistingNameAndTwoPasswords() throws Exception {
		EmailRegisterActivity email = Robolectric.buildActivity(EmailRegisterActivity.class).setup().get();
		fillRegister(email, "zhangsan", "abc123", "abc123");
		// The taken-name check is answered by the server, so the test polls for the toast text.
		waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		fillRegister(email, "reg" + System.nanoTime(), "abc123", "abc124");
		// No wait is needed: mismatched passwords are refused on the spot, before any request.
		assertEquals("确认密码不一致", ShadowToast.getTextOfLatestToast());
		// Neither attempt signed anyone in.
		assertNull(Cons.user);
		// the server's own rule, as RegisterThread reports it
		assertEquals("两次输入的密码不一致", register("reg" + System.nanoTime(), "abc123", "abc124").get("data"));
	}

	@Test
	public void forgottenPasswordTellsPhoneFromEmail() {
		click(wode(), R.id.wode_login);
		click(open(LoginActivity.class), R.id.wode_forgettv);
		ForgetPasActivity forget = open(ForgetPasActivity.class);
		// Eleven digits count as a phone number and ten are refused; an address with nothing after
		// the @ is refused as well.
		String[][] cases = { { "13800000001", "您输入的是电话号码" }, { "zhangsan@mail.example", "您输入的是邮箱" },
				{ "1380000000", "请输入正确的电话号码" }, { "zhangsan@", "请输入正确的邮箱/电话号码" } };
		for (String[] c : cases) {
			type(forget, R.id.forget_telet, c[0]);
			click(forget, R.id.forget_commit);
			// c[0] is the failure message, so a failing case is named by its input.
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void signedOutEveryButtonOpensLoginFirst() {
		WoDeActivity wode = wode();
		for (int id : new int[] { R.id.wode_login, R.id.huiyuanxinxi, R.id.lianxixinxi, R.id.xiugaimima, R.id.wode_yuyue,
				R.id.wode_dingdan, R.id.wode_sn }) {
			// next() removes the started Intent, so each pass checks only the Intent started by
			// its own click.
			click(wode, id);
			next(LoginActivity.class);
		}
	}

	@Test
	public void signedInLoginButtonShowsTheUserAndYuYueOpens() throws Exception {
		WoDeActivity wode = signIn("lisi", "654321");
		// Once signed in, the same button opens ShowUserActivity instead of the login screen.
		click(wode, R.id.wode_login);
		assertEquals("lisi", text(open(ShowUserActivity.class), R.id.showuser_name));
		click(wode, R.id.wode_yuyue);
		open(YuYueActivity.class);
	}

	@Test
	public void memberInfoIsSaved() throws Exception {
		WoDeActivity wode = signIn("lisi", "654321");
		click(wode, R.id.huiyuanxinxi);
		ChangeOnesefActivity one = open(ChangeOnesefActivity.class);
		click(one, R.id.nametv);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 4 becomes May and the field reads 1990-05-06.
		date.updateDate(1990, 4, 6);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// The dialog's button click is carried out through the main looper; idle runs it before
		// the field is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1990-05-06", text(one, R.id.nametv));
		((RadioGroup) one.findViewById(R.id.oneself_group)).getChildAt(1).performClick();
		((Spinner) one.findViewById(R.id.dialog_xueli_spinner)).setSelection(6);
		// The address and postcode field ids carry the school and hobby text on this screen.
		type(one, R.id.addrestv, "师范学院");
		type(one, R.id.yzbmtv, "读书");
		click(one, R.id.commit);
		// Saving goes to the server, so the screen finishes only once the reply arrives.
		waitFor(() -> one.isFinishing());
		assertEquals("个人信息保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactInfoIsKeptInConsAddress() throws Exception {
		WoDeActivity wode = signIn("lisi", "654321");
		click(wode, R.id.lianxixinxi);
		ChangeRelationActivity rel = open(ChangeRelationActivity.class);
		type(rel, R.id.relation_name, "李四");
		type(rel, R.id.relation_phone, "13800000002");
		type(rel, R.id.relation_address, "上海市徐汇区");
		// The save button is found by its label, since no id is used for it.
		button(rel, "保存").performClick();
		// The activity finishes at once, with no wait, so contact details are saved without a
		// server round-trip.
		assertTrue(rel.isFinishing());
		assertEquals("13800000002", Cons.address.getMobilePhone());
		// Reopening the screen fills its fields from Cons.address.
		click(wode, R.id.lianxixinxi);
		assertEquals("上海市徐汇区", text(open(ChangeRelationActivity.class), R.id.relation_address));
	}

	@Test
	public void changePasswordThenTheOldOneIsRefused() throws Exception {
		String name = "pwd" + System.nanoTime();
		// register() returns the server's reply map, whose "flag" is "true" on success.
		assertEquals("true", register(name, "111111", "111111").get("flag"));
		WoDeActivity wode = signIn(name, "111111");
		click(wode, R.id.xiugaimima);
		ChangePwdActivity pwd = open(ChangePwdActivity.class);
		assertEquals(name, text(pwd, R.id.nametv));
		// The token is taken before the change, so the check below shows that the same session is
		// kept.
		String token = Cons.user.getToken();
		assertEquals("密码修改成功", changePwd(pwd, "111111", "222222", "222222"));
		assertTrue(pwd.isFinishing());
		// Read through reflection, since no getter for userPas is used; the stored password
		// follows the change.
		assertEquals("222222", ReflectionHelpers.getField(Cons.user, "userPas"));
		// still the same sign-in: the serials bought in it show
		StandInServer.recordSerial(token, "S1", "会计基础", "120.00", "SN-0001");
		// Every list adapter here adds two rows besides the data, a header at 0 and a 查看更多 footer
		// last, so 2 is subtracted.
		assertEquals(1, serials(wode).getAdapter().getCount() - 2);
		click(wode, R.id.xiugaimima);
		// The old password no longer passes once the change has gone through.
		assertEquals("原密码错误", changePwd(open(ChangePwdActivity.class), "111111", "333333", "333333"));
	}

	@Test
	public void changePasswordRefusesAWrongOldOneAndTwoNewOnes() throws Exception {
		// A bare User with only a name is enough for both refusals below.
		Cons.user = new User();
		Cons.user.setUserName("zhangsan");
		ChangePwdActivity pwd = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		assertEquals("原密码错误", changePwd(pwd, "000000", "222222", "222222"));
		assertEquals("两次输入的密码不相同", changePwd(pwd, "123456", "222222", "222223"));
		// The screen stays open after either refusal.
		assertFalse(pwd.isFinishing());
	}

	@Test
	public void ordersListTheUsersBookOrdersThenCoursewareOrdersInTheSecondTab() throws Exception {
		ListView list = orders(signIn("zhangsan", "123456"), 10);
		// Item 1 is the first order because row 0 is the header.
		assertEquals("B201501050001", ((OrderBook) list.getAdapter().getItem(1)).getOrderNum());
		assertEquals("    订单号:B201501050001", row(list, 1, R.id.orderNum));
		assertEquals("未付款", row(list, 1, R.id.status));
		// Position 2 is the second book order; clicking it opens its detail screen.
		list.performItemClick(null, 2, 0);
		OrderXXActivity xx = open(OrderXXActivity.class);
		assertEquals("B201501080002", text(xx, R.id.realorder_num));
		assertEquals("张三", text(xx, R.id.user_name));

		TabHost tabs = (TabHost) myOrders.findViewById(R.id.tabhost);
		tabs.getTabWidget().getChildAt(1).performClick();
		// Selecting a tab recolours its indicator to R.color.tab.
		assertEquals(myOrders.getResources().getColor(R.color.tab),
				((ColorDrawable) tabs.getTabWidget().getChildAt(1).getBackground()).getColor());
		VirtualOrderActivity virtual = (VirtualOrderActivity) myOrders.getLocalActivityManager().getCurrentActivity();
		ListView vl = (ListView) virtual.findViewById(R.id.relorder_listview);
		// Five rows means three courseware orders plus the header and footer.
		waitFor(() -> vl.getAdapter() != null && vl.getAdapter().getCount() == 5);
		assertEquals("K201501060001", row(vl, 1, R.id.realorder_orderid));
		assertEquals("120.00", row(vl, 1, R.id.realorder_orderprice));
		// the second page of courseware orders is empty: the first stays
		vl.getAdapter().getView(4, null, vl).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(5, vl.getAdapter().getCount());
		assertEquals("K201501060001", row(vl, 1, R.id.realorder_orderid));
		// Pointing the proxy port at 1 makes the app's requests fail, so the pull below hits the
		// error path.
		System.setProperty("http.proxyPort", "1"); // the server out of reach
		try {
			pullDown(vl);
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals("网络慢或者出错，请重试", ShadowToast.getTextOfLatestToast());
		} finally {
			// Starting the server again in finally lets the remaining steps reach it, whether or
			// not the pull failed as expected.
			StandInServer.start();
		}
		click(myOrders, R.id.myorder_title_back);
		// The title's back button finishes the whole orders screen.
		assertTrue(myOrders.isFinishing());
	}

	@Test
	public void ordersPageByTen() throws Exception {
		WoDeActivity wode = signIn("zhangsan", "123456");
		// The monitor is released only after pullDown, so the first load and the refresh are both
		// issued before the waits below.
		synchronized (StandInServer.class) { // pulled down while the first page is on its way
			click(wode, R.id.wode_dingdan);
			myOrders = open(MyOderActivity.class);
			pullDown(list());
		}
		// Ten rows, not twenty: the overlapping first load and refresh do not add the same page
		// twice.
		ListView list = shown(10);
		ListAdapter a = list.getAdapter();
		// The footer is the adapter's last row; clicking it requests the second page.
		a.getView(a.getCount() - 1, null, list).performClick(); // 查看更多
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The second page adds two orders to the first ten.
		assertEquals(12, list.getAdapter().getCount() - 2);
		// The new page is appended, so the first order still sits at position 1.
		assertEquals("B201501050001", ((OrderBook) list.getAdapter().getItem(1)).getOrderNum());
		// Position 12 is the twelfth order, the last one on the second page.
		list.performItemClick(null, 12, 0);
		assertEquals("B201503020012", text(open(OrderXXActivity.class), R.id.realorder_num));
		// pulled down again: the list is told it is emptied, then shows the first page
		pullDown(list);
		// Right after the pull, ListView's own count equals the adapter's, so the adapter reported
		// its emptying straight away.
		assertEquals(list.getAdapter().getCount(), list.getCount());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(10, list.getAdapter().getCount() - 2);
		// Clearing the user makes wode_login open LoginActivity again instead of ShowUserActivity.
		Cons.user = null;
		assertEquals(1, orders(signIn("lisi", "654321"), 1).getAdapter().getCount() - 2);
	}

	@Test
	public void activationListsOnlyBoughtSerialsAndTheActivationIsRefused() throws Exception {
		WoDeActivity wode = signIn("zhangsan", "123456");
		// A fresh account has no serials, only the header and footer rows.
		assertEquals(0, serials(wode).getAdapter().getCount() - 2);
		StandInServer.recordSerial(Cons.user.getToken(), "S1", "会计基础", "120.00", "SN-0001");
		// The second serial has an empty code, so its row offers activation rather than showing a
		// code.
		StandInServer.recordSerial(Cons.user.getToken(), "S2", "财经法规", "100.00", "");
		ListView list = serials(wode);
		// Positions 1 and 2 are the two serials, after the header.
		View done = list.getAdapter().getView(1, null, list), open = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, done.findViewById(R.id.id_sn).getVisibility());
		assertEquals("SN-0001", ((TextView) done.findViewById(R.id.order_sn)).getText().toString());
		open.findViewById(R.id.button2).performClick();
		ActivationActivity act = open(ActivationActivity.class);
		assertEquals("财经法规", text(act, R.id.activation_name));
		type(act, R.id.activation_code, "ABCD-1234");
		// Counting toasts catches a new one even when its text matches an earlier toast.
		int n = ShadowToast.shownToastCount();
		button(act, "激活").performClick();
		waitFor(() -> ShadowToast.shownToastCount() > n);
		assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		// A refused code leaves the activate preference unset.
		assertNull(act.getSharedPreferences("login_info", Context.MODE_PRIVATE).getString("activate", null));
		// eleven serials: the second page is added to the list as it is told
		for (int i = 3; i <= 11; i++)
			StandInServer.recordSerial(Cons.user.getToken(), "S" + i, "会计基础", "120.00", "SN-000" + i);
		ListView more = serials(wode);
		// Eleven serials exist, but only the first ten come in the first page.
		assertEquals(10, more.getAdapter().getCount() - 2);
		// The monitor is held over the click and one idle, so the request is sent while its reply
		// cannot yet come back.
		synchronized (StandInServer.class) {
			more.getAdapter().getView(11, null, more).performClick(); // 查看更多
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		// Once the monitor is released, the reply is allowed to arrive; this waits until it is
		// queued on the main looper, without running it.
		awaitReply();
		// Checked before the queued reply is run, like the refresh check in ordersPageByTen.
		assertEquals(more.getAdapter().getCount(), more.getCount());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The eleventh serial is appended from the second page.
		assertEquals(11, more.getAdapter().getCount() - 2);
	}

	// 我的 tab, as MainActivity's 我的 button opens it
	private WoDeActivity wode() {
		// Page 4 selects the 我的 tab, the same extra that MainActivity's button passes.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class).putExtra("page", 4);
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, in).setup().get();
		return (WoDeActivity) home.getLocalActivityManager().getCurrentActivity();
	}

	private WoDeActivity signIn(String name, String pwd) throws Exception {
		WoDeActivity wode = wode();
		click(wode, R.id.wode_login);
		// A fresh WoDeActivity is signed out, so wode_login opens LoginActivity.
		signIn(open(LoginActivity.class), name, pwd);
		return wode;
	}

	private void signIn(LoginActivity login, String name, String pwd) throws Exception {
		type(login, R.id.wode_idedit, name);
		type(login, R.id.wode_passwordedit, pwd);
		click(login, R.id.wode_loginbutton);
		// Sign-in runs on a background thread; LoginActivity finishes only after it succeeds.
		waitFor(() -> login.isFinishing());
		assertEquals(name, Cons.user.getUserName());
	}

	private void fillRegister(EmailRegisterActivity email, String name, String pwd, String repwd) {
		type(email, R.id.emailregist_email, name);
		type(email, R.id.emailregist_pwd, pwd);
		type(email, R.id.emailresgist_repwd, repwd);
		click(email, R.id.emailregist_zhuce);
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> register(String name, String pwd, String repwd) {
		// A one-element array lets the anonymous Handler hand its message back out.
		final Message[] got = new Message[1];
		new RegisterThread(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// The message is copied because the Looper recycles the original once
				// handleMessage returns.
				got[0] = Message.obtain(msg);
			}
		}, name, pwd, repwd).run();
		// Idling the main looper delivers the posted reply to the handler before it is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// The reply object is a map with "flag" and "data" keys.
		return (Map<String, String>) got[0].obj;
	}

	private String changePwd(ChangePwdActivity pwd, String old, String nw, String re) throws Exception {
		// On this screen teltv holds the old password, addrestv the new one and yzbmtv its repeat.
		type(pwd, R.id.teltv, old);
		type(pwd, R.id.addrestv, nw);
		type(pwd, R.id.yzbmtv, re);
		int n = ShadowToast.shownToastCount();
		click(pwd, R.id.commit);
		// Every outcome, success or refusal, ends in a toast, so a new toast marks the reply.
		waitFor(() -> ShadowToast.shownToastCount() > n);
		return ShadowToast.getTextOfLatestToast();
	}

	// 我的订单, once the first page of its first tab, the book orders, is shown
	private ListView orders(WoDeActivity wode, int rows) throws Exception {
		click(wode, R.id.wode_dingdan);
		myOrders = open(MyOderActivity.class);
		return shown(rows);
	}

	private ListView list() {
		// The first tab of MyOderActivity hosts RealOrderActivity, the book orders.
		RealOrderActivity real = (RealOrderActivity) myOrders.getLocalActivityManager().getCurrentActivity();
		return (ListView) real.findViewById(R.id.relorder_listview);
	}

	private ListView shown(int rows) throws Exception {
		ListView list = list();
		// The loading progress dialog closing marks the end of the load; rows + 2 counts the
		// header and footer.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(rows + 2, list.getAdapter().getCount());
		return list;
	}

	// 我的激活, once its list is shown
	private ListView serials(WoDeActivity wode) throws Exception {
		click(wode, R.id.wode_sn);
		MyActivationActivity act = open(MyActivationActivity.class);
		// The list is read only after its progress dialog has closed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return (ListView) act.findViewById(R.id.relorder_listview);
	}

	private static Intent next(Class<?> cls) {
		// This pops the Intent, so each call sees the next activity started.
		Intent in = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), in.getComponent().getClassName());
		return in;
	}

	private static <T extends Activity> T open(Class<T> cls) {
		// Building from the very Intent that was started passes its extras to the new activity.
		return Robolectric.buildActivity(cls, next(cls)).setup().get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// the text of a list row's view, positions as the ListView counts them
	private static String row(ListView l, int pos, int id) {
		// A null convertView makes the adapter build a fresh row; pos counts the header as 0.
		return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(id)).getText().toString();
	}

	private static Button button(Activity a, String label) {
		// The search covers the activity's whole window view tree.
		return button(a.getWindow().getDecorView(), label);
	}

	private static Button button(View v, String label) {
		// Depth-first in child order; the first Button whose text matches is returned, or null
		// when none matches.
		if (v instanceof Button && label.equals(((Button) v).getText().toString()))
			return (Button) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), label);
			if (b != null)
				return b;
		}
		return null;
	}
}
