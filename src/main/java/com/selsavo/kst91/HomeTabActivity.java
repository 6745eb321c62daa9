/*
 * Builds the home screen's tab bar, where each tab hosts one child activity through the
 * ActivityGroup's local activity manager. Tabs are added in a fixed order, so the "page" extra is
 * an index into that order, 0 to 4.
 */
package com.selsavo.kst91;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.selsavo.kst91.activitykaoshi.KaoShiActivity;
import com.selsavo.kst91.activityshudian.ShuDianActivity;
import com.selsavo.kst91.activitywode.WoDeActivity;
import com.selsavo.kst91.activityzixun.ZiXunActivity;
import com.selsavo.kst91.shipin.ShipinActivity;

/**
 * 底部五个栏目：考试、培训、书店、资讯、我的，打开时显示"page"指定的栏目
 */
public class HomeTabActivity extends ActivityGroup {

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or requesting the window feature fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_tab);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// Passing the local activity manager is required before addTab, because every tab's
		// content is an Intent that this manager launches inside the group.
		tabHost.setup(getLocalActivityManager());
		addTab("考试", KaoShiActivity.class);
		addTab("培训", ShipinActivity.class);
		addTab("书店", ShuDianActivity.class);
		addTab("资讯", ZiXunActivity.class);
		addTab("我的", WoDeActivity.class);
		// Falls back to 0, the first tab added, when the caller gives no "page" extra.
		tabHost.setCurrentTab(getIntent().getIntExtra("page", 0));
	}

	/**
	 * The title serves as both the tab's tag and the text of a plain centred TextView that acts as
	 * its indicator.
	 */
	private void addTab(String title, Class<?> cls) {
		TextView view = new TextView(this);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setText(title);
		view.setBackgroundResource(R.color.title);
		tabHost.addTab(tabHost.newTabSpec(title).setIndicator(view).setContent(new Intent(this, cls)));
	}
}
