/*
 * Builds the registration screen as an ActivityGroup: a TabHost with one tab whose content is
 * EmailRegisterActivity, run inside this activity through the local activity manager. The tab
 * indicator is a plain TextView that onTabChanged recolours, and the back image closes the screen.
 */
package com.selsavo.kst91.activitywode;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;

/**
 * 注册
 * 
 * 
 */
public class RegisterActivity extends ActivityGroup implements TabHost.OnTabChangeListener {

	private TabHost tabHost;
	private ImageView backImg;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		context = this;
		
		backImg = (ImageView) findViewById(R.id.register_title_back);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// Passing the local activity manager lets a tab use an Intent as its content; setup must
		// run before addTab.
		tabHost.setup(getLocalActivityManager());
		tabHost.setOnTabChangedListener(this);

		Intent intent = new Intent(this, EmailRegisterActivity.class);

		TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("homepage");
		TextView view=new TextView(context);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setText("会员注册");
		view.setBackgroundResource(R.color.baise);
		// The indicator starts with the same colour that onTabChanged gives to tabs that are not
		// selected.
		tabSpec1.setIndicator(view).setContent(intent);
		tabHost.addTab(tabSpec1);
		
		
		backImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.register, menu);
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onTabChanged(String tabId) {
		int index = tabHost.getCurrentTab();
		TabWidget tabWidget = tabHost.getTabWidget();
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			if (index == i) {
				tabWidget.getChildAt(i).setBackgroundResource(R.color.title);
			} else {
				tabWidget.getChildAt(i).setBackgroundResource(R.color.baise);
			}
		}

	}

}
