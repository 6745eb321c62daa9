/*
 * Logs into chat on a worker thread with a name and password prefilled from the login_info
 * preferences. On success it loads groups and conversations, opens the chat main screen and closes
 * this one. When the failure carries the code this screen treats as a missing account, it opens
 * RegisterActivity with the same credentials and logs in again once that returns RESULT_OK. Any
 * other error is shown as a toast.
 */
package com.selsavo.kst91.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.selsavo.kst91.R;

/**
 * 聊天登录：用本应用的账号登录聊天，聊天账号不存在时先注册
 */
public class ChatLoginActivity extends BaseActivity {
	private EditText userNameEditText;
	private EditText passwordEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_login);
		userNameEditText = (EditText) findViewById(R.id.chat_username);
		passwordEditText = (EditText) findViewById(R.id.chat_password);
		// These are the same preferences ActivationActivity writes to; only id and pwd are read
		// here, and they are empty when absent.
		SharedPreferences sharp = getSharedPreferences("login_info", Context.MODE_PRIVATE);
		userNameEditText.setText(sharp.getString("id", ""));
		passwordEditText.setText(sharp.getString("pwd", ""));
	}

	/**
	 * 登录
	 */
	public void login(View view) {
		// The values are read from the fields at call time, so the retry after registration uses
		// whatever the fields hold then.
		final String username = userNameEditText.getText().toString().trim();
		final String pwd = passwordEditText.getText().toString().trim();
		new Thread(new Runnable() {
			public void run() {
				try {
					EMChatManager.getInstance().login(username, pwd);
					// 加载群组和会话列表
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					startActivity(new Intent(ChatLoginActivity.this, ChatMainActivity.class));
					finish();
				} catch (final EaseMobException e) {
					// The exception is caught on the worker thread, so the dialog-free UI work is
					// posted back to the main thread.
					runOnUiThread(new Runnable() {
						public void run() {
							if (e.getErrorCode() == -1005) {
								// 聊天账号不存在，先注册
								startActivityForResult(new Intent(ChatLoginActivity.this, RegisterActivity.class)
										.putExtra("currentUsername", username).putExtra("currentPassword", pwd), 1);
							} else {
								Toast.makeText(ChatLoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功后登录
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// login never uses its view argument, so null is accepted here.
			login(null);
		}
	}
}
