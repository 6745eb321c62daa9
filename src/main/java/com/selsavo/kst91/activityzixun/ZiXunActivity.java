/*
 * onCreate immediately opens ChatMainActivity and finishes the parent activity, without setting a
 * content view of its own. The handler builds a two-level list for an expandable view. Each entry
 * of the top "data" array becomes a group, and that entry's own "data" array becomes the group's
 * children. Groups and children sit at matching positions in grouplist1 and childlist1, which
 * MyExpandableAdapter2 then displays. inits looks up the views the handler uses.
 */
package com.selsavo.kst91.activityzixun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.MyExpandableAdapter2;
import com.selsavo.kst91.chatui.activity.ChatMainActivity;
import com.selsavo.kst91.util.MyMenu;
import com.selsavo.kst91.util.MyMenuManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZiXunActivity extends Activity {
	private Context context;
	private ImageView homeback;
	private ExpandableListView expandlistview;
	private List<MyMenu> grouplist1;
	private List<List<MyMenu>> childlist1;
	private MyExpandableAdapter2 expandadapter;
	private ProgressBar pb;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The progress bar is hidden before parsing, so it disappears whether or not the
				// parse succeeds.
				pb.setVisibility(View.GONE);
				String s = (String) msg.obj;
				boolean is = JieXiJson(s);
				if (is) {
					expandadapter = new MyExpandableAdapter2(grouplist1,
							childlist1, context);
					expandlistview.setAdapter(expandadapter);
				}
				break;
			case 9:
				Toast.makeText(context, "数据加载失败!", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

		// For input {"data":[{…,"data":[{…},{…}]},{…,"data":[]}]} this builds two groups, whose
		// child lists hold 2 and 0 items. The flag turns true once the first group is stored. An
		// empty top array therefore returns false, while a failure in a later group returns true
		// with only the groups read so far.
		private boolean JieXiJson(String s) {
			boolean is = false;
			try {
				JSONObject ob = new JSONObject(s);
				JSONArray array = ob.getJSONArray("data");
				if (array != null) {
					grouplist1 = new ArrayList<MyMenu>();
					childlist1 = new ArrayList<List<MyMenu>>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject ob1 = array.getJSONObject(i);
						MyMenu menu = MyMenuManager.getMenu(ob1);
						grouplist1.add(menu);
						// Every group object must carry its own "data" array; one without it
						// throws and ends the whole parse.
						JSONArray array1 = ob1.getJSONArray("data");
						List<MyMenu> l = new ArrayList<MyMenu>();
						if (array1 != null) {
							for (int j = 0; j < array1.length(); j++) {
								JSONObject ob2 = array1.getJSONObject(j);
								MyMenu menu1 = MyMenuManager.getMenu(ob2);
								l.add(menu1);
							}
						}
						// A child list is added even when empty, so childlist1 stays index-aligned
						// with grouplist1.
						childlist1.add(l);
						is = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return is;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = new Intent(this,ChatMainActivity.class);
		startActivity(in);
		// getParent() is the activity this one is embedded in; finishing it closes the hosting
		// screen, leaving the chat screen in its place.
		getParent().finish();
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

	private void inits() {
		context = this;
		homeback = (ImageView) findViewById(R.id.zixun2_title_menu);

		expandlistview = (ExpandableListView) findViewById(R.id.zixun2_expandlistview);
		
		// Each lookup needs a layout containing these ids to be set as the content view
		// beforehand, or findViewById returns null.
		pb = (ProgressBar)findViewById(R.id.zixun2_pb);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zi_xun, menu);
		return true;
	}

}
