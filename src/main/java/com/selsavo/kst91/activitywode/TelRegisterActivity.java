/*
 * Provides a phone-verification screen. One button checks the format of the typed number and the
 * other checks the typed code. Both report only through toasts, and the code check compares
 * against a fixed value written in the code.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机验证
 * 
 * 
 */
public class TelRegisterActivity extends Activity {

	private EditText telet;
	private EditText yanzhenget;
	private Button yanzhengbt;
	private Button commit;
	private Context context;
	private String tel;
	private String yanzheng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tel_register);

		initViews();

		yanzhengbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tel = telet.getText().toString();
				// An empty field stops here with a prompt, before any format check.
				if (tel == null || "".equals(tel)) {
					Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				// A number is accepted when it has 11 characters after trimming, only digits, and
				// a leading 1. For example, 13800000000 passes, while 23800000000 fails on its
				// first digit. isNumeric sees the untrimmed text, so a leading or trailing space
				// also fails.
				if (tel.trim().length() != 11 || !isNumeric(tel)
						|| !tel.startsWith("1")) {
					Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_SHORT)
							.show();
					return;
				}

			}
		});

		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				yanzheng = yanzhenget.getText().toString();
				if (yanzheng == null || "".equals(yanzheng)) {
					Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				// Any other input, including the right code with extra spaces, shows the error
				// toast.
				if ("111111".equals(yanzheng)) {
					Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "验证码输入错误", Toast.LENGTH_SHORT).show();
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
	
	/**
	 * Matches the whole string against [0-9]*, so an empty string counts as numeric; the callers
	 * reject empty input separately.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	private void initViews() {
		context = this;
		telet = (EditText) findViewById(R.id.telregister_telet);
		yanzhenget = (EditText) findViewById(R.id.telregister_yanzhenget);
		yanzhengbt = (Button) findViewById(R.id.telregister_huoqu);
		commit = (Button) findViewById(R.id.telregister_commit);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tel_register, menu);
		return true;
	}
}
