/*
 * Shows a grid of saved favourite tabs loaded through MyShardPUtil and routes taps to an exam
 * screen, a practice list, a paper screen or an add page. A tap on a tile whose delete icon is
 * visible either arms delete mode or, once armed, removes that tile and writes the list back; a
 * long-press switches the grid to the delete-capable adapter. Other tiles carry a JSON string
 * whose "class" key picks the target screen and whose "uid" is looked up in the local database
 * before launching. The add tile opens ListMuLuActivity when the catalogue table exists; otherwise
 * threads posting messages 2, 3 and 4 to mHandler fetch, parse and save it, then retry.
 */
package com.selsavo.kst91;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.activitykaoshi.KaoShiActivity1;
import com.selsavo.kst91.activitykaoshi.ListMuLuActivity;
import com.selsavo.kst91.activitykaoshi.ShiTiListActivity;
import com.selsavo.kst91.activitykaoshi.ShowKaoShiActivity;
import com.selsavo.kst91.adapter.MyGridViewAdapter;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.datebase.MuLuDao;
import com.selsavo.kst91.datebase.PaperDao;
import com.selsavo.kst91.thread.RootFileMuLuThread;
import com.selsavo.kst91.thread.RootFileNameThread;
import com.selsavo.kst91.thread.SaveToBaseThread;
import com.selsavo.kst91.util.Mtab;
import com.selsavo.kst91.util.MuLu;
import com.selsavo.kst91.util.MuLuManager;
import com.selsavo.kst91.util.MyShardPUtil;
import com.selsavo.kst91.util.Paper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoDeZuiAiActivity extends Activity {
	/** 主题网格 **/
	private GridView maingridview;
	/**
	 * Shared by both adapters and the click listener; onActivityResult replaces it with a freshly
	 * loaded list.
	 */
	private List<Mtab> mTabs;
	private MyGridViewAdapter mainGridAdapter;
	/**
	 * Adapter built with the true flag; it is rebuilt on long-press, on back and after a result
	 * returns.
	 */
	private MyGridViewAdapter mainDeleteAdapter;
	private Context context;
	/**
	 * Becomes true only after a tap on a visible delete icon; cleared by back, by the add tile, or
	 * when one tab is left.
	 */
	private boolean delisShow;
	private MyShardPUtil shard;
	private ImageView showkaoshi_title_back;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede setContentView, or the platform rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wo_de_zui_ai);
		context = this;
		// Runs before the grid is used below, since it fills maingridview.
		initViews();
		shard = new MyShardPUtil(context);
		mTabs = shard.getMtab();
		mainGridAdapter = new MyGridViewAdapter(mTabs, context);
		maingridview.setAdapter(mainGridAdapter);
		mainDeleteAdapter = new MyGridViewAdapter(mTabs, context,true);
		
		maingridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String title = mTabs.get(arg2).getTitle();
				// With one tile left this reset runs before the checks below, so a tap on its
				// visible icon only re-arms delete mode and never removes it.
				if (mTabs.size()==1) {
					delisShow = false;
				}
				// Whether this icon is visible depends on which adapter built the cell.
				ImageView img = (ImageView)arg1.findViewById(R.id.griddelete_img);
				//删除的情况
				if (img.getVisibility()==View.VISIBLE&&delisShow) {
					mTabs.remove(arg2);
					mainDeleteAdapter.notifyDataSetChanged();
					// Persists the shortened list so it survives a restart.
					shard.editShardP(mTabs);
				}
				//第一次开始删除
				else if (img.getVisibility()==View.VISIBLE&&delisShow==false) {
					delisShow = true;
				}
			    //添加的数据情形
				else if (Cons.TIANJIA.equals(title)) {
					delisShow = false;
					addTabs();
				}else {
					//模块解析，className 为 JSON：class、uid、MType、isOnline
					String className = mTabs.get(arg2).getClassName();
					String classstr = "";
					String uid = "";
					// Starts empty so that if parsing fails, has() returns false, classstr stays
					// "" and none of the branches below runs.
					JSONObject jo = new JSONObject();
					try {
						jo = new JSONObject(className);
						if (jo.has("class")) {
							classstr=jo.getString("class");
						}
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					if ("ShowKaoShiActivity".equals(classstr)) {
						if (className!=null&&!"".equals(className)) {
							//解析参数
							try {
								if (jo.has("uid")) {
									uid=jo.getString("uid");
								}
								// Strips the screen name from the uid, so a uid of
								// "ShowKaoShiActivity42" is queried as "42".
								uid = uid.replace("ShowKaoShiActivity", "");
								List<MuLu> lml = new MuLuDao(context).queryByUid(uid);
								// An empty lookup shows a toast and returns without launching
								// anything.
								if (lml.size() == 0) {
									Toast.makeText(context, "没有查询到数据", Toast.LENGTH_SHORT).show();
									return;
								}
								//跳转考试展示模块
								Intent in = new Intent(context, ShowKaoShiActivity.class);
						        Bundle b = new Bundle();
						        // Only the first matching row is passed on.
						        b.putSerializable("mulu", lml.get(0));
						        in.putExtras(b);
						        startActivity(in);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else {
							//返回参数错误
							System.out.println("返回参数错误ShowKaoShiActivity");
						}	
					}else if ("ShiTiListActivity".equals(classstr)) {
						if (className!=null&&!"".equals(className)) {
							//解析参数
							String MType = "";
							boolean isOnline = false;
							try {
								if (jo.has("uid")) {
									uid=jo.getString("uid");
								}
								
								if (jo.has("MType")) {
									MType=jo.getString("MType");
								}
								if (jo.has("isOnline")) {
									isOnline=jo.getBoolean("isOnline");
								}
								uid = uid.replace("ShiTiListActivity", "");
								List<MuLu> lml = new MuLuDao(context).queryByUid(uid);
								if (lml.size() == 0) {
									Toast.makeText(context, "没有查询到数据", Toast.LENGTH_SHORT).show();
									return;
								}
								//跳转练习模块
								Intent in = new Intent(context, ShiTiListActivity.class);
						        Bundle b = new Bundle();
						        b.putString("title", title);
						        b.putString("MType", MType);
						        b.putBoolean("isOnline", isOnline);
						        b.putSerializable("mulu", lml.get(0));
						        in.putExtras(b);
						        startActivity(in);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else {
							//返回参数错误
							System.out.println("返回参数错误ShiTiListActivity");
						}
					}else if ("KaoShiActivity1".equals(classstr)) {
						if (className!=null&&!"".equals(className)) {
							//解析参数
							boolean isOnline = false;
							try {
								if (jo.has("uid")) {
									uid=jo.getString("uid");
								}
								
								if (jo.has("MType")) {
									jo.getString("MType");
								}
								if (jo.has("isOnline")) {
									isOnline=jo.getBoolean("isOnline");
								}
								uid = uid.replace("KaoShiActivity1", "");
								// This branch looks up papers through PaperDao instead of MuLuDao.
								List<Paper> paper = new PaperDao(context).queryByUid(uid);
								System.out.println("paper="+paper);
								if (paper.size() == 0) {
									Toast.makeText(context, "没有查询到数据", Toast.LENGTH_SHORT).show();
									return;
								}
								//跳转考试模块
								Intent in = new Intent(context, KaoShiActivity1.class);
						        Bundle b = new Bundle();
						        b.putString("title", title);
						        b.putBoolean("isOnline", isOnline);
						        b.putSerializable("paper", paper.get(0));
						        in.putExtras(b);
						        startActivity(in);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else {
							//返回参数错误
							System.out.println("返回参数错误KaoShiActivity1");
						}
					}
				}

			}
		});
		maingridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A new adapter is built on each long-press; returning false leaves the event
				// unconsumed.
				mainDeleteAdapter = new MyGridViewAdapter(mTabs, context, true);
				maingridview.setAdapter(mainDeleteAdapter);
				return false;
			}
		});
		showkaoshi_title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// StatService.onResume and onPause are paired so time on this page is counted.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}



	/** 返回键：删除模式下先退出删除模式 **/
	public void onBackPressed() {
		if (delisShow) {
			delisShow = false;
			// Rebuilding with false redraws the grid without delete icons.
			mainDeleteAdapter = new MyGridViewAdapter(mTabs, context, delisShow);
			maingridview.setAdapter(mainDeleteAdapter);
		}else {
			super.onBackPressed();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from storage because ListMuLuActivity may have changed the saved list. This
		// replaces mTabs, so later removals act on the new list.
		mTabs = shard.getMtab();
		// Built with false, so the grid comes back out of delete mode.
		mainDeleteAdapter = new MyGridViewAdapter(mTabs, context, false);
		maingridview.setAdapter(mainDeleteAdapter);
	}

	


	/** 打开添加页面（目录列表）；目录还不在手机上时先下载并保存 **/
	private void addTabs() {
		MuLuDao dao = new MuLuDao(context);
		// If the catalogue table is missing, nothing opens now; the download chain calls back here
		// through message 4.
		if (dao.tabIsExist()) {
			Intent intent = new Intent(context, ListMuLuActivity.class);
			// 左栏是各类考试的科目，右栏是科目下的课程（可打勾，点开选模式和试卷）
			List<MuLu> list = new ArrayList<MuLu>();
			// Flattens two levels below root "0": a root with exam types holding 2 and 3 subjects
			// gives a list of 5.
			for (MuLu kaoshi : dao.queryById("0").get(0).getLists()) {
				list.addAll(kaoshi.getLists());
			}
			intent.putExtra("list", (Serializable) list);
			// onActivityResult ignores the request and result codes and always reloads from
			// storage.
			startActivityForResult(intent, 3);
		} else {
			new RootFileNameThread(mHandler).start();
		}
	}

	/**
	 * Created during activity construction, so it is bound to the main thread's looper and its
	 * handling runs on the UI thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// Message 2 passes its string on to the next thread, 3 carries JSON array text
				// whose first element is the catalogue root, and 4 means saving finished.
				if (msg.what == 2) {
					new RootFileMuLuThread(mHandler, (String) msg.obj).start();
				} else if (msg.what == 3) {
					List<MuLu> listMuLu = new ArrayList<MuLu>();
					parseMuLu(new JSONArray((String) msg.obj).getJSONObject(0), "0", "0", listMuLu);
					new SaveToBaseThread(context, mHandler, listMuLu).start();
				} else if (msg.what == 4) {
					addTabs();
				}
			} catch (JSONException e) {
				Toast.makeText(context, "获取网络数据失败", Toast.LENGTH_LONG).show();
			}
		}
	};

	// 递归解析目录树
	private void parseMuLu(JSONObject ob, String pid, String pname, List<MuLu> list) throws JSONException {
		MuLu mulu = MuLuManager.getMuLu(ob, pid, pname);
		JSONArray arr = ob.getJSONArray("Children");
		// HASCHILD is stored as the strings "true" or "false".
		mulu.setHASCHILD(arr.length() > 0 ? "true" : "false");
		for (int i = 0; i < arr.length(); i++) {
			parseMuLu(arr.getJSONObject(i), mulu.getUID(), mulu.getName(), list);
		}
		list.add(mulu);
	}

	private void initViews() {
		maingridview = (GridView)findViewById(R.id.mian_gridview);
		// A transparent selector hides the default press highlight.
		maingridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		showkaoshi_title_back = (ImageView)findViewById(R.id.showkaoshi_title_back);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wo_de_zui_ai, menu);
		return true;
	}
}
