/*
 * Registers a user by email: the click listener checks the three fields, shows a progress dialog
 * and starts RegisterThread with this handler. A what 1 reply carries a map whose "flag" of "true"
 * means success; the handler then saves the user into "login_info", sets Cons.user and closes the
 * screen. The map's "data" text is toasted either way, and any other what shows a generic error.
 * userName and pas are written on click and read again by the handler, so they must still hold the
 * submitted values when the reply arrives.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.util.User;

import java.util.Map;

/**
 * 邮箱注册页面
 */
public class EmailRegisterActivity extends Activity {
	private EditText emailet;
	private EditText paset;
	private EditText repaset;
	private Button commit;
	private Context context;
	private ProgressDialog dialog;
	private SharedPreferences sharp;
	private String userName;
	private String pas;
	private String repas;

	/**
	 * Built with the activity on the UI thread, so replies from the worker thread run where the
	 * dialog and toasts can be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog != null) {
					dialog.dismiss();
				}
				Map<String, String> map = (Map<String, String>) msg.obj;
				String code = map.get("flag");
				if ("true".equals(code)) {// 注册成功
					SharedPreferences.Editor ed = sharp.edit();
					// The "rember" flag is toggled by LoginActivity; the password is stored only
					// when it is on, while the id is saved in both cases so the login screen can
					// prefill it.
					if (sharp.getBoolean("rember", false)) {
						ed.putString("id", userName);
						ed.putString("pwd", pas);
					} else {
						ed.putString("id", userName);
					}
					ed.commit();
					User u = new User();
					u.setUserName(userName);
					u.setUserPas(pas);
					Cons.user = u;// 完成注册
					finish();
				}
				// Runs on success too, because finish() does not end this method.
				Toast.makeText(context, map.get("data"), Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(context, "用户注册出错了哦！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_register);
		initViews();
		// Must be loaded before any click can lead to a reply, since the handler writes through
		// sharp.
		sharp = getSharedPreferences("login_info", Context.MODE_PRIVATE);
		commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				userName = emailet.getText().toString();
				pas = paset.getText().toString();
				repas = repaset.getText().toString();
				// The checks stop at the first failure, so only one toast appears; an empty name
				// with mismatched passwords reports only the missing name.
				if (userName == null || "".equals(userName)) {
					Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
				} else if (pas == null || "".equals(pas)) {
					Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
				} else if (repas == null || "".equals(repas)
						|| !repas.equals(pas)) {
					Toast.makeText(context, "确认密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					//注册请求
					//开启dialog
					dialog = new ProgressDialog(context);
					dialog.setMessage("正在提交用户信息,请稍等...");
					dialog.setCancelable(true);
					dialog.show();
					new RegisterThread(context,handler,userName,pas,repas).start();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.email_register, menu);
		return true;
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
		emailet = (EditText) findViewById(R.id.emailregist_email);
		paset = (EditText) findViewById(R.id.emailregist_pwd);
		repaset = (EditText) findViewById(R.id.emailresgist_repwd);
		commit = (Button) findViewById(R.id.emailregist_zhuce);
	}

}
