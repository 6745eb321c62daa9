/*
 * Base for the chat screens; back can be bound directly from a layout's onClick and just closes
 * the screen.
 */
package com.selsavo.kst91.chatui.activity;

import android.app.Activity;
import android.view.View;

/**
 * 聊天页面的基类
 */
public abstract class BaseActivity extends Activity {

	/**
	 * 返回
	 */
	public void back(View view) {
		finish();
	}
}
