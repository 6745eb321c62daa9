/*
 * Drives the home screen and turns taps into navigation or directory loads. The five bottom
 * buttons open HomeTabActivity on a page index or a login screen, depending on a stored login
 * flag. A shortcut grid, read from shared preferences, routes each item by a JSON descriptor to an
 * exam screen or to a directory load. A turnplate view also triggers directory loads. A four-image
 * pager is auto-advanced through mHandler, which also carries the background loaders' results.
 * When the local directory table is missing, firstclickmulu remembers which directory was asked
 * for so the handler can open it once fetching, parsing and saving finish.
 */
package com.selsavo.kst91;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.selsavo.kst91.activitykaoshi.KaoShiActivity1;
import com.selsavo.kst91.activitykaoshi.ShiTiListActivity;
import com.selsavo.kst91.activitykaoshi.ShowKaoShiActivity;
import com.selsavo.kst91.activitywode.LoginActivity;
import com.selsavo.kst91.activitywode.WoDeActivity;
import com.selsavo.kst91.adapter.MyGridViewAdapter;
import com.selsavo.kst91.chatui.DemoHXSDKHelper;
import com.selsavo.kst91.chatui.activity.ChatLoginActivity;
import com.selsavo.kst91.chatui.activity.ChatMainActivity;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.datebase.MuLuDao;
import com.selsavo.kst91.datebase.PaperDao;
import com.selsavo.kst91.thread.RootFileMuLuThread;
import com.selsavo.kst91.thread.RootFileNameThread;
import com.selsavo.kst91.thread.SaveToBaseThread;
import com.selsavo.kst91.thread.loadFromTabThread;
import com.selsavo.kst91.util.Mtab;
import com.selsavo.kst91.util.MuLu;
import com.selsavo.kst91.util.MuLuManager;
import com.selsavo.kst91.util.MyShardPUtil;
import com.selsavo.kst91.util.Paper;
import com.selsavo.kst91.util.PopwindowUtil2;
import com.selsavo.kst91.util.UpdateManager;
import com.selsavo.kst91.viewpager.InfiniteLoopViewPager;
import com.selsavo.kst91.viewpager.InfiniteLoopViewPagerAdapter;
import com.selsavo.kst91.viewpager.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	private Context context;
	private Button zixunbt, peixunbt, shudianbt, kaoshibt, wodebt;
	private LinearLayout main_tab_layout;
	private GridView maingridview;
	/**
	 * Pixel heights used only by handler case 5 to size the popup as body minus title minus bottom
	 * minus 40. For example, 1920 - 150 - 120 - 40 gives 1610.
	 */
	private int body_height, title_height, bottom_height;
	private MyShardPUtil shard;
	private List<Mtab> mTabs;
	/**
	 * mainGridAdapter is set in onCreate. mainDeleteAdapter is assigned only in onActivityResult,
	 * where it replaces the grid adapter; the grid's delete branch notifies it.
	 */
	private MyGridViewAdapter mainGridAdapter, mainDeleteAdapter;
	private RelativeLayout titleLayout;
	/**
	 * Two-tap delete state: a tap on an item whose delete icon is visible first sets this flag,
	 * and the next such tap removes the item.
	 */
	private boolean delisShow;
	private UpdateManager up;
	private LocationClient mLocationClient;
	private TextView cityTv;
	private SharedPreferences sharp;
	PopwindowUtil2 popwindow;
	
	

	private InfiniteLoopViewPagerAdapter pagerAdapter;
	private InfiniteLoopViewPager viewPager;
	private int[] imageViewIds;
	private ImageView[] imageViews;
	private String rootFileName;
	private ProgressDialog dialog;
	/**
	 * Directory code 0 to 5 chosen while the local table was absent. Handler case 4 reads it after
	 * saving to open the matching directory, so it must be set before loadAndSave runs.
	 */
	private int firstclickmulu=0;
	/**
	 * Flat list that parseMuLu fills from the directory tree. JieXiJson clears it, and it is then
	 * handed to SaveToBaseThread.
	 */
	private List<MuLu> listMuLu = new ArrayList<MuLu>();
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

	LinearLayout layout;
	/**
	 * Static, so it is shared across instances. It is true only within the 2000 ms window after
	 * the first back press.
	 */
	private static Boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; Android rejects window feature requests made after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = MainActivity.this;

		// initViews has to run first because startLocation hands cityTv to the application object
		// and InitLocation needs views already bound.
		initViews();
		startLocation();// 定位，城市显示在cityTv

	
		int height = this.getWindowManager().getDefaultDisplay().getHeight();
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		getWindow().setBackgroundDrawableResource(R.color.hongse);  
		
		// Integer division runs left to right: on a 1080x1920 screen the arguments are 864, 548
		// and 308, then the raw width and height.
		MyTurnplateView myView = new MyTurnplateView(this, width/5*4, height/7*2, width*2/7, width, height);
		myView.setOnTurnplateListener(new TurnplateListener());
		layout.addView(myView);
		// This dialog is reused by loadAndSave; handler cases 2 and 3 replace it with new
		// instances, so the field always points at the latest one.
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载数据，如果是第一次加载时间可能会稍长一点...");
		dialog.setCancelable(false);
		// 考试按钮监听
		kaoshibt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The buttons pass page indices 0, 1, 2 and 4 to HomeTabActivity; the zixun button
				// opens chat screens instead of a page.
				Intent in = new Intent(context, HomeTabActivity.class);
				Bundle b = new Bundle();
				b.putInt("page", 0);
				in.putExtras(b);
				startActivity(in);
			}
		});
		// 培训按钮监听
		peixunbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharp = getSharedPreferences("login_info" , Context.MODE_PRIVATE);
				// The "rember" flag from login_info gates this button: when it is false or absent,
				// the login screen opens instead of page 1.
				boolean remember = sharp.getBoolean("rember", false);
				if(remember){
					Intent in = new Intent(context, HomeTabActivity.class);
					Bundle b = new Bundle();
					b.putInt("page", 1);
					in.putExtras(b);
					startActivity(in);
				}else{
					startActivity(new Intent(MainActivity.this,LoginActivity.class));
				}
			}
		});
		// 书店按钮监听
		shudianbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(context, HomeTabActivity.class);
				Bundle b = new Bundle();
				b.putInt("page", 2);
				in.putExtras(b);
				startActivity(in);
			}
		});
		// 资讯按钮监听
		zixunbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharp = getSharedPreferences("login_info" , Context.MODE_PRIVATE);
				boolean remember = sharp.getBoolean("rember", false);
				if(remember){
					// Group and conversation loading runs on a worker thread; the chat helper's
					// login state decides between the chat login screen and the chat main screen.
					new Thread(new Runnable() {   
	                    @Override   
	                    public void run() {   
	                        if (!DemoHXSDKHelper.getInstance().isLogined()) {   
	                            // 未登录，跳转到登录页面   
	                        	startActivity(new Intent(MainActivity.this,ChatLoginActivity.class));
	                        } else {   
	                            //加载群组和会话列表   
	                        	EMGroupManager.getInstance().loadAllGroups();   
	                            EMChatManager.getInstance().loadAllConversations();
	                            startActivity(new Intent(MainActivity.this,ChatMainActivity.class));
	                        }   
	                    }   
	                }).start();  
				}else{
					startActivity(new Intent(MainActivity.this,LoginActivity.class));
				}
			}
		});
		// 我的按钮监听
		wodebt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(context, HomeTabActivity.class);
				Bundle b = new Bundle();
				b.putInt("page", 4);
				in.putExtras(b);
				startActivity(in);
			}
		});
		// 头部城市监听
		cityTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
						Intent in = new Intent(context, ChooseCityActivity.class);
						// Request code 1. onActivityResult treats resultCode 202 as a chosen city,
						// read from the "city" extra.
						startActivityForResult(in, 1);
			}
		});
		// 检查版本更新
		up = new UpdateManager(context);
		up.autoUpdate();
		shard = new MyShardPUtil(context);
		// mTabs is the live list behind the grid. Deletions mutate it and write it straight back
		// through editShardP.
		mTabs = shard.getIndexMtab();
		mainGridAdapter = new MyGridViewAdapter(mTabs, context);
		maingridview.setAdapter(mainGridAdapter);
		maingridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String title = mTabs.get(arg2).getTitle();
				// With one tab left, the flag is cleared on every tap and the armed branch below
				// sets it again. The two-tap delete therefore never reaches removal, and the last
				// tab stays.
				if (mTabs.size() == 1) {
					delisShow = false;
				}
				// Whether the delete icon shows is decided by the adapter in use; only its
				// visibility steers the branches here.
				ImageView img = (ImageView) arg1.findViewById(R.id.griddelete_img);
				if (img.getVisibility() == View.VISIBLE && delisShow) {
					mTabs.remove(arg2);
					mainDeleteAdapter.notifyDataSetChanged();
					shard.editShardP(mTabs);
				} else if (img.getVisibility() == View.VISIBLE && !delisShow) {
					delisShow = true;
				} else if (Cons.TIANJIA.equals(title)) {
					delisShow = false;
					//我的最爱
					Intent intent = new Intent(context,
							WoDeZuiAiActivity.class);
					// Request code 3. On return, onActivityResult takes its non-202 path and
					// reloads the tabs from preferences.
					startActivityForResult(intent, 3);
				} else {
					//返回跳转类名字符串
					String className = mTabs.get(arg2).getClassName();
					String classstr="";
					String uid="";
					JSONObject jo = new JSONObject();
					try {
						jo = new JSONObject(className);
						if(jo.has("class")){
							classstr = jo.getString("class");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if("ShowKaoShiActivity".equals(classstr)){
						//模考大赛_showkaoshi
						if((className!=null && !"".equals(className))){
							try {
								if(jo.has("uid")){
									uid=jo.getString("uid");
								}
								// The stored uid may carry the class name as a suffix, so it is
								// stripped: "42ShowKaoShiActivity" becomes "42".
								uid=uid.replace("ShowKaoShiActivity", "");
								
								MuLuDao mulu_dao=new MuLuDao(context);
								// Only the first match is passed on. An empty result shows a toast
								// and returns before any screen starts.
								List<MuLu> lml = mulu_dao.queryByUid(uid);
								if(lml.size()==0){
									Toast.makeText(context, "没有查询到数据", Toast.LENGTH_SHORT).show();
									return;
								}
								
								Intent in=new Intent(context, ShowKaoShiActivity.class);
								Bundle b=new Bundle();
								b.putSerializable("mulu", lml.get(0));
								in.putExtras(b);
								startActivity(in);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							System.out.println("返回参数错误ShowKaoShiActivity");
						}
					}else if("ShiTiListActivity".equals(classstr)){
						//试题列表_shitiList
						if((className!=null && !"".equals(className))){
							try {
								if(jo.has("uid")){
									uid=jo.getString("uid");
								}
								String MType ="";
								if(jo.has("MType")){
									MType =jo.getString("MType");
								}
								boolean isOnline = false;
								if(jo.has("isOnline")){
									isOnline = jo.getBoolean("isOnline");
								}
								// Same suffix stripping as above. MType defaults to "" and
								// isOnline defaults to false when absent.
								uid=uid.replace("ShiTiListActivity", "");
								
								MuLuDao mulu_dao=new MuLuDao(context);
								List<MuLu> lml = mulu_dao.queryByUid(uid);
								if(lml.size()==0){
									Toast.makeText(context, "没有查询到数据", Toast.LENGTH_SHORT).show();
									return;
								}
								
								Intent in=new Intent(context, ShiTiListActivity.class);
								Bundle b=new Bundle();
								b.putString("title", title);
								b.putString("MType", MType);
								b.putBoolean("isOnline", isOnline);
								b.putSerializable("mulu", lml.get(0));
								in.putExtras(b);
								startActivity(in);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							System.out.println("返回参数错误ShiTiListActivity");
						}
					}else if("KaoShiActivity1".equals(classstr)){
						//考试界面_exampapar
						if((className!=null && !"".equals(className))){
							try {
								if(jo.has("uid")){
									uid=jo.getString("uid");
								}
								String MType ="";
								if(jo.has("MType")){
									MType =jo.getString("MType");
								}
								boolean isOnline = false;
								if(jo.has("isOnline")){
									isOnline = jo.getBoolean("isOnline");
								}
								uid=uid.replace("KaoShiActivity1", "");
								
								PaperDao paper_dao=new PaperDao(context);
								// Uses the paper table, not the directory table. The first Paper
								// found is passed under the "paper" key.
								List<Paper> paper = paper_dao.queryByUid(uid);
								System.out.println("paper="+paper);
								if(paper.size()==0){
									Toast.makeText(context, "没有查询到数据", Toast.LENGTH_SHORT).show();
									return;
								}
								
								Intent in=new Intent(context, KaoShiActivity1.class);
								Bundle b=new Bundle();
								b.putString("title", title);
								b.putBoolean("isOnline", isOnline);
								b.putSerializable("paper", paper.get(0));
								in.putExtras(b);
								startActivity(in);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							System.out.println("返回参数错误KaoShiActivity1");
						}
					}else if("loadFromTab".equals(classstr)){
						//根据uid的值跳转 loadFromTab
						String url="";
						if((className!=null && !"".equals(className))){
							try{
							if(jo.has("uid")){
								uid=jo.getString("uid");
							}
							// Each uid digit n from 0 to 5 maps to a directory id. If the table
							// exists it loads at once; otherwise firstclickmulu is set to n and
							// the data is fetched first. Case 4 of the handler maps each n to the
							// same id, so both paths open the same directory. Any other uid does
							// nothing.
							if("0".equals(uid)){
								//预测密卷
								MuLuDao mulu_dao=new MuLuDao(context);
								if(mulu_dao.tabIsExist()){
									url="11111111-0d5c-40cf-87c4-ce5a0f3d566b";
									loadFromTab(url);
								}else{
									firstclickmulu=0;
									loadAndSave();
								}
							}else if("1".equals(uid)){
								//历年真题
								MuLuDao mulu_dao=new MuLuDao(context);
								if(mulu_dao.tabIsExist()){
									url="acd4ac9f-0d5c-40cf-87c4-ce5a0f3d566b";
									loadFromTab(url);
								}else{
									firstclickmulu=1;
									loadAndSave();
								}
							}else if("2".equals(uid)){
								//模拟试题
								MuLuDao mulu_dao=new MuLuDao(context);
								if(mulu_dao.tabIsExist()){
									url="00000000-0d5c-40cf-87c4-ce5a0f3d566b";
									loadFromTab(url);
								}else{
									firstclickmulu=2;
									loadAndSave();
								}
							}else if("3".equals(uid)){
								//每日一练
								if(new MuLuDao(context).tabIsExist()){
									if(new MuLuDao(context).tabIsExist()){
										url="55555555-0d5c-40cf-87c4-ce5a0f3d566b";
										loadFromTab(url);
									}else{
										firstclickmulu=3;
										loadAndSave();
									}
								}else{
									firstclickmulu=3;
									loadAndSave();
								}
							}else if("4".equals(uid)){
								MuLuDao mulu_dao=new MuLuDao(context);
								if(mulu_dao.tabIsExist()){
									url="8ebf43bc-12e0-4430-8131-287b3579830d";
									loadFromTab(url);
								}else{
									firstclickmulu=4;
									loadAndSave();
								}
							}else if("5".equals(uid)){
								MuLuDao mulu_dao=new MuLuDao(context);
								if(mulu_dao.tabIsExist()){
									url="908ff619-9a1b-4eff-aa8c-9e4697e93d45";
									loadFromTab(url);
								}else{
									firstclickmulu=5;
									loadAndSave();
								}
							}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}				
				}	
			}
		});
		
		
	}
	//获取当前正在运行的应用进程的名字
	@SuppressWarnings("unused")
	private String getAppName(int pID) {
		// Scans the running processes for the given pid and returns its process name, or null when
		// no process has that pid.
		String processName = null;
		ActivityManager am = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
					.next());
			try {
				if (info.pid == pID) {
					// getApplicationInfo throws when the process name is not an installed package
					// name; the empty catch skips that entry and the scan continues.
					CharSequence c = pm.getApplicationLabel(pm
							.getApplicationInfo(info.processName,
									PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}
	void startLocation(){
		// -----------location config ------------
		mLocationClient = ((LocationApplication) getApplication()).mLocationClient;
		((LocationApplication) getApplication()).mLocationResult = cityTv;
		// Options must be set before start so the first request already uses them.
		InitLocation();
		mLocationClient.start();
	}
	private void InitLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);//设置定位模式
		option.setCoorType("gcj02");//返回的定位结果坐标类型为gcj02
		int span=1000;
		// Repeats location requests every 1000 ms while the client runs.
		option.setScanSpan(span);//设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
	}
	
	
	//解析向服务器请求的json数据
	private boolean JieXiJson(String s) {
		boolean is = false; 
		// Clearing first means a second parse replaces, rather than appends to, the list that gets
		// saved.
		listMuLu.clear();// 重新加载时不重复追加
		try {
			JSONArray array = new JSONArray(s);
			// Only the first array element is treated as the root, with parent id and name both
			// "0". Input that is not an array, or an empty array, throws, and the method returns
			// false.
			JSONObject object = array.getJSONObject(0);
			is = parseMuLu(object, "0", "0");
			if(!is){
				System.out.println("解析出错");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return is;
	}
	//递归解析根目录树所有节点，包括子节点
	public boolean parseMuLu(JSONObject ob, String pid, String pname) {
		// Children are parsed before the parent is added, so the list is in post-order. A root R
		// with children A and B, both leaves, yields A, B, R.
		MuLu mulu = MuLuManager.getMuLu(ob, pid, pname);
		try {
			// getJSONArray throws when "Children" is missing or is not an array. That node then
			// returns false and is not added. Children's return values are not checked, so only
			// the root's own lookup decides JieXiJson's result.
			if (ob.getJSONArray("Children").length() > 0) {
				mulu.setHASCHILD("true");
			} else {
				mulu.setHASCHILD("false");
			}
			if (ob.getJSONArray("Children").length() > 0) {
				JSONArray arr = ob.getJSONArray("Children");
				for (int i = 0; i < arr.length(); i++) {
					parseMuLu(arr.getJSONObject(i), mulu.getUID(),mulu.getName());
				}
			}
			listMuLu.add(mulu);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	
	private void initViews() {
		this.titleLayout = (RelativeLayout) this
				.findViewById(R.id.main_title_layout);
		this.zixunbt = (Button) this.findViewById(R.id.mian_zixun);
		zixunbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.home_tab_zixun_top), null, null);
		this.peixunbt = (Button) this.findViewById(R.id.mian_peixun);
		peixunbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.home_tab_peixun_top), null, null);

		this.shudianbt = (Button) this.findViewById(R.id.mian_shudian);
		shudianbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.home_tab_shudian_top), null, null);
		this.kaoshibt = (Button) this.findViewById(R.id.mian_kaoshi);
		kaoshibt.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.home_tab_kaoshi_top), null, null);
		this.wodebt = (Button) this.findViewById(R.id.mian_wode);
		wodebt.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.home_tab_wode_top), null, null);
		this.cityTv = (TextView) this.findViewById(R.id.main_title_menu);
		this.main_tab_layout = (LinearLayout) this
				.findViewById(R.id.main_tab_layout);
		this.maingridview = (GridView) this.findViewById(R.id.mian_gridview);
		maingridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// 获得屏幕高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		body_height = dm.heightPixels;
		// 获得title高度
		title_height = titleLayout.getLayoutParams().height;
		// 获得底部菜单栏高度
		bottom_height = main_tab_layout.getLayoutParams().height;
		// 获取viewpager控件
		viewPager = (InfiniteLoopViewPager) findViewById(R.id.main_viewpager);
		// Four pages, with the same picture shown at positions 1 and 3. Each position still gets
		// its own ImageView instance.
		imageViewIds = new int[] { R.drawable.v1,R.drawable.v2, R.drawable.v4, R.drawable.v2 };
		imageViews = new ImageView[imageViewIds.length];
		for (int i = 0; i < imageViewIds.length; i++) {
			imageViews[i] = new ImageView(this);
			imageViews[i].setImageBitmap(BitmapFactory.decodeResource(
					getResources(), imageViewIds[i]));
			imageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
		}
		pagerAdapter = new InfiniteLoopViewPagerAdapter(
				new MyLoopViewPagerAdapter());
		// mHandler is an instance field initialized at construction, so it is already non-null
		// here even though it is declared further down.
		viewPager.setInfiniteAdapter(this, mHandler, pagerAdapter);
		
		// Container that receives the turnplate view in onCreate.
		layout=(LinearLayout) findViewById(R.id.centerd);

	}

	// viewpager适配器
	private class MyLoopViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The real page count, 4. The infinite wrapper maps its own positions onto this range.
			return imageViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Reuses the prebuilt ImageView for the position instead of inflating a new one;
			// destroyItem detaches that same instance.
			container.addView(imageViews[position]);
			imageViews[position].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("=> 点击了viewpager的第 " + position + " 项");
				}
			});
			return imageViews[position];
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode:" + requestCode + " resultCode:"
				+ resultCode + "data:" + data);
		// Any result code other than 202, including a cancelled city picker, reloads tabs from
		// preferences and swaps in a new adapter built with the false flag.
		if (resultCode == 202) {
			if(data!=null){
			String city = data.getExtras().getString("city");
			cityTv.setText(city);
			}
		} else {
			mTabs = shard.getIndexMtab();
			mainDeleteAdapter = new MyGridViewAdapter(mTabs, context, false);
			maingridview.setAdapter(mainDeleteAdapter);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; super is never called, and the method always returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		}
		return false;
	}

	/**
	 * 双击返回键退出
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		// A second press within 2000 ms exits. Presses at 0 s and 1.5 s exit; presses at 0 s and
		// 2.5 s just show the toast twice.
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
		} else {
			finish();
			// Kills the process after finishing, so the static isExit and any running threads end
			// with it.
			System.exit(0);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		//----------保持应用长时间运行时，一直循环播放viewpager内容----------[start]
		isRun = true;
		// Starts the carousel 3000 ms after the screen becomes visible.
		mHandler.sendEmptyMessageDelayed(0, sleepTime);
		StatService.onResume(this); 
		//----------保持应用长时间运行时，一直循环播放viewpager内容----------[end]
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		//----------保持应用长时间运行时，一直循环播放viewpager内容----------[start]
		isRun = false;
		// Clears every pending message on mHandler, not only pager ones, so loader results already
		// queued at this moment are dropped.
		mHandler.removeCallbacksAndMessages(null);
		//----------保持应用长时间运行时，一直循环播放viewpager内容----------[end]
	}

	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Advances one page. The next advance is queued only while resumed and not being
				// dragged, so a drag stops the loop until a case 1 message restarts it.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);// 切换到下一个页面
				if (isRun && !isDown) {
					this.sendEmptyMessageDelayed(0, sleepTime);// 手动把消息循环起来,每隔sleepTime毫秒切换一次view
				}
				break;
			// Re-queues the advance without moving the page.
			case 1:
				if (isRun && !isDown) {
					this.sendEmptyMessageDelayed(0, sleepTime);
				}
				break;
			case 2:
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				// msg.obj must be a String. A non-empty name is cached in rootFileName, so later
				// loadAndSave calls skip fetching it; an empty or null name shows a failure toast.
				rootFileName = (String) msg.obj;
				if(rootFileName!=null&&!"".equals(rootFileName)){
					dialog = new ProgressDialog(context);
					dialog.setMessage("正在解析目录...");
					dialog.setCancelable(false);
					dialog.show();
					new RootFileMuLuThread(mHandler, rootFileName).start();
				}else{
					Toast.makeText(context, "获取网络数据失败", Toast.LENGTH_LONG).show();
				}
				break;
			case 3:
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				dialog = new ProgressDialog(context);
				dialog.setMessage("正在保存数据...");
				dialog.setCancelable(false);
				dialog.show();
				// msg.obj must be the directory tree JSON string, an array whose first element is
				// the root.
				String s=(String) msg.obj;
				boolean is=JieXiJson(s);
				// Save only if parsing succeeded. On failure listMuLu is not written and the dialog closes.
				if(is){
					new SaveToBaseThread(context,mHandler,listMuLu).start();
				}else{
					dialog.dismiss();
				}
				break;
			case 4:
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				// Opens the directory recorded when the table was missing; values outside 0 to 5
				// open nothing.
				if(firstclickmulu==0){
					loadFromTab("11111111-0d5c-40cf-87c4-ce5a0f3d566b");
				}else if(firstclickmulu==1){
					loadFromTab("acd4ac9f-0d5c-40cf-87c4-ce5a0f3d566b");
				}else if(firstclickmulu==2){
					loadFromTab("00000000-0d5c-40cf-87c4-ce5a0f3d566b");
				}else if(firstclickmulu==3){
					loadFromTab("55555555-0d5c-40cf-87c4-ce5a0f3d566b");
				}else if(firstclickmulu==4){
					loadFromTab("8ebf43bc-12e0-4430-8131-287b3579830d");
				}else if(firstclickmulu==5){
					//高级点金试卷
					loadFromTab("908ff619-9a1b-4eff-aa8c-9e4697e93d45");
				}
				break;
			case 5:
				// msg.obj is cast without a check to a list of MuLu. A null or empty list still
				// shows the toast and then builds the popup.
				List<MuLu> lists=(List<MuLu>) msg.obj;
				if(lists==null||lists.size()==0){
					Toast.makeText(context, "没有查询到数据", Toast.LENGTH_SHORT).show();
				}
				popwindow = new PopwindowUtil2(context, lists,body_height
						- title_height - bottom_height-40);
				popwindow.createWindow(titleLayout);
				break;
			case 9:
				Toast.makeText(context, "请求数据失败", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	// viewpager切换控制.....................................
	private int sleepTime = 3000;
	/** 是否继续执行 */
	public boolean isRun = false;
	/** 是否被拖拽或滑动 */
	public boolean isDown = false;

	private void loadAndSave() {
		// 获得最上级模块标签
		if(rootFileName!=null&&!rootFileName.equals("")){
			dialog.setMessage("正在解析目录...");
			dialog.show();
			new RootFileMuLuThread(mHandler, rootFileName).start();
		}else{
		dialog.show();
		new RootFileNameThread(mHandler).start();
		}
	}
	
	private void loadFromTab(String pid){
		// Runs the loader for one directory id; its results come back only through mHandler.
		new loadFromTabThread(context,mHandler,pid).start();
	}

	/**
	 * Maps turnplate point flags 0 to 5 to the same directory ids and firstclickmulu codes as the
	 * grid: flag 0 to code 2, 1 to 0, 2 to 5, 3 to 4, 4 to 1 and 5 to 3. Other flags do nothing.
	 */
	class TurnplateListener implements MyTurnplateView.OnTurnplateListener{

		@Override
		public void onPointTouch(MyTurnplateView.Point point) {
			System.out.println("点击"+point.flag);
			switch (point.flag) {
			case 0:
				//模拟卷
				if(new MuLuDao(context).tabIsExist()){
					String url="00000000-0d5c-40cf-87c4-ce5a0f3d566b";
					loadFromTab(url);
				}else{
					firstclickmulu=2;
					loadAndSave();
				}
				break;
			case 1:
				//预测卷
				if(new MuLuDao(context).tabIsExist()){
					String url="11111111-0d5c-40cf-87c4-ce5a0f3d566b";
					loadFromTab(url);
				}else{
					firstclickmulu=0;
					loadAndSave();
				}
				break;
			case 2:
				//高级点金试卷
				if(new MuLuDao(context).tabIsExist()){
					String id="908ff619-9a1b-4eff-aa8c-9e4697e93d45";
					loadFromTab(id);
				}else{
					firstclickmulu=5;
					loadAndSave();
				}
				break;
			case 3:
				if(new MuLuDao(context).tabIsExist()){
					String id="8ebf43bc-12e0-4430-8131-287b3579830d";
					loadFromTab(id);
				}else{
					firstclickmulu=4;
					loadAndSave();
				}
				break;
			case 4:
				//历年真题
				if(new MuLuDao(context).tabIsExist()){
					String url="acd4ac9f-0d5c-40cf-87c4-ce5a0f3d566b";
					loadFromTab(url);
				}else{
					firstclickmulu=1;
					loadAndSave();
				}
				break;
			case 5:
				//每日一练
				if(new MuLuDao(context).tabIsExist()){
					String url="55555555-0d5c-40cf-87c4-ce5a0f3d566b";
					loadFromTab(url);
				}else{
					firstclickmulu=3;
					loadAndSave();
				}
				break;
			default:
				break;
			}
			
		}
		@Override
		public void onCenterClick() {
			// A non-null Cons.user opens WoDeActivity; otherwise the chat login screen opens.
			if(Cons.user!=null){
				Intent in = new Intent(context, WoDeActivity.class);
				startActivity(in);
			}else{
				Intent in = new Intent(context, ChatLoginActivity.class);
				startActivity(in);
			}
		}
		
	}
}
