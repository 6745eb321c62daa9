/*
 * Shows a list of exam types and opens a popup with the catalogue tree for the one the user taps.
 * The list is filled on the UI thread when mHandler's sibling handler gets message 0. A tap either
 * reads the catalogue from the local table or runs a chain of background threads. In that chain
 * each mHandler case starts the next step, passing state through rootFileName, listMuLu and the
 * shared dialog. Every path ends at message 5, which opens the popup.
 */
package com.selsavo.kst91.activitykaoshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.MyExpandableAdapter;
import com.selsavo.kst91.datebase.MuLuDao;
import com.selsavo.kst91.thread.RootFileMuLuThread;
import com.selsavo.kst91.thread.RootFileNameThread;
import com.selsavo.kst91.thread.SaveToBaseThread;
import com.selsavo.kst91.thread.loadFromTabThread;
import com.selsavo.kst91.util.KeMu;
import com.selsavo.kst91.util.MuLu;
import com.selsavo.kst91.util.MuLuManager;
import com.selsavo.kst91.util.PopwindowUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every handler runs on the UI thread, so fields written there are not shared with other threads,
 * except KeMus, which AddAllShu sets.
 */
public class KaoShiActivity extends Activity {
	
	// 根目录文件名
	private String rootFileName;
	/**
	 * Filled by parseMuLu in child-before-parent order and handed to SaveToBaseThread. It is
	 * cleared on each parse so a retry does not append twice.
	 */
	private List<MuLu> listMuLu = new ArrayList<MuLu>(); // 目录
	
	/**
	 * Row maps with keys title, img and uid, where img is a drawable id kept as a decimal string.
	 * Row positions also fix the mapping used by message 4.
	 */
	private List<Map<String, Object>> showData = new ArrayList<Map<String,Object>>();
	
	/**
	 * One progress dialog reused across the loading chain; each step dismisses the old one before
	 * showing a new one.
	 */
	private ProgressDialog dialog;
	private Context context;
	private RelativeLayout zixun2_title_layout;  //标题布局
	private ImageView homeback;  //返回按钮
	private ExpandableListView expandlistview;  //展开listview
	private MyExpandableAdapter expandadapter; //展开列表的适配器
	private ListView kaoshi_list;//考试种类列表
	private PopwindowUtil2 popwindow;//弹出层
	/**
	 * With title_height and bottom_height it sizes the popup in message 5.
	 */
	private int body_height; //屏幕高度
	private int title_height; //title高度
	private int bottom_height; //bottom高度
	private ProgressBar pb;
	private List<KeMu> KeMus;
	private KeMu kemu;
	private List<String> grouplist;
	private List<List<String>> childlist;
	//当前点击考试的种类
	private int firstclickmulu=0; //初始为0，点击后为列表位置+1
	
	private TextView hasNum; //已做题数量
	private TextView totalNum; //题目总数
	private TextView has_bilv; //做题比率
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kao_shi);
		initViews();
		homeback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Finishes the hosting parent activity, not just this one, so the whole container
				// closes.
				getParent().finish();
			}
		});
		
		//加载界面数据--------考试种类
		if(pb.getVisibility()==View.GONE){
			pb.setVisibility(View.VISIBLE);
		}
		new AddAllShu(handler).start();  //数据处理
		
		//kaoshi_list的点击事件
		kaoshi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows are built as HashMap in handler case 0, so the cast holds for every
				// position.
				HashMap<String, Object> hm=(HashMap<String, Object>)showData.get(arg2);
				MuLuDao mulu=new MuLuDao(context);
				// If the catalogue table already exists locally, it is queried straight away by
				// the row's uid and no network load is done.
				if(mulu.tabIsExist()==true){
					loadFromTab(hm.get("uid")+"");
				}else{
					// Stored as position + 1 so that 0 can mean no tap yet; for example, tapping
					// row 2 (证券从业) stores 3, which message 4 maps back to that row's uid.
					firstclickmulu=arg2+1;
					//加载目录
					loadAndSave();
				}
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		//外部统计
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		//外部统计
		StatService.onPause(this);
	}
	
	private void initViews() {
		context=this;
		zixun2_title_layout=(RelativeLayout)findViewById(R.id.zixun2_title_layout);
		homeback=(ImageView)findViewById(R.id.zixun2_title_menu);
		expandlistview=(ExpandableListView)findViewById(R.id.zixun2_expandlistview);
		kaoshi_list=(ListView)findViewById(R.id.kaoshi_list);
		pb=(ProgressBar)findViewById(R.id.zixun2_pb);	
		hasNum=(TextView)findViewById(R.id.has_num);
		totalNum=(TextView)findViewById(R.id.total_num);
		has_bilv=(TextView)findViewById(R.id.has_bili);	
		
		//给满屏元素获取高度
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		body_height=dm.heightPixels;				//获取屏幕分辨率高度
		// The title's layout-param height in pixels, later subtracted from the screen height for
		// the popup.
		this.title_height=zixun2_title_layout.getLayoutParams().height;   //获取头布局高度
		this.bottom_height=0;			//获取尾布局高度
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zi_xun, menu);
		return true;
	}

	
	//加载考试种类列表
	Handler handler=new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 0:
				pb.setVisibility(View.GONE);
				//考试种类数据加载到适配器
				HashMap<String, Object> hm=new HashMap<String, Object>();
				hm.put("title", "会计从业");
				hm.put("img", "2130837505");
				hm.put("uid", "acd4ac9f-0d5c-40cf-87c4-ce5a0f3d566b");
				showData.add(hm);
				hm=new HashMap<String, Object>();
				hm.put("title", "银行从业");
				hm.put("img", "2130837508");
				hm.put("uid", "8ebf43bc-12e0-4430-8131-287b3579830d");
				showData.add(hm);
				hm=new HashMap<String, Object>();
				hm.put("title", "证券从业");
				hm.put("img", "2130837949");
				hm.put("uid", "908ff619-9a1b-4eff-aa8c-9e4697e93d45");
				showData.add(hm);
				hm=new HashMap<String, Object>();
				hm.put("title", "教师资格");
				hm.put("img", "2130837507");
				hm.put("uid", "00000000-0d5c-40cf-87c4-ce5a0f3d566b");
				showData.add(hm);
				hm=new HashMap<String, Object>();
				hm.put("title", "专升本");
				hm.put("img", "2130837506");
				hm.put("uid", "11111111-0d5c-40cf-87c4-ce5a0f3d566b");
				showData.add(hm);
				hm=new HashMap<String, Object>();
				hm.put("title", "招教考试");
				hm.put("img", "2130837946");
				hm.put("uid", "55555555-0d5c-40cf-87c4-ce5a0f3d566b");
				showData.add(hm);
				// Binds img to the row's ImageView and title to its TextView.
				SimpleAdapter sap = new SimpleAdapter(context, showData, R.layout.list_item_4,
						new String[] { "img", "title" },
						new int[] { R.id.listitem4_img1, R.id.listitem4_text });
				sap.setViewBinder(new SimpleAdapter.ViewBinder() {
					public boolean setViewValue(View arg0, Object arg1,
							String arg2) {
						// The img string is parsed as a resource id and set as the background.
						// Returning false then lets SimpleAdapter do its own default binding as
						// well.
						if (arg0 instanceof ImageView) {
							((ImageView) arg0).setBackgroundResource(Integer
									.parseInt(arg2));
							System.out
									.println("arg0.id=" + arg0.getId() + " arg2="
											+ arg2 + " arg1=" + arg1);
						}
						return false;
					}
				});
				kaoshi_list.setAdapter(sap);
				break;
			// Any code other than 0 is treated as a load failure.
			default:
				//代表加载数据失败
				Toast.makeText(context, "获取数据出现错误，请稍后重试", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	
	//正式加载数据
	private class AddAllShu extends Thread{
		private Handler handler;
		public AddAllShu(Handler handler) {
			this.handler=handler;
		}
		public void run(){
			KeMus=new ArrayList<KeMu>();
			List<Object> ll=new ArrayList<Object>();
			ll.add(grouplist);
			ll.add(childlist);
			Message msg=new Message();
			msg.what=0;
			msg.obj=ll;
			handler.sendMessage(msg);
		}
		
	}
	
		//处理各线程返回的结果
		Handler mHandler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 2: // 获得根目录文件名
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					rootFileName = (String) msg.obj;
					// An empty name is the failure signal, so the chain stops with a toast.
					if ("".equals(rootFileName)) {
						Toast.makeText(context, "获取网络数据失败", Toast.LENGTH_LONG)
								.show();
					} else {
						dialog = new ProgressDialog(context);
						dialog.setMessage("正在解析目录...");
						dialog.setCancelable(false);
						dialog.show();
						new RootFileMuLuThread(mHandler, rootFileName).start();
					}
					break;
					
				case 3:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					dialog = new ProgressDialog(context);
					dialog.setMessage("正在保存数据...");
					dialog.setCancelable(false);
					dialog.show();
					String s = (String) msg.obj;
					// Parsing runs on the UI thread; if it returns false no save thread starts and
					// no message 4 follows, so the dialog is closed here.
					boolean is = JieXiJson(s);
					if (is) {
						new SaveToBaseThread(context, mHandler, listMuLu).start();
					} else {
						dialog.dismiss();
						Toast.makeText(context, "获取网络数据失败", Toast.LENGTH_LONG).show();
					}
					break;
				case 4:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// 按点击的列表位置(位置+1)加载对应种类的目录
					if(firstclickmulu==0)
						loadFromTab("11111111-0d5c-40cf-87c4-ce5a0f3d566b");
					else if(firstclickmulu==1)
						loadFromTab("acd4ac9f-0d5c-40cf-87c4-ce5a0f3d566b");
					else if(firstclickmulu==2)
						loadFromTab("8ebf43bc-12e0-4430-8131-287b3579830d");
					else if(firstclickmulu==3)
						loadFromTab("908ff619-9a1b-4eff-aa8c-9e4697e93d45");
					else if(firstclickmulu==4)
						loadFromTab("00000000-0d5c-40cf-87c4-ce5a0f3d566b");
					else if(firstclickmulu==5)
						loadFromTab("11111111-0d5c-40cf-87c4-ce5a0f3d566b");
					else if(firstclickmulu==6)
						loadFromTab("55555555-0d5c-40cf-87c4-ce5a0f3d566b");
					break;
				case 5:
					List<MuLu> l=(List<MuLu>)msg.obj;
					// Only a toast for an empty or null result; the popup below is still created
					// with that list.
					if(l==null||l.size()==0){
						Toast.makeText(context, "没有查询到数据", Toast.LENGTH_LONG).show();
					}
					// Popup height is the screen height minus title, bottom and a 40-pixel margin;
					// for example, 1920 - 96 - 0 - 40 gives 1784.
					popwindow=new PopwindowUtil2(context, l, body_height-title_height-bottom_height-40);
					popwindow.createWindow(zixun2_title_layout);
					break;
				case 9:
					Toast.makeText(context, "请求数据失败", Toast.LENGTH_SHORT)
							.show();
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	
	/**
	 * Query runs off the UI thread; its result comes back to mHandler as message 5.
	 */
	private void loadFromTab(String pid){
		new loadFromTabThread(context, mHandler, pid).start();
	}

	//加载手机中没有的目录
		private void loadAndSave() {
			if (rootFileName == null || rootFileName.equals("")) {
				dialog = new ProgressDialog(context);
				dialog.setMessage("正在获取目录数据...");
				dialog.setCancelable(false);
				dialog.show();
				new RootFileNameThread(mHandler).start();
			} else { // 已获得根目录文件名，直接解析目录
				dialog.setMessage("正在解析目录...");
				dialog.show();
				new RootFileMuLuThread(mHandler, rootFileName).start();
			}
		}
	
//解析得到的json数据
	private boolean JieXiJson(String s) {
		boolean is = false;
		listMuLu.clear();// 重新加载时不重复追加
		try {
			JSONArray jsonarray = new JSONArray(s);
			JSONObject j = jsonarray.getJSONObject(0);
			is = parseMuLu(j, "0", "0");
			if (!is)
				System.out.println("解析出错");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return is;
	}
	
	/**
	 * Builds a MuLu for this node, recurses into Children with this node's UID and name as parent,
	 * then adds this node, so descendants come before their ancestors in listMuLu. The children's
	 * return values are not checked; a false result comes only from a JSONException in this call
	 * itself, for example when Children is absent.
	 */
	public boolean parseMuLu(JSONObject ob, String pid, String pname) {
		MuLu mulu = MuLuManager.getMuLu(ob, pid, pname);
		try {
			if (ob.getJSONArray("Children").length() > 0)
				mulu.setHASCHILD("true");
			else
				mulu.setHASCHILD("false");
			// 递归解析子目录
			if (ob.getJSONArray("Children").length() > 0) {
				JSONArray arr = ob.getJSONArray("Children");
				for (int i = 0; i < arr.length(); i++) {
					parseMuLu(arr.getJSONObject(i), mulu.getUID(),
							mulu.getName());
				}
			}
			// 将当前目录添加到集合
			listMuLu.add(mulu);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
