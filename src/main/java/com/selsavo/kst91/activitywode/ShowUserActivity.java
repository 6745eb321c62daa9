/*
 * Shows the user name of Cons.user, the signed-in user, so Cons.user has to be set before this
 * screen opens.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.selsavo.kst91.R;
import com.selsavo.kst91.config.Cons;

/**
 * 当前登录的用户
 */
public class ShowUserActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_user);
		((TextView) findViewById(R.id.showuser_name)).setText(Cons.user.getUserName());
	}
}
