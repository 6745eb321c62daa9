/*
 * Checks the phone/email box when the commit button is pressed and answers only with toasts,
 * telling apart empty input, an 11-digit number, a number of another length, an email address, or
 * neither. The digits-only test runs before the email pattern, so all-digit input is always
 * treated as a phone number.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasActivity extends Activity {
	private EditText telet;
	private EditText yanzhenget;
	private Button yanzhengbt;
	private Button commit;
	private ImageView backImg;
	private Context context;
	private String tel;
	private String yanzheng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pas);
		initViews();
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 验证电话/邮箱
				tel = telet.getText().toString();
				if (tel == null || "".equals(tel)) {
					Toast.makeText(context, "请输入邮箱/电话号码",
							Toast.LENGTH_SHORT).show();
				} else if (isNumeric(tel) || isEmail(tel)) {// 输入有效号码
					if (isNumeric(tel)) {
						// Exactly 11 digits are accepted; 10 or 12 digits get the "enter a correct
						// number" toast.
						if (tel.length() != 11) {
							Toast.makeText(context, "请输入正确的电话号码",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "您输入的是电话号码",
									Toast.LENGTH_SHORT).show();
						}
					} else if (isEmail(tel)) {
						Toast.makeText(context, "您输入的是邮箱",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "请输入正确的邮箱/电话号码",
							Toast.LENGTH_SHORT).show();
				}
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
		telet = (EditText) findViewById(R.id.forget_telet);
		yanzhenget = (EditText) findViewById(R.id.forget_yanzhenget);
		yanzhengbt = (Button) findViewById(R.id.forget_huoqu);
		commit = (Button) findViewById(R.id.forget_commit);
		backImg = (ImageView) findViewById(R.id.forget_setup);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.forget_pas, menu);
		return true;
	}

	private boolean isNumeric(String str) {
		// With matches() the whole string must be digits: "0123" passes, "123a" fails, and ""
		// passes.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	public static boolean isEmail(String str) {
		String regex = "[a-zA-Z_]{1,}[a-zA-Z0-9_.\\-]{0,}@(([a-zA-Z0-9]-*){1,}\\.){1,3}[a-zA-Z\\-]{1,}";
		return match(regex, str);
	}

	/**
	 * The pattern is compiled on every call, and matches() tests the whole string rather than a
	 * substring.
	 */
	private static boolean match(String regex, String str) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

}
