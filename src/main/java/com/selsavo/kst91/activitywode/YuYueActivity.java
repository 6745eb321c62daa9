/*
 * Shows a static booking screen, with a title-less window, whose only action is a back image that
 * finishes the activity.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;

public class YuYueActivity extends Activity {
	private Context context;
	private ImageView backImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before setContentView, because window features cannot be requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yu_yue);
		initViews();
		backImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				YuYueActivity.this.finish();
			}
		});
	}
	/**
	 * StatService is told about each resume and pause so it can track time spent on this screen.
	 */
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	private void initViews(){
		context = this;
		backImg = (ImageView)findViewById(R.id.yuyue_setup);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yu_yue, menu);
		return true;
	}

}
