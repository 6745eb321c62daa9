/*
 * Shows a mobile login page in a full-screen WebView and exposes this activity to the page's
 * JavaScript as ALibro, so the page can call r and setSmething. onCreate builds the views and a
 * progress dialog, which the WebViewClient closes when a page finishes loading. Nothing is loaded
 * when the network check fails. setSmething reads the saved login_info preferences and either
 * passes a user name and a fixed password to the page's dosomething function or closes the screen.
 * onPause and onResume swap the page for a blank one and back again.
 */
package com.selsavo.kst91.shipin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.util.LocalUtil;
import com.selsavo.kst91.util.MyMenu;
import com.selsavo.kst91.util.MyMenuManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频界面
 */
public class ShipinActivity extends Activity {

	private ProgressBar pb;

	private Context context;

	private WebView webview;
	private String urlStr = "http://m.examsite.example/login.php";
	// 暂停时的页面，回来时重新打开
	private String pauseUrl;
	private ProgressDialog dialog;
	private ImageView homeback;
	private TextView zhongxin_xxtv;
	private SharedPreferences sharp;

	private List<MyMenu> grouplist;
	private List<List<MyMenu>> childlist;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to run before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipin);
		// initViews sets context, so it must run before the dialog is built from it.
		initViews();
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在获取信息...");
		dialog.setCancelable(true);
		// Only onPageFinished dismisses this dialog. If the network check fails, no page loads and
		// the dialog stays up until the user cancels it.
		dialog.show();
		LocalUtil uh = new LocalUtil(context);
		if (uh.CheckNetwork()) {

			webview.getSettings().setJavaScriptEnabled(true);
			// 将java方法注册给javascript代码，之后这个javascript代码就可以调用java的方法了
			webview.addJavascriptInterface(context, "ALibro");
			webview.setWebViewClient(new webViewClient());
			webview.setWebChromeClient(new WebChromeClient());
			webview.loadUrl(urlStr);
		}
	}

	@JavascriptInterface
	public void r(String s) {
		System.out.println("s=" + s);
	}

	@JavascriptInterface
	public void setSmething() {
		sharp = getSharedPreferences("login_info", Context.MODE_PRIVATE);
		boolean rb = sharp.getBoolean("rember", false);
		if (rb) {
			String Password = "m.examsite.example";
			String Username = sharp.getString("id", "");
			// A stored id shorter than 12 characters is padded with the fixed text and cut to 12:
			// an id of "abc" keeps its 3 characters plus the first 9 of that text. Longer ids pass
			// unchanged.
			if (Username.length() < 12) {
				Username = (Username + "m.examsite.example").substring(0, 12);

			}
			// 转义引号和反斜杠，避免拼接进脚本时被注入
			String jsUsername = Username.replace("\\", "\\\\").replace("'", "\\'");
			webview.loadUrl("javascript:dosomething('" + jsUsername + "','"
					+ Password + "')");
			System.out.println("Username=" + Username + " " + "Password="
					+ Password);
		} else {
			// Without the remember flag, no credentials are sent and the screen closes.
			finish();
		}
	}

	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			dialog.dismiss();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is null on the first resume, which leaves in place the page started in onCreate.
		if (pauseUrl != null) {
			webview.loadUrl(pauseUrl);
		}
		StatService.onResume(this);
	};

	@Override
	protected void onPause() {
		// Saves the current address and replaces the page with a blank one, so nothing on it keeps
		// running while paused. onResume reloads the saved address.
		pauseUrl = webview.getUrl();
		webview.loadUrl("about:blank");
		super.onPause();
		StatService.onPause(this);
	};

	private void initViews() {
		context = this;
		pb = (ProgressBar) findViewById(R.id.zixun2_pb);
		// webview
		webview = (WebView) findViewById(R.id.shipin_tv);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.zi_xun, menu);
		return true;
	}

	/**
	 * 学习流解析
	 */
	private boolean JieXiJson(String jsonData) {

		// Each top-level entry of "data" becomes a group, and its own "data" array becomes the
		// child list at the same index, so grouplist.get(i) pairs with childlist.get(i). Returns
		// true only if at least one group was read. An empty array gives false, and a missing
		// "data" key or a malformed entry ends in the catch and returns false.
		try {
			boolean parsed = false;
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray dataArray = jsonObject.getJSONArray("data");
			if (dataArray != null) {
				grouplist = new ArrayList<MyMenu>();
				childlist = new ArrayList<List<MyMenu>>();
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject data = dataArray.getJSONObject(i);
					MyMenu item = MyMenuManager.getMenu(data);
					JSONArray smallarray = data.getJSONArray("data");
					grouplist.add(item);

					List<MyMenu> child = new ArrayList<MyMenu>();
					if (smallarray != null) {
						for (int j = 0; j < smallarray.length(); j++) {
							JSONObject smalldata = smallarray.getJSONObject(j);
							MyMenu sitem = MyMenuManager.getMenu(smalldata);
							child.add(sitem);
						}
					}
					childlist.add(child);
					parsed = true;
				}
				return parsed;
			} else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

}
