/*
 * Drives the 培训 web page, its JavaScript bridge and the chat sign-in screens under Robolectric, by
 * signing in through LoginActivity and clicking from MainActivity into the screens that follow.
 * The helpers chain: signIn returns a signed-in MainActivity, next clicks a button, waits in
 * waitStarted for the started Intent and builds it with build, and tab reads the activity of a
 * HomeTabActivity's current tab. EMChatManager and EMGroupManager are singletons that keep their
 * state between tests, so chat tests clear currentUser by reflection and use a new name made from
 * the counter n and nanoTime. bridge calls setSmething as the page's script would, and lastUrl
 * reads what the WebView last loaded.
 */
package com.selsavo.kst91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.selsavo.kst91.activitywode.LoginActivity;
import com.selsavo.kst91.adapter.MyOnlineVideoAdapter;
import com.selsavo.kst91.chatui.activity.ChatLoginActivity;
import com.selsavo.kst91.chatui.activity.ChatMainActivity;
import com.selsavo.kst91.chatui.activity.RegisterActivity;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.shipin.ShipinActivity;
import com.selsavo.kst91.util.MyVideo;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The 培训 tab's web page and its bridge, and the chat sign-in, register and main screens. */
public class ShipinChatTest extends AppTest {

	/**
	 * Counter shared by the tests of the class; with nanoTime it keeps chat names distinct, as
	 * accounts created on the chat singleton persist from test to test.
	 */
	static int n;

	@Test
	public void peixunLoadsTheSiteAndOffersTheIdThroughTheBridge() throws Exception {
		MainActivity main = signIn("zhangsan", "123456");
		Activity host = next(main, R.id.mian_peixun, HomeTabActivity.class);
		// -1 taps no tab, so this reads the tab the 培训 host opens on.
		ShipinActivity shipin = (ShipinActivity) tab(host, -1);
		assertEquals("http://m.examsite.example/login.php", lastUrl(shipin));
		// away to 我的 and back: the page shows again
		tab(host, 4);
		// The same instance comes back on tab 1, so the tab host keeps the activity instead of
		// making a new one.
		assertSame(shipin, tab(host, 1));
		assertEquals("http://m.examsite.example/login.php", lastUrl(shipin));
		bridge(shipin);
		// After the bridge call the last loaded URL is a javascript: call of dosomething.
		assertEquals("javascript:dosomething('zhangsanm.ex','m.examsite.example')", lastUrl(shipin));
		assertFalse(shipin.isFinishing());
		// from target 17 the page reaches only the methods marked for it, not the activity's others
		for (Method m : ShipinActivity.class.getMethods()) {
			// Every public method, inherited ones too, is checked: r and setSmething must carry
			// @JavascriptInterface and no other may; the method name is the failure message.
			assertEquals(m.getName(), Arrays.asList("r", "setSmething").contains(m.getName()),
					m.isAnnotationPresent(JavascriptInterface.class));
		}
	}

	@Test
	public void videoRowPlaysTheLessonInSight() throws Exception {
		// A bare Activity hosts the adapter, so only MyOnlineVideoAdapter's own click handler
		// runs.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MyVideo video = new MyVideo();
		video.setClassName("课程一");
		video.setDiscount("99");
		video.setListening("Lecture3/1.html");
		// Row 0 is built with no parent and its videoshiting view is tapped, which must show an
		// AlertDialog whose view is a WebView.
		new MyOnlineVideoAdapter(a, Arrays.asList(video)).getView(0, null, null).findViewById(R.id.videoshiting)
				.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != null && dialog.isShowing());
		WebView web = (WebView) Shadows.shadowOf(dialog).getView();
		waitFor(() -> web.isAttachedToWindow());
		assertEquals("http://school.videolessons.example/Lecture2/1.html", Shadows.shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void shipinClosesWithoutRemberAndTellsWhenNoNetwork() throws Exception {
		// reached through the 我的 tab's host, never signed in
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no one signed in, tab 1 of the 我的 host is ShipinActivity, and the bridge call
		// finishes it.
		ShipinActivity shipin = (ShipinActivity) tab(next(main, R.id.mian_wode, HomeTabActivity.class), 1);
		bridge(shipin);
		assertTrue(shipin.isFinishing());

		main = signIn("lisi", "654321");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active NetworkInfo is how the shadow reports no network, set before the 培训 host
		// is built so its tab toasts and loads no URL.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		shipin = (ShipinActivity) tab(next(main, R.id.mian_peixun, HomeTabActivity.class), -1);
		assertEquals("网络不可用，请打开网络", ShadowToast.getTextOfLatestToast());
		assertNull(lastUrl(shipin));
	}

	@Test
	public void zixunRegistersAnUnknownChatNameThenSignsInAndOpensChatMain() throws Exception {
		// With currentUser cleared on the chat singleton, 资讯 leads to ChatLoginActivity rather
		// than straight to ChatMainActivity.
		ReflectionHelpers.setField(EMChatManager.getInstance(), "currentUser", null);
		String name = "chat" + (++n) + System.nanoTime() % 100000;
		ChatLoginActivity login = (ChatLoginActivity) next(signIn(name, "pw1"), R.id.mian_zixun, ChatLoginActivity.class);
		assertEquals(name, text(login, R.id.chat_username));
		assertEquals("pw1", text(login, R.id.chat_password));
		// The new name has no account, so login starts RegisterActivity with the typed name and
		// password as extras.
		Intent in = waitStarted(clickLogin(login), RegisterActivity.class);
		assertEquals(name, in.getStringExtra("currentUsername"));
		assertEquals("pw1", in.getStringExtra("currentPassword"));
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, in).setup().get();
		waitFor(() -> reg.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(reg).getResultCode());
		// Robolectric does not deliver the result by itself, so register's result is handed to the
		// login screen, which then starts ChatMainActivity and finishes.
		Shadows.shadowOf(login).receiveResult(in, Activity.RESULT_OK, Shadows.shadowOf(reg).getResultIntent());
		ChatMainActivity chat = (ChatMainActivity) build(waitStarted(login, ChatMainActivity.class));
		assertTrue(login.isFinishing());
		assertEquals(name, text(chat, R.id.chat_user));
		// A new account has no groups or conversations, so the chat list is empty.
		assertEquals(0, ((ListView) chat.findViewById(R.id.chat_list)).getCount());
	}

	@Test
	public void signedInZixunAndItsTabGoStraightToChatMain() throws Exception {
		String name = "chat" + (++n) + System.nanoTime() % 100000;
		// Creating and logging in the account first makes the chat singleton report a current
		// user, so 资讯 skips the login screen.
		EMChatManager.getInstance().createAccountOnServer(name, "pw2");
		EMChatManager.getInstance().login(name, "pw2");
		// Groups and conversations are put by reflection under the user name; the list shows
		// groups first, then conversations, three rows here.
		ReflectionHelpers.<Map<String, List<String>>>getField(EMGroupManager.getInstance(), "groups")
				.put(name, Arrays.asList("g1"));
		ReflectionHelpers.<Map<String, List<String>>>getField(EMChatManager.getInstance(), "conversations")
				.put(name, Arrays.asList("lisi", "wangwu"));
		MainActivity main = signIn(name, "pw2");
		ChatMainActivity chat = (ChatMainActivity) next(main, R.id.mian_zixun, ChatMainActivity.class);
		assertEquals(name, text(chat, R.id.chat_user));
		ListView list = (ListView) chat.findViewById(R.id.chat_list);
		assertEquals(3, list.getCount());
		assertEquals("群组：g1", list.getItemAtPosition(0));
		assertEquals("会话：wangwu", list.getItemAtPosition(2));

		// the 资讯 tab, chosen in the 我的 host
		HomeTabActivity host = (HomeTabActivity) next(main, R.id.mian_wode, HomeTabActivity.class);
		// Tab 3 of the 我的 host starts ChatMainActivity and finishes the host; the Intent is read
		// through main's shadow.
		tab(host, 3);
		assertEquals(ChatMainActivity.class.getName(),
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(host.isFinishing());
	}

	@Test
	public void chatRegisterRefusesAnExistingNameAndClosesOnAnEmptyOne() throws Exception {
		ReflectionHelpers.setField(EMChatManager.getInstance(), "currentUser", null);
		String name = "chat" + (++n) + System.nanoTime() % 100000;
		EMChatManager.getInstance().createAccountOnServer(name, "pw3");
		// The password differs from the account's, so the refusal rests on the name already
		// existing.
		Intent in = new Intent().putExtra("currentUsername", name).putExtra("currentPassword", "other");
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, in).setup().get();
		// The toast is waited for, since it does not show by the end of setup.
		waitFor(() -> "用户已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());

		// the chat login form emptied: the unknown "" goes to register, which closes
		ChatLoginActivity login = (ChatLoginActivity) next(signIn("zhangsan", "123456"), R.id.mian_zixun,
				ChatLoginActivity.class);
		((EditText) login.findViewById(R.id.chat_username)).setText("");
		in = waitStarted(clickLogin(login), RegisterActivity.class);
		// An empty name closes register at once with RESULT_CANCELED and a toast.
		reg = Robolectric.buildActivity(RegisterActivity.class, in).setup().get();
		assertTrue(reg.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(reg).getResultCode());
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
	}

	/** Signs in through LoginActivity with 记住密码 on, then opens MainActivity. */
	private MainActivity signIn(String id, String pwd) throws Exception {
		// Clearing Cons.user first makes LoginActivity start with no user.
		Cons.user = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// 记住密码 is clicked only while login_info's rember flag is false, so a flag left on by an
		// earlier test is not clicked off.
		if (!RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE).getBoolean("rember", false)) {
			login.findViewById(R.id.wode_rember_pwd).performClick();
		}
		((EditText) login.findViewById(R.id.wode_idedit)).setText(id);
		((EditText) login.findViewById(R.id.wode_passwordedit)).setText(pwd);
		login.findViewById(R.id.wode_loginbutton).performClick();
		// The login screen finishes only once signing in is done, so MainActivity is built after
		// it.
		waitFor(() -> login.isFinishing());
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks a button of a (and waits for its thread), then builds the activity it started. */
	private Activity next(Activity a, int button, Class<?> cls) throws Exception {
		a.findViewById(button).performClick();
		return build(waitStarted(a, cls));
	}

	private Intent waitStarted(Activity a, Class<?> cls) throws Exception {
		// A one-slot array lets the lambda keep the Intent it pops, since a lambda cannot assign a
		// local; the Intent is taken inside the wait, so only once.
		Intent[] in = new Intent[1];
		waitFor(() -> (in[0] = Shadows.shadowOf(a).getNextStartedActivity()) != null);
		// Fails when the started screen is not cls.
		assertEquals(cls.getName(), in[0].getComponent().getClassName());
		return in[0];
	}

	private static Activity build(Intent in) throws Exception {
		// Builds the class named in the Intent's component, so the caller gets whatever screen was
		// started.
		return Robolectric.buildActivity(Class.forName(in.getComponent().getClassName())
				.asSubclass(Activity.class), in).setup().get();
	}

	/** Taps tab i of the host (or none when -1) and answers the tab's activity. */
	private static Activity tab(Activity host, int i) {
		if (i >= 0) {
			((TabHost) host.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(i).performClick();
		}
		// LocalActivityManager's current activity is the one whose tab is showing.
		return ((HomeTabActivity) host).getLocalActivityManager().getCurrentActivity();
	}

	/** The page's call of the bridge, as its script makes it. */
	private static void bridge(ShipinActivity shipin) throws Exception {
		WebView web = (WebView) shipin.findViewById(R.id.shipin_tv);
		// The bridge is the object registered as ALibro, and it must be the activity itself.
		Object bridge = Shadows.shadowOf(web).getJavascriptInterface("ALibro");
		assertSame(shipin, bridge);
		bridge.getClass().getMethod("setSmething").invoke(bridge);
	}

	private static String lastUrl(ShipinActivity shipin) {
		return Shadows.shadowOf((WebView) shipin.findViewById(R.id.shipin_tv)).getLastLoadedUrl();
	}

	private static Activity clickLogin(ChatLoginActivity login) {
		((ViewGroup) login.findViewById(R.id.chat_username).getParent()).getChildAt(2).performClick();
		return login;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
