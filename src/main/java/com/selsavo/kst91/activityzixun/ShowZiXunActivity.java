/*
 * Shows a list of items for one category passed in by the caller, then opens a detail screen for
 * whichever row is tapped. onCreate reads the MyMenu stored under "MyMenu", shows a progress
 * dialog and starts ZiXunListThread for that category's classid. The thread reports back through
 * handler. Message 0 carries JSON text, which JieXiJson turns into lists before a new
 * MenuListViewAdapter is bound. Message 9 reports a load failure. A tapped row's MyMenu is
 * forwarded to ShowZiXunXXActivity under the same key.
 */
package com.selsavo.kst91.activityzixun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.MenuListViewAdapter;
import com.selsavo.kst91.thread.ZiXunListThread;
import com.selsavo.kst91.util.MyMenu;
import com.selsavo.kst91.util.MyMenuManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowZiXunActivity extends Activity {
	private Context context;
	private ListView listview;
	private MenuListViewAdapter adapter;
	private List<MyMenu> lists;
	private MyMenu menu;
	private ImageView backImg;
	private ProgressDialog dialog;
	private int currentPage = 1;
	private int pageSize = 10;

	/**
	 * Created during field initialisation, so messages are handled on the thread that builds the
	 * activity, which lets the cases touch views directly; both cases dismiss the dialog first
	 * because nothing else closes it.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dialog.dismiss();
				String data = (String)msg.obj;
				// On a parse failure the adapter is left as it was and only a toast is shown.
				boolean is = JieXiJson(data);
				if(is)
				{
					System.out.println("数据长度"+lists.size());
					adapter = new MenuListViewAdapter(context, lists);
					listview.setAdapter(adapter);
				}
				else
				{
					Toast.makeText(context, "数据解析出错", Toast.LENGTH_SHORT).show();
				}
				break;
			case 9:
				dialog.dismiss();
				Toast.makeText(context, "加载数据出错", Toast.LENGTH_SHORT).show();
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_zi_xun);
		context = this;
		Bundle bundle = getIntent().getExtras();
		menu = (MyMenu)bundle.getSerializable("MyMenu");
		listview = (ListView)findViewById(R.id.showzixun_list);
		backImg = (ImageView)findViewById(R.id.showzixun_title_back);
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载数据...");
		// Back cannot close the dialog, so it stays up until the handler receives message 0 or 9.
		dialog.setCancelable(false);
		
		backImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent in = new Intent(context,ShowZiXunXXActivity.class);
				Bundle b = new Bundle();
				// arg2 is the tapped position, which indexes lists directly because the adapter
				// was built from that same list in the same order.
				b.putSerializable("MyMenu", lists.get(arg2));
				in.putExtras(b);
				startActivity(in);
			}
		});
		
		dialog.show();
		// Page and size go over as strings ("1" and "10"); currentPage is never changed here, so
		// only the first page is ever requested.
		new ZiXunListThread(context, handler,menu.getClassid(),currentPage+"",pageSize+"","").start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause below so the statistics library can measure each visit
		// to this screen.
		StatService.onResume(this);
	}
	
	@Override 
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	/**
	 * Expects an object whose "data" array holds one item per entry, each converted by
	 * MyMenuManager.getMenu; for example three entries give a three-element lists and true, and an
	 * empty array gives an empty list and true. A missing "data" key throws JSONException and
	 * yields false; a failure part-way leaves lists holding only the entries read so far.
	 */
	private boolean JieXiJson(String data) {
		boolean is = false;
		try {
			JSONObject ob = new JSONObject(data);
			JSONArray array = ob.getJSONArray("data");
			if(array!=null)
			{
				lists = new ArrayList<MyMenu>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject ob2 = array.getJSONObject(i);
					MyMenu menu = MyMenuManager.getMenu(ob2);
					lists.add(menu);
				}
				is=true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return is;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_zi_xun, menu);
		return true;
	}

}
