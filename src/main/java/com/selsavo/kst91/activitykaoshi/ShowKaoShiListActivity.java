/*
 * Lists the titles of a KeMu passed in under "kemu" and, when a row is tapped, opens
 * ShowKaoShiActivity with that row's title. The adapter is built from the same KeMu object, and
 * the tapped position is used as an index into its getTitles().
 */
package com.selsavo.kst91.activitykaoshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.KeMuListViewAdapter;
import com.selsavo.kst91.util.KeMu;

public class ShowKaoShiListActivity extends Activity {
    private KeMu kemu;
    private ListView listview; 
    private Context context;
    private KeMuListViewAdapter adapter;
    private ImageView backImg;
    private String kemuType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// requestWindowFeature must come before setContentView. Android throws once content has
    	// been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_show_zi_xun);
    	context=this;
    	// The extras must hold a KeMu under "kemu"; a missing bundle or a wrong type fails here.
    	kemu=(KeMu) getIntent().getExtras().get("kemu");
    	listview=(ListView) findViewById(R.id.showzixun_list);
    	backImg=(ImageView) findViewById(R.id.showzixun_title_back);
    	adapter=new KeMuListViewAdapter(context, kemu);
    	listview.setAdapter(adapter);
    	backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
    	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent in =new Intent(context,ShowKaoShiActivity.class);
				Bundle b=new Bundle();
				// The row position indexes the title list. For example, tapping the third row
				// (arg2 = 2) sends getTitles().get(2) as "title".
				b.putString("title", kemu.getTitles().get(arg2));
				System.out.println("科目名称"+kemu.getTitles().get(arg2));
				in.putExtras(b);
				startActivity(in);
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

}
