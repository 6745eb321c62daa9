/*
 * Shows two tabs, physical orders and virtual orders, each running its own activity inside this
 * ActivityGroup through the local activity manager. The tab indicators are plain TextViews, and
 * onTabChanged repaints them so the selected one gets the tab color and the rest the default.
 */
package com.selsavo.kst91.activitywode;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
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

public class MyOderActivity extends ActivityGroup implements TabHost.OnTabChangeListener{
	private TabHost tabHost;
	private Context context;
	private ImageView backImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_oder);
		context=this;
		backImg=(ImageView) findViewById(R.id.myorder_title_back);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// Passing the local activity manager is what lets tabs use an Intent as content; without
		// this setup, addTab fails.
		tabHost.setup(getLocalActivityManager());
		tabHost.setOnTabChangedListener(this);
		Intent realIntent = new Intent(this, RealOrderActivity.class);
		TabHost.TabSpec realTabSpec = tabHost.newTabSpec("homepage");
		TextView bt=new TextView(context);
		bt.setGravity(Gravity.CENTER);
		bt.setText("实物订单");
		bt.setBackgroundResource(R.color.baise);
		// The indicator is a custom view, so its background is what onTabChanged recolors.
		realTabSpec.setIndicator(bt).setContent(realIntent);
		tabHost.addTab(realTabSpec);
		
		Intent virtualIntent = new Intent(this, VirtualOrderActivity.class);
		TabHost.TabSpec virtualTabSpec = tabHost.newTabSpec("watch");
		TextView bt1=new TextView(context);
		bt1.setText("虚拟订单");
		bt1.setGravity(Gravity.CENTER);
		bt1.setBackgroundResource(R.color.baise);
		virtualTabSpec.setIndicator(bt1).setContent(virtualIntent);
		tabHost.addTab(virtualTabSpec);
	
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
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
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_oder, menu);
		return true;
	}
	@Override
	public void onTabChanged(String tabId) {
		// Walks every indicator by index and compares it with the current tab, so exactly one is
		// highlighted whichever tab was picked.
		int currentTab = tabHost.getCurrentTab();
		 TabWidget tw = tabHost.getTabWidget();
		 for(int i=0;i<tw.getChildCount();i++){
				if(currentTab==i){
					tw.getChildAt(i).setBackgroundResource(R.color.tab);
				}else{
					tw.getChildAt(i).setBackgroundResource(R.color.baise);
				}
		 }
	}
}
