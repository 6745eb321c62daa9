/*
 * Displays one item's full page in a WebView, using the MyMenu passed under "MyMenu" for the title
 * text and for the NewsID query value. initViews must run before anything else, because it fills
 * context and every view field used later. A progress dialog is shown before the load and closed
 * by the WebViewClient when a page finishes. Load errors open an alert with the error description.
 * Followed links load in the same WebView.
 */
package com.selsavo.kst91.activityzixun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.util.MyMenu;

public class ShowZiXunXXActivity extends Activity {

	private TextView titletv;
	private WebView vb;
	private String title;
	private ImageView backImg;
	private ProgressDialog progressDialog;
	private MyMenu menu;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_zi_xun_xx1);
		// Must precede the ProgressDialog construction below, which uses the context this call
		// assigns.
		initViews();
		Bundle bundle = getIntent().getExtras();
		menu = (MyMenu) bundle.getSerializable("MyMenu");
		// The title is set only when a MyMenu was passed; otherwise it keeps the layout's text.
		if (menu != null) {
			titletv.setText(menu.getTitle());
		}

		backImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		WebSettings webSettings = vb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		vb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// A single dialog instance is reused, so each error overwrites its title, message and
		// button before showing it again.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载数据...");
		progressDialog.show();

		vb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished can fire once per loaded page, including later navigations, so
				// the dialog is dismissed only while it is still showing.
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				alertDialog.setTitle("Error");
				alertDialog.setMessage(description);
				// The OK listener does nothing beyond letting the dialog close.
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				alertDialog.show();
			}
		});
		String newsid = menu.getNewsid();
		System.out.println(menu.getNewsid());
		// newsid is appended as-is without URL encoding to form the NewsID parameter.
		vb.loadUrl("http://www.news-portal.example/Mo_NewContent.aspx?NewsID=" + newsid);

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void initViews() {
		context = this;
		titletv = (TextView) findViewById(R.id.showzixunxx_title_tv);
		vb = (WebView) findViewById(R.id.webview);
		backImg = (ImageView) findViewById(R.id.showzixunxx_title_menu);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_zi_xun_xx, menu);
		return true;
	}

}
