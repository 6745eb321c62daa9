/*
 * Registers an account on the Easemob chat server, either at start-up with credentials passed in
 * the launching intent or from three text fields through register. Both paths check their input on
 * the UI thread and show a progress dialog. They then call createAccountOnServer on a new
 * background thread and post the outcome back with runOnUiThread. On success the username is
 * stored in the LocationApplication singleton and the activity finishes. On failure the error code
 * picks the toast that is shown, and the screen stays open.
 */
package com.selsavo.kst91.chatui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.selsavo.kst91.LocationApplication;
import com.selsavo.kst91.R;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseActivity {
	private EditText userNameEditText;
	private EditText passwordEditText;
	private EditText confirmPwdEditText;
	/**
	 * Both start empty and are replaced by the launching intent's extras in onCreate, before
	 * actRegister reads them.
	 */
	String currentPassword="";
	String currentUsername="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_2);
		currentUsername = getIntent().getStringExtra("currentUsername");
		currentPassword = getIntent().getStringExtra("currentPassword");
		Toast.makeText(RegisterActivity.this,"开始初始化连接",Toast.LENGTH_LONG).show();
		// Registration starts as soon as the screen is created; this path does not wait for a
		// button press.
		actRegister();
	}

	/**
	 * 用启动时传入的用户名和密码注册
	 */
	public void actRegister() {
		String st1 = getResources().getString(R.string.User_name_cannot_be_empty);
		String st2 = getResources().getString(R.string.Password_cannot_be_empty);
		String st3 = getResources().getString(R.string.Confirm_password_cannot_be_empty);
		String st4 = getResources().getString(R.string.Two_input_password);
		final String st5 = getResources().getString(R.string.Is_the_registered);
		final String st6 = getResources().getString(R.string.Registered_successfully);
		// Only an empty username is rejected, with a toast and finish. A non-empty username with
		// an empty password skips the request and leaves the activity open.
		final String username = currentUsername.trim();
		final String pwd = currentPassword.trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, st1, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(st5);
			pd.show();

			final String st7 = getResources().getString(R.string.network_anomalies);
			final String st8 = getResources().getString(R.string.User_already_exists);
			final String st9 = getResources().getString(R.string.registration_failed_without_permission);
			final String st10 = getResources().getString(R.string.Registration_failed);
			// The server call blocks, so it runs on its own thread, and every UI change after it
			// goes through runOnUiThread.
			new Thread(new Runnable() {
				public void run() {
					try {
						// 调用sdk注册方法
						EMChatManager.getInstance().createAccountOnServer(username, pwd);
						runOnUiThread(new Runnable() {
							public void run() {
								// The dialog is dismissed only while the activity is not already
								// finishing.
								if (!RegisterActivity.this.isFinishing())
									pd.dismiss();
								// 保存用户名
								LocationApplication.getInstance().setUserName(username);
								Toast.makeText(getApplicationContext(), st6, Toast.LENGTH_SHORT).show();

								// The caller's position extra is sent back with RESULT_OK, or -1
								// if it was absent, along with an empty edittext extra.
								int position = getIntent().getIntExtra("position", -1);

								setResult(RESULT_OK, new Intent().putExtra("position", position).putExtra("edittext", ""));

								finish();
							}
						});
					} catch (final EaseMobException e) {
						runOnUiThread(new Runnable() {
							public void run() {
								if (!RegisterActivity.this.isFinishing())
									pd.dismiss();
								int errorCode = e.getErrorCode();
								// Three specific error codes each map to their own string
								// resource. Any other code shows the generic failure text followed
								// by the exception message.
								if (errorCode == -1001) {
									Toast.makeText(getApplicationContext(), st7, Toast.LENGTH_SHORT).show();
								} else if (errorCode == -1015) {
									Toast.makeText(getApplicationContext(), st8, Toast.LENGTH_SHORT).show();
								} else if (errorCode == -1021) {
									Toast.makeText(getApplicationContext(), st9, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getApplicationContext(), st10 + e.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}
			}).start();

		}
	}
	
	/**
	 * 注册
	 * 
	 * @param view
	 */
	public void register(View view) {
		String st1 = getResources().getString(R.string.User_name_cannot_be_empty);
		String st2 = getResources().getString(R.string.Password_cannot_be_empty);
		String st3 = getResources().getString(R.string.Confirm_password_cannot_be_empty);
		String st4 = getResources().getString(R.string.Two_input_password);
		final String st5 = getResources().getString(R.string.Is_the_registered);
		final String st6 = getResources().getString(R.string.Registered_successfully);
		final String username = userNameEditText.getText().toString().trim();
		final String pwd = passwordEditText.getText().toString().trim();
		String confirm_pwd = confirmPwdEditText.getText().toString().trim();
		// The checks run in order and stop at the first failure: empty username, empty password,
		// empty confirmation, then a mismatch. The first three also move focus to the field that
		// failed.
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, st1, Toast.LENGTH_SHORT).show();
			userNameEditText.requestFocus();
			return;
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, st2, Toast.LENGTH_SHORT).show();
			passwordEditText.requestFocus();
			return;
		} else if (TextUtils.isEmpty(confirm_pwd)) {
			Toast.makeText(this, st3, Toast.LENGTH_SHORT).show();
			confirmPwdEditText.requestFocus();
			return;
		} else if (!pwd.equals(confirm_pwd)) {
			Toast.makeText(this, st4, Toast.LENGTH_SHORT).show();
			return;
		}

		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(st5);
			pd.show();

			final String st7 = getResources().getString(R.string.network_anomalies);
			final String st8 = getResources().getString(R.string.User_already_exists);
			final String st9 = getResources().getString(R.string.registration_failed_without_permission);
			final String st10 = getResources().getString(R.string.Registration_failed);
			new Thread(new Runnable() {
				public void run() {
					try {
						// 调用sdk注册方法
						EMChatManager.getInstance().createAccountOnServer(username, pwd);
						runOnUiThread(new Runnable() {
							public void run() {
								if (!RegisterActivity.this.isFinishing())
									pd.dismiss();
								// 保存用户名
								LocationApplication.getInstance().setUserName(username);
								Toast.makeText(getApplicationContext(), st6, Toast.LENGTH_SHORT).show();
								// Unlike actRegister, this path finishes without setting a result
								// for the caller.
								finish();
							}
						});
					} catch (final EaseMobException e) {
						runOnUiThread(new Runnable() {
							public void run() {
								if (!RegisterActivity.this.isFinishing())
									pd.dismiss();
								int errorCode = e.getErrorCode();
								if (errorCode == -1001) {
									Toast.makeText(getApplicationContext(), st7, Toast.LENGTH_SHORT).show();
								} else if (errorCode == -1015) {
									Toast.makeText(getApplicationContext(), st8, Toast.LENGTH_SHORT).show();
								} else if (errorCode == -1021) {
									Toast.makeText(getApplicationContext(), st9, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getApplicationContext(), st10 + e.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}
			}).start();

		}
	}

	@Override
	public void back(View view) {
		// Closes the screen without registering.
		finish();
	}
}
