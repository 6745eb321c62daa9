/*
 * Logs a user in: checkLogin checks the two fields, shows a progress dialog and starts
 * LoginThread, whose what 1 reply is a map with "code" and "token". On "Success" the handler saves
 * the id, and the password only when the remember switch is on, into "login_info", fills Cons.user
 * and returns result 101 with isLogin true before finishing. The remember state lives both in the
 * "rember" preference and in the drawable the switch shows; onCreate reads it to prefill the
 * fields and changeRember flips both.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.thread.LoginThread;
import com.selsavo.kst91.util.User;

import java.util.Map;

/**
 * 登录页面
 */
public class LoginActivity extends Activity {
	private ImageView backImg;// 返回按钮
	private EditText userId;// id
	private EditText pass;// 密码
	private Button commit;// 提交
	private TextView forgetpass;// 忘记密码
	private ImageView rember;// 记住密码
	private TextView registertv;// 注册
	private SharedPreferences sharp;
	private String id;
	private String pwd;
	private String name;
	private Context context;
	private ProgressDialog dialog;

	/**
	 * Created on the UI thread with the activity, so LoginThread's reply is handled where the
	 * dialog and views may be used.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Dismissed before the code is checked, so the dialog closes on every what 1
				// outcome.
				dialog.dismiss();
				Map<String, String> map = (Map<String, String>) msg.obj;
				String token = map.get("token");
				String code = map.get("code");
				if ("Success".equals(code)) {// 验证成功
					SharedPreferences.Editor ed = sharp.edit();
					// The flag is read when the reply arrives, so flipping the switch during the
					// request changes what gets saved.
					if (sharp.getBoolean("rember", false)) {
						ed.putString("id", id);
						ed.putString("pwd", pwd);
					} else {
						ed.putString("id", id);
					}
					ed.commit();
					User u = new User();// 存储登录信息
					u.setUserName(id);
					u.setUserPas(pwd);
					u.setToken(token);
					u.setCode(code);
					Cons.user = u;

					Intent in = new Intent();
					Bundle b = new Bundle();
					b.putBoolean("isLogin", true);// 返回登录成功信息
					in.putExtras(b);
					// An activity that started this screen for a result receives 101 and the
					// isLogin extra.
					setResult(101, in);
					finish();// 结束activity
				} else if ("InvalideUser".equals(code)) {
					Toast.makeText(context, "用户名或密码错误，请重新登录！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "网络错误，请检查你的网络是否开启", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		registertv.setOnClickListener(new View.OnClickListener() {// 注册页面

					@Override
					public void onClick(View arg0) {
						Intent in = new Intent(context, RegisterActivity.class);
						startActivityForResult(in, 1);
					}
				});
		forgetpass.setOnClickListener(new View.OnClickListener() {// 忘记密码

					@Override
					public void onClick(View arg0) {
						Intent in = new Intent(context,
								ForgetPasActivity.class);
						startActivity(in);
					}
				});

		// 检查是否勾选记住密码，对sharepreference进行初始化
		sharp = getSharedPreferences("login_info", Context.MODE_PRIVATE);

		// Only with the flag on is the stored password put in the box; the id is prefilled either
		// way and is "" when nothing was saved.
		if (sharp.getBoolean("rember", false)) {
			rember.setImageResource(R.drawable.button_open);
			userId.setText(sharp.getString("id", ""));
			pass.setText(sharp.getString("pwd", ""));
		} else {
			rember.setImageResource(R.drawable.button_close);
			userId.setText(sharp.getString("id", ""));
		}
		// 记住密码按钮
		rember.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeRember();
			}
		});

		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				checkLogin();
			}
		});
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
		backImg = (ImageView) findViewById(R.id.wode_title_back);
		userId = (EditText) findViewById(R.id.wode_idedit);
		pass = (EditText) findViewById(R.id.wode_passwordedit);
		rember = (ImageView) findViewById(R.id.wode_rember_pwd);
		commit = (Button) findViewById(R.id.wode_loginbutton);
		forgetpass = (TextView) findViewById(R.id.wode_forgettv);
		registertv = (TextView) findViewById(R.id.wode_registertv);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	// 执行登录验证
	private void checkLogin() {
		id = userId.getText().toString();
		pwd = pass.getText().toString();
		// Nothing is trimmed, so a name made only of spaces passes and is sent.
		if ("".equals(id) || id.toString().length() == 0) {
			Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(pwd) || pwd.toString().length() == 0) {
			Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// 开启线程进行登录验证
			dialog = new ProgressDialog(LoginActivity.this);
			dialog.setMessage("正在验证登录信息...");
			dialog.setCancelable(true);
			dialog.show();
			// The handler reads the same id and pwd fields when the reply comes, so they must
			// still hold these values then.
			new LoginThread(context, handler, id, pwd).start();
		}
	}

	// 切换记住密码
	private void changeRember() {
		SharedPreferences.Editor ed = sharp.edit();
		// The switch state is read from the drawable by comparing constant states with
		// button_close, so the picture set in onCreate and the saved flag must stay in step.
		if (rember.getDrawable()
				.getConstantState()
				.equals(getResources().getDrawable(R.drawable.button_close)
						.getConstantState())) {
			rember.setImageResource(R.drawable.button_open);
			ed.putBoolean("rember", true);
			System.out.println("zhixingle ");
		} else {
			rember.setImageResource(R.drawable.button_close);
			ed.putBoolean("rember", false);
		}
		// commit() writes at once, so the handler and the next onCreate see the new flag.
		ed.commit();
	}
}
