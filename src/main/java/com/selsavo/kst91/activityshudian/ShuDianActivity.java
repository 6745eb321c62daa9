/*
 * Shows a bookstore screen with a sliding category menu on the left and a paged, pull-to-refresh
 * list of books. On create, two background threads call a SOAP web service: AddAllShu fetches the
 * category tree and AddBookThread fetches one page of books filtered by category id, search text
 * and sort label. Each thread posts a Message to the shared handler, which fills the expandable
 * menu (what 0), fills or extends the book grid (what 1) or shows an error toast. The fields cid,
 * PageIndex and list1 are shared between the click handlers, the threads and the handler: each new
 * query sets PageIndex to 1 before starting a thread, and BookInfo_json reads PageIndex only when
 * the request is built. The menu slides by changing its left margin from an AsyncTask, between
 * leftEdge (hidden) and rightEdge (fully shown).
 */
package com.selsavo.kst91.activityshudian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.MyExpandableAdapter;
import com.selsavo.kst91.adapter.MyGridViewAdapter2;
import com.selsavo.kst91.adapter.MyListViewAdapter2;
import com.selsavo.kst91.datebase.BookMuLu;
import com.selsavo.kst91.util.Book;
import com.selsavo.kst91.view.XListView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ShuDianActivity extends Activity implements XListView.IXListViewListener {
	/**
	 * Used as a horizontal distance in raw pixels, not a speed: a swipe on the book list that
	 * travels more than 200 px between down and up opens or closes the menu.
	 */
	public final static int SNAP_VELOCITY = 200;
	/**
	 * Left margin at which the menu is fully shown; ScrollTask clamps to it when scrolling right.
	 */
	private int rightEdge = 0;
	/**
	 * Left margin at which the menu is fully hidden, set in initViews to minus the menu width.
	 */
	private int leftEdge;
	private View content;
	private View menu;
	private LinearLayout.LayoutParams menuParams;
	/**
	 * The menu is screen width minus this, so 200 px of content stays visible while the menu is
	 * open.
	 */
	private int menuPadding = 200;
	private int screenWidth;
	private ImageView backImg; // 菜单的按钮
	private ExpandableListView expandlist;
	private XListView gv; // 书籍
	private MyExpandableAdapter expandadapter;
	private MyGridViewAdapter2 gridAdapter;

	private Button paixu; // 默认是综合排序,降价...

	private ProgressDialog dialog; // 显示加载页面

	private Context context;

	private List<BookMuLu> BMLList = null;
	private List<String> grouplist;
	private List<List<String>> childlist;

	/**
	 * Both flags are set by the loader threads and never reset, so after the first two loads any
	 * handler message may dismiss the dialog.
	 */
	private boolean AddAllShuOk = false; // 表示AddAllShu这个线程加载完成
	private boolean AddBookThreadOk = false; // 表示AddBookThread这个线程加载完成

	/**
	 * One-based page number sent to the service; page 1 replaces the grid and a higher page is
	 * appended to it.
	 */
	private int PageIndex = 1;
	private int PageSize = 10;
	/**
	 * The same list object is held by gridAdapter, so pages added to it show after
	 * notifyDataSetChanged.
	 */
	private List<Book> list1; // 当前显示的图书数据

	private String cid = ""; // 初始的时候默认是空
	private String OrderBy = ""; // 排序方式

	private ImageView showopen; // 收缩的按钮
	private float xDown;
	private float xUp;
	private float yDown;
	private float yUp;

	private List<String> paixuList;
	private PopupWindow pw;

	private EditText shudian_searchet; // 搜索的input
	private Button sousuo; // 搜索按钮
	private Button xiaoliang;

	/**
	 * Tracks only backImg taps; swipes on the list open or close the menu without changing it.
	 */
	private boolean is_showM = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shu_dian);
		initViews();
		dialog.setMessage("正在加载数据...");
		dialog.setCancelable(false);
		dialog.show();
		// The first request uses whatever sort label the button carries from the layout.
		OrderBy = paixu.getText().toString();
		sousuo.setBackgroundColor(Color.TRANSPARENT);
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search covers every category from page 1, in the sort the button shows; cid
				// is left empty for the pages after it.
				cid = "";
				PageIndex = 1;
				new AddBookThread(handler, cid, shudian_searchet.getText().toString(), paixu.getText().toString()).start();
			}
		});
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (is_showM) {
					is_showM = false;
					scrollToContent();
				} else {

					is_showM = true;
					scrollToMenu();
				}
			}
		});
		// Both threads start together, and the dialog shown above stays up until each has set its
		// flag and posted a message.
		new AddAllShu(handler).start();
		new AddBookThread(handler, "", "", OrderBy).start();

		xiaoliang.setOnClickListener(new View.OnClickListener() { // 销量
					@Override
					public void onClick(View v) {
						String keyword = shudian_searchet.getText().toString();
						String OrderBy = paixu.getText().toString();
						// Builds a new dialog into the shared field, then reloads page 1 with the
						// current category, search text and sort label.
						dialog = new ProgressDialog(context);
						dialog.setMessage("正在加载数据...");
						dialog.setCancelable(false);
						dialog.show();
						PageIndex = 1;
						new AddBookThread(handler, cid, keyword, OrderBy)
								.start();
					}
				});
		expandlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {// 菜单事件
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition, long id) {
						// BMLList is filled by AddAllShu on its thread; until then it is null and
						// a click keeps the previous cid. Group and child positions index BMLList
						// directly because the menu lists were built from it in the same order.
						if (BMLList != null) {
							cid = BMLList.get(groupPosition).getData()
									.get(childPosition).getCId();
						}

						String keyword = shudian_searchet.getText().toString();
						String OrderBy = paixu.getText().toString();
						System.out.println("group=" + groupPosition + "  child="
								+ childPosition + " cid=" + cid + " keyword="
								+ keyword + " OrderBy=" + OrderBy);
						PageIndex = 1;
						new AddBookThread(handler, cid, keyword, OrderBy)
								.start();
						return false;
					}
				});
		gv.setXListViewListener(this);
		gv.setOnTouchListener(new View.OnTouchListener() { // 图书的事件
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Only a closing swipe returns true, consuming the up event so the list
						// does not also handle it; taps and opening swipes pass through.
						boolean ifjiaozhengzhuangtai = false;
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							xDown = event.getRawX();
							yDown = event.getRawY();
							System.out.println("xdown" + xDown + " yDown" + yDown);
							break;
						case MotionEvent.ACTION_UP:
							xUp = event.getRawX();
							yUp = event.getY();
							System.out.println("xup" + xUp + " yup" + yUp);
							// Example: down at x=400, up at x=150 gives 250 > 200 and closes the
							// menu; up at x=650 gives -250 and opens it; up at x=300 gives 100 and
							// does nothing.
							if (Math.abs(xDown - xUp) < 5) {

							} else if (xDown - xUp > SNAP_VELOCITY) { // 关闭
								scrollToContent();
								showopen.setImageResource(R.drawable.la_closed);
								ifjiaozhengzhuangtai = true;
							} else if (xDown - xUp < -SNAP_VELOCITY) {
								scrollToMenu();
								showopen.setImageResource(R.drawable.la_opened);

							}

							break;
						case MotionEvent.ACTION_MOVE:
							break;
						}
						return ifjiaozhengzhuangtai;
					}
				});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 图书的点击事件

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The image's tag is expected to hold the row's Book; without it an empty
						// Book is sent to the detail screen.
						ImageView iv = (ImageView) view
								.findViewById(R.id.book_img);
						if (iv != null) {
							System.out.println("点击图书 getTag=" + iv.getTag());

							Intent in = new Intent(context, ShowBookXxActivity.class);

							Book b = new Book();
							if (iv.getTag() != null) {
								b = (Book) (iv.getTag());
							}
							// If the adapter has cached the bitmap under the book's image string,
							// it is passed along as PNG bytes in the "img" extra.
							Bitmap bmp = gridAdapter.bitmapMap.get(b.getBookImage());
							if (bmp != null) {
								Bundle bundle = new Bundle();
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								bmp.compress(Bitmap.CompressFormat.PNG, 100,
										baos);
								bundle.putByteArray("img", baos.toByteArray());
								in.putExtras(bundle);
							}
							in.putExtra("book", b);
							startActivity(in);
						}
					}
				});

		paixu.setOnClickListener(new View.OnClickListener() {// 图书的排序
					@Override
					public void onClick(View v) {
						initPopwindow(findViewById(R.id.shudian_view1),
								paixuList);// 排序事件
					}
				});
		showopen.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				return false;
			}
		});

	}

	@SuppressLint("NewApi")
	private void initViews() {
		context = this;
		shudian_searchet = (EditText) findViewById(R.id.shudian_searchet);// 搜索输入框

		backImg = (ImageView) findViewById(R.id.shudian_title_menu); // 菜单的按钮

		expandlist = (ExpandableListView) findViewById(R.id.shudian_expandlistview);
		expandlist.setDivider(null); // 去除分割线

		gv = (XListView) findViewById(R.id.shudian_gridview);
		gv.setPullLoadEnable(true);
		showopen = (ImageView) findViewById(R.id.laImg);

		WindowManager wmanage = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wmanage.getDefaultDisplay().getWidth();

		content = findViewById(R.id.content);
		menu = findViewById(R.id.menu);
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		menuParams.width = screenWidth - menuPadding;
		// Example: on a 1080 px wide screen the menu is 880 px wide and starts at margin -880,
		// entirely off screen.
		leftEdge = -menuParams.width;
		menuParams.leftMargin = leftEdge;
		content.getLayoutParams().width = screenWidth;

		paixu = (Button) findViewById(R.id.shudian_zonghe);
		sousuo = (Button) findViewById(R.id.sousuo);

		// These labels are matched against the sort button's text in initPopwindow to mark the
		// current choice, and a chosen label is sent to the service as OrderBy unchanged.
		paixuList = new ArrayList<String>();
		paixuList.add("综合排序");
		paixuList.add("价格从高到低");
		paixuList.add("价格从低到高");

		xiaoliang = (Button) findViewById(R.id.shudian_xiaoliang);

		dialog = new ProgressDialog(context);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.shu_dian, menu);
		return true;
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

	/**
	 * 显示菜单
	 */
	private void scrollToMenu() {
		menu.setVisibility(View.VISIBLE);
		// Positive speed moves the margin toward rightEdge by 60 px per step.
		new ScrollTask().execute(60);
	}

	/**
	 * 隐藏菜单项
	 */
	private void scrollToContent() {
		// The menu stays visible while hidden; only its negative margin moves it off screen.
		menu.setVisibility(View.VISIBLE);
		new ScrollTask().execute(-60);
	}

	/**
	 * ScrollTask 异步类
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {

			// Adds the speed to the margin until it passes an edge, then clamps. Example: from
			// -880 with speed 60 the margin reaches -40 after 14 published steps of 20 ms each;
			// the next step gives 20, which is clamped to 0.
			int leftMargin = menuParams.leftMargin;
			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。

			while (true) {
				leftMargin = leftMargin + speed[0];
				if (leftMargin > rightEdge) {
					leftMargin = rightEdge;
					break;
				}
				if (leftMargin < leftEdge) {
					leftMargin = leftEdge;
					break;
				}
				publishProgress(leftMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。
				sleep(20);
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			// Runs on the UI thread; setting the params again makes the layout redraw the menu at
			// the new margin.
			menuParams.leftMargin = leftMargin[0];
			menu.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			// Applies the clamped edge value, so the menu ends exactly at 0 or leftEdge even when
			// the last step overshot.
			menuParams.leftMargin = leftMargin;
			menu.setLayoutParams(menuParams);
		}
	}

	/**
	 * 使当前线程睡眠指定的毫秒数
	 * 
	 * @param millis
	 *            指定当前线程睡眠多久，以毫秒为单位
	 */
	private void sleep(long millis) {
		// An interruption is only logged; the scroll loop keeps going.
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void initPopwindow(View parent, final List<String> list) {
		View view = getLayoutInflater().inflate(
				R.layout.tushu_paixu_item, null);
		ListView listview = (ListView) view
				.findViewById(R.id.tushu_paixu_listviw);
		// Stays 0, the first label, if the button text matches none of the labels.
		int index = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(paixu.getText().toString())) {
				index = i;
				break;
			}
		}
		MyListViewAdapter2 adapter = new MyListViewAdapter2(context, list,
				index);
		listview.setAdapter(adapter);
		pw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);
		// 自定义动画
		pw.setAnimationStyle(R.style.MyDialogStyleBottom);// 在底部显示弹出框
		// Setting a background drawable together with outside-touchable lets a tap outside the
		// popup dismiss it.
		pw.setOutsideTouchable(true);
		pw.setBackgroundDrawable(new PaintDrawable());
		pw.setFocusable(true);
		pw.showAsDropDown(parent);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv = (TextView) view
						.findViewById(R.id.tushu_paixu_listitem_tv);
				String s = tv.getText().toString();
				changepaixu(s);
			}
		});
	}

	private void changepaixu(String s) {
		String keyword = shudian_searchet.getText().toString();
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载数据...");
		dialog.setCancelable(false);
		dialog.show();
		PageIndex = 1;
		// The new label is passed to the thread directly; the button text is updated afterwards so
		// that later refresh and load-more requests also use it.
		new AddBookThread(handler, cid, keyword, s).start();
		paixu.setText(s);
		pw.dismiss();
	}

	public String BookClass_json() {

		String targetNamespace = "http://tempuri.org/";

		// 调用的方法名称
		String methodName = "BookClass_json";

		String soapAddress = "http://dataservice.bookshop.example/DataService.svc";
		String soapAction = targetNamespace + "IDataService/" + methodName;
		// SoapObject 请求消息
		SoapObject request = new SoapObject(targetNamespace, methodName);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = request;

		envelope.dotNet = true;

		// 创建HttpTransportSE对象，传递WebService服务器地址
		HttpTransportSE transport = new HttpTransportSE(soapAddress);

		SoapObject result = null; // 请求结果
		try {
			transport.call(soapAction, envelope);
			// 返回数据
			result = (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result != null ? result.getPropertyAsString("BookClass_jsonResult")
				: "";
	}

	public String BookInfo_json(String CId, String BookName, String OrderBy) {

		String targetNamespace = "http://tempuri.org/";

		// 调用的方法名称
		String methodName = "BookInfo_json";

		String soapAddress = "http://dataservice.bookshop.example/DataService.svc";
		String soapAction = targetNamespace + "IDataService/" + methodName;
		// SoapObject 请求消息
		SoapObject request = new SoapObject(targetNamespace, methodName);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		request.addProperty("CId", CId);
		request.addProperty("BookName", BookName);
		request.addProperty("OrderBy", OrderBy);
		// PageIndex is read from the activity field when the request is built, not when the thread
		// is created. A new query, onRefresh and onLoadMore set it before starting the thread.
		request.addProperty("PageIndex", PageIndex);
		request.addProperty("PageSize", PageSize);
		envelope.bodyOut = request;

		envelope.dotNet = true;

		// 创建HttpTransportSE对象，传递WebService服务器地址
		HttpTransportSE transport = new HttpTransportSE(soapAddress);

		SoapObject result = null; // 请求结果
		try {
			transport.call(soapAction, envelope);
			// 返回数据
			result = (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result != null ? result.getPropertyAsString("BookInfo_jsonResult")
				: "";
	}

	// 异步加载数据
	private class AddAllShu extends Thread {
		private Handler handler;

		public AddAllShu(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			// On an empty result the menu gets zero groups instead of failing.
			String ret = BookClass_json();

			if (!"".equals(ret)) { // 获得json数据，解析进行显示
				BMLList = JiexiJson(ret);
			} else {
				BMLList = new ArrayList<BookMuLu>();
			}
			// Group i holds the name of BMLList entry i and child list i holds its subcategory
			// names, keeping positions aligned with BMLList for the child click listener.
			grouplist = new ArrayList<String>();
			childlist = new ArrayList<List<String>>();
			for (int i = 0; i < BMLList.size(); i++) {
				grouplist.add(BMLList.get(i).getClassName());
				List<String> list = new ArrayList<String>();
				List<BookMuLu> lb = BMLList.get(i).getData();
				for (int ii = 0; ii < lb.size(); ii++) {
					list.add(lb.get(ii).getClassName());
				}
				childlist.add(list);
			}
			List<Object> ll = new ArrayList<Object>();
			ll.add(grouplist);
			ll.add(childlist);
			// Set before the message is sent, so the handler sees it when deciding whether to
			// dismiss the dialog.
			AddAllShuOk = true;
			Message msg = new Message();
			msg.what = 0;
			msg.obj = ll;
			handler.sendMessage(msg);
		}

		private List<BookMuLu> JiexiJson(String ret) {
			// Expects an object with a "data" array; on a JSON error it returns the categories
			// parsed before the error.
			JSONObject jb = new JSONObject();
			List<BookMuLu> list = new ArrayList<BookMuLu>();
			try {
				jb = new JSONObject(ret);
				JSONArray array = jb.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jb1 = new JSONObject(array.getString(i));
					BookMuLu bm = new BookMuLu(jb1);
					list.add(bm);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return list;
		}
	}

	/**
	 * Holds the category, search text and sort label fixed at construction; the page number is
	 * read from the activity when the request runs.
	 */
	private class AddBookThread extends Thread {
		private Handler handler;
		private String CId; // 书籍类ID
		private String BookName; // 根据文本框来查找数据，没有文本框，输入，就不用这个参数
		private String OrderBy;

		public AddBookThread(Handler handler, String CId, String BookName,
				String OrderBy) {
			super();
			this.handler = handler;
			this.CId = CId;
			this.BookName = BookName;
			this.OrderBy = OrderBy;
		}

		@Override
		public void run() {
			super.run();
			System.out.println("AddBookThread-CId=" + CId + " BookName="
					+ BookName + " OrderBy=" + OrderBy + " PageIndex="
					+ PageIndex + " PageSize=" + PageSize);
			String ret = BookInfo_json(CId, BookName, OrderBy);

			List<Book> list = new ArrayList<Book>();
			if (ret != null && !"".equals(ret)) {
				list = getBooks(ret);
			}
			AddBookThreadOk = true;
			Message msg = new Message();
			// A failed call goes to the handler's error toast, not an empty list.
			msg.what = ret != null && !"".equals(ret) ? 1 : 2;
			msg.obj = list;
			handler.sendMessage(msg);
		}

		/**
		 * Returns books only when "flag" is the string "true"; otherwise the list is empty yet
		 * still sent with what 1, so page 1 then shows an empty grid. A parse error returns the
		 * books added before it.
		 */
		private List<Book> getBooks(String ret) {
			List<Book> list = new ArrayList<Book>();
			JSONObject json;
			try {
				json = new JSONObject(ret);
				String flag = json.getString("flag");
				if ("true".equals(flag)) {
					JSONArray jarr = json.getJSONArray("data");
					for (int i = 0; i < jarr.length(); i++) {
						Book b = new Book((JSONObject) jarr.get(i));
						list.add(b);
					}
				} else {
					System.out.println("没有获取到数据,或者接口错误");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return list;
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only the dialog held in the field at this moment is dismissed.
			if (dialog != null) {
				if (null != dialog && AddAllShuOk && AddBookThreadOk) {
					dialog.dismiss();
				}
			}
			// The threads shown here send only what = 0 (menu), 1 (books) and 2 (book call failed).
			switch (msg.what) {
			case 0: // 加载菜单
				// The casts rely on AddAllShu putting grouplist at index 0 and childlist at index
				// 1.
				List<Object> list = (List<Object>) msg.obj;
				grouplist = (List<String>) (list.get(0));
				childlist = (List<List<String>>) list.get(1);
				expandadapter = new MyExpandableAdapter(grouplist, childlist,
						context, true);
				expandlist.setAdapter(expandadapter);
				break;
			case 1:// 加载图书数据
				onLoad();
				// A page after the first is added to the rows shown. Page 1 replaces the grid
				// adapter with a new list.
				if (PageIndex > 1 && list1 != null) {
					// Example: after page 1 shows 10 books, page 2 returns 10 more and list1 grows
					// to 20 in the same adapter.
					list1.addAll((List<Book>) msg.obj);
					gridAdapter.notifyDataSetChanged();
					break;
				}
				list1 = (List<Book>) msg.obj;
				System.out.println("list1=" + list1.size());
				gridAdapter = new MyGridViewAdapter2(list1, context);
				gv.setAdapter(gridAdapter);
				break;
			default:
				onLoad();
				Toast.makeText(context, "网络慢或者出现错误，请稍后重试",
						Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
	/**
	 * Only refresh and load-more use this thread; searches, sort changes and menu clicks start
	 * separate threads that can run alongside it.
	 */
	private AddBookThread localThread; // 刷新和分页加载的线程

	/**
	 * Stops both the header and footer loading states, whichever one started the request.
	 */
	private void onLoad() {
		gv.stopRefresh();
		gv.stopLoadMore();
		gv.setRefreshTime("刚刚");
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		System.out.println("onRefresh");
		// Clearing the shared list empties the grid at once while page 1 reloads.
		if (list1 != null) {
			list1.clear();
			gridAdapter.notifyDataSetChanged();
		}
		PageIndex = 1;
		startLocal();
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		System.out.println("onLoadMore");
		// The page advances only when startLocal will ask for it.
		if (localThread == null || !localThread.isAlive()) {
			PageIndex += 1;
		}
		startLocal();
	}

	private void startLocal() {
		// While a refresh or load-more thread is still running, a new pull starts nothing, and
		// onLoadMore has then left PageIndex unchanged.
		if (localThread == null || !localThread.isAlive()) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在加载数据...");
			dialog.setCancelable(false);
			dialog.show();
			String keyword = shudian_searchet.getText().toString();
			String OrderBy = paixu.getText().toString();
			// Category, search text and sort label are read now; the page number is read later
			// inside BookInfo_json.
			localThread = new AddBookThread(handler, cid, keyword, OrderBy);
			localThread.start();
		}
	}
}
