/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh and load-more.
 * GetOrderThread runs the SOAP call and JSON parsing off the main thread, then posts the result to
 * the handler, which runs on the main thread and updates the list and adapter. PageIndex and
 * PageSize are the shared paging state: they are read when the request is built and changed by
 * onRefresh and onLoadMore before a new load starts. startLocal allows only one load thread at a
 * time.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.MyOrderAdapter;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.util.Address;
import com.selsavo.kst91.util.Book;
import com.selsavo.kst91.util.Order;
import com.selsavo.kst91.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class VirtualOrderActivity extends Activity implements XListView.IXListViewListener{
	private Context context;
	private XListView listview;
	private MyOrderAdapter adapter;
	private List<Order> list;
	private ProgressDialog dialog;
	private int PageSize = 10;// 每页的数量
	private int PageIndex = 1;// 页码
	private GetOrderThread localThread;
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. what 0 carries
	 * a possibly empty order list. Any other value means getOrder returned null, which happens
	 * when no SOAP body came back.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (dialog != null) {
					dialog.dismiss();
				}
				// Both branches end the refresh or load-more animation, whichever started this
				// load.
				onLoad();
				// On the first load the thread's list is taken as it is. Later pages are appended,
				// so with PageSize 10, page 2 gives 20 rows.
				if (list == null) {
					list = (List<Order>) msg.obj;
				} else {
					// 下一页接在已有订单后面，刷新时onRefresh已清空
					list.addAll((List<Order>) msg.obj);
				}
				System.out.println("handler-list="+list.size());
				// A new adapter is built and set on every load, rather than notifying the old one.
				adapter = new MyOrderAdapter(context, list);
				listview.setAdapter(adapter);
				break;
			default:
				if (dialog != null) {
					dialog.dismiss();
				}
				onLoad();
				Toast.makeText(context, "网络慢或者出错，请重试", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_virtual_order);
		initViews();
		listview.setXListViewListener(this);
		// This first dialog can be cancelled by the user. The one shown by startLocal cannot.
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在获取信息...");
		dialog.setCancelable(true);
		dialog.show();
		localThread = new GetOrderThread(handler);
		localThread.start();
	}
	
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.virtual_order, menu);
		return true;
	}
	
	private void initViews(){
		context = this;
		listview = (XListView)findViewById(R.id.relorder_listview);
		// Turns on the footer that calls onLoadMore.
		listview.setPullLoadEnable(true);
	}

	/**
	 * Runs on GetOrderThread. Returns null only when MyOrders_detiel returned null. An empty
	 * reply, a flag of "false", or no signed-in user gives an empty list. On a JSONException it
	 * keeps the rows parsed so far.
	 */
	private List<Order> getOrder() {
		List<Order> list = new ArrayList<Order>();
		String ret = MyOrders_detiel();
		System.out.println("VirtualOrderActivity-getOrder-ret="+ret);
		if (ret == null) {
			return null;// 网络出错
		}
		JSONArray jsa;
		JSONObject jo;
		try {
			if(ret == null || "".equals(ret)){
				
			}else{
				jsa = new JSONArray();
				jo = new JSONObject(ret);
				// Reads the reply as an object with a "flag" string and a "data" string that holds
				// a JSON array of orders.
				if("false".equals(jo.getString("flag"))){
					
				}else{
					jsa = new JSONArray(jo.getString("data"));
					for (int i = 0; i < jsa.length(); i++) {
						Order o = new Order();
						JSONObject jSON = new JSONObject(jsa.get(i).toString()); 
						o.setOderId(jSON.getString("OrderNum"));//订单@"orderId"
						o.setOrderTime(jSON.getString("AddTime"));//创建时间@"addTime"
						o.setOrderPrice(jSON.getString("OrderPrice"));//订单价格，就是应付价格，也可以计算@"orderPrice"
						o.setOrderState(jSON.getString("Status"));//订单状态@"orderState"
						
						Address address = new Address();
						address.setProvince(jSON.getString("Address"));//地址@"province"
						address.setUserName(jSON.getString("UserName"));//用户名@"userName"
						address.setMobilePhone(jSON.getString("MobilePhone"));//用户的电话号码@"mobilePhone"
						o.setAddress(address);
						
						Book b = new Book();
						// Every order gets the same bundled image, decoded again for each row, and
						// an empty book name.
						b.setBookimg(BitmapFactory.decodeResource(getResources(), R.drawable.book1));
						b.setBookname("");
						b.setFreight(jSON.getString("ChargeDeliver"));//运费@"freight"
						o.setBook(b);
						list.add(o);
					} 
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	// SOAP服务命名空间
			String targetNamespace = "http://tempuri.org/";
			// SOAP服务方法名
			String methodName = "MyOrders_detiel";
			// SOAP服务地址
			String endPoint = "http://loginservice.example/LoginService.svc";
			// SOAP Action
			String soapAction = "http://tempuri.org/ILoginService/MyOrders_detiel";
			/**
			 * Called from the worker thread, because it does blocking network I/O. Returns "" when
			 * Cons.user is null, null when there is no SOAP body, and otherwise the response
			 * property named methodName plus "Result".
			 */
			private String MyOrders_detiel() {
				// 指定WebService的命名空间和调用的方法名
				SoapObject rpc = new SoapObject(targetNamespace, methodName);
				// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER10);
				String ret = "";
				if(Cons.user==null){
					
				}else{
					 String name = Cons.user.getUserName();
					 String userid = Cons.user.getUserId();
					 System.out.println("MyOrders_detiel= name="+name+" userid="+userid+" ProName=courseware");
					 rpc.addProperty("ProName","courseware");
					 rpc.addProperty("UserName",name);
					 // The current paging fields are sent with each request, so they must be set
					 // before the thread starts.
					 rpc.addProperty("PageIndex",PageIndex);
					 rpc.addProperty("PageSize",PageSize);
					 envelope.bodyOut = rpc;
					// 设置是否调用的是.Net开发的WebService
					envelope.dotNet = true;
					HttpTransportSE transport = new HttpTransportSE(endPoint);
					// A failed call is only logged. It then shows up as a missing body below,
					// which gives a null result.
					try {
						// 调用WebService
						transport.call(soapAction, envelope);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 获取返回的数据
					SoapObject object = null;
					try {
						// If bodyIn is not a SoapObject, the cast throws. That is caught here, and
						// object stays null.
						object = (SoapObject) envelope.bodyIn;
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (object != null) {
						ret = object.getPropertyAsString(methodName + "Result");
					} else {
						ret = null;// 网络出错
					}
				}
				return ret;
			}
			class GetOrderThread extends Thread {
				private Handler handler;

				public GetOrderThread(Handler handler) {
					this.handler = handler;
				}

				@Override
				public void run() {
					super.run();
					// what starts at 0 and is switched to 1 only for a null result, which makes
					// the handler show the error toast.
					Message msg = new Message();
					msg.what = 0;
					msg.obj = getOrder();
					if (msg.obj == null) {
						msg.what = 1;
					}
					handler.sendMessage(msg);
				}

			}

			private void startLocal() {
				// A new load starts only when no load thread is running. Requests that arrive
				// while one is running are dropped.
				if (localThread == null || (!localThread.isAlive())) {
					dialog = new ProgressDialog(context);
					dialog.setMessage("正在加载数据...");
					dialog.setCancelable(false);
					dialog.show();
					localThread = new GetOrderThread(handler);
					localThread.start();
				}

			}
			private void onLoad() {
				listview.stopRefresh();
				listview.stopLoadMore();
				listview.setRefreshTime("刚刚");
			}
			@Override
			public void onRefresh() {
				// the list is only set once the first load has finished
				if (list != null) {
					// The list is emptied so the handler's addAll starts again from page 1. The
					// adapter is told at once so the rows disappear before the reload.
					list.clear();
					adapter.notifyDataSetChanged();
				}
				PageIndex = 1;
				startLocal();
			}
			@Override
			public void onLoadMore() {
				// Moves to the next page before the load. The handler appends the new rows to the
				// current list.
				PageIndex++;
				startLocal();
			}
}
