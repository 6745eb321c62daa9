/*
 * Lists the signed-in user's class orders in a pull-to-refresh list. A worker thread calls the
 * MyClass SOAP operation with the user name, turns each JSON item into an Order with an Address
 * and a Book, and posts the list to the main-thread handler. The handler replaces list with it and
 * sets a new adapter. list stays null until the first reply arrives, so refresh and load-more
 * check for that. startLocal allows only one fetch thread at a time.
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
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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

public class MyClassRoomActivity extends Activity implements XListView.IXListViewListener{
	private Context context;
	private XListView listview;
	private List<Order> list;
	private MyOrderAdapter adapter;
	private GetOrderThread localThread ;
	private ImageView oneself_title_back;
	
	private int PageSize = 30;// 每页条数
	private int PageIndex = 1;
	
	private ProgressDialog dialog;
	
	/**
	 * This handler runs on the main thread because it is created there. A what of 0 carries the
	 * parsed orders, and anything else is a failed fetch.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (dialog!=null) dialog.dismiss();
				onLoad();
				// The reply replaces list rather than being appended, so the screen shows only the
				// latest reply.
				list = (List<Order>) msg.obj;
				System.out.println("handler-list="+list.size());
				adapter = new MyOrderAdapter(context, list);
				listview.setAdapter(adapter);
				break;
			default:
				if (dialog!=null) dialog.dismiss();
				onLoad();
				Toast.makeText(context, "网络慢或者出错，请重试", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_classroom_order);
		
		// initViews sets context, which the dialog below needs.
		initViews();

		//初始化进度条 
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在获取信息...");
		dialog.setCancelable(true);
		dialog.show();
		
		localThread = new GetOrderThread(handler);
		localThread.start();
		
		oneself_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
		getMenuInflater().inflate(R.menu.virtual_order, menu);
		return true;
	}
	
	
	private void initViews() {
		context = this;
		oneself_title_back=(ImageView) findViewById(R.id.oneself_title_back);
		listview = (XListView) findViewById(R.id.relorder_listview);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}
	
	/**
	 * Returns null only when MyClass reports a failure. No signed-in user, a flag of "false" or a
	 * parse error give an empty or partial list instead.
	 */
	private List<Order>getOrder() {
		List<Order> list=new ArrayList<Order>();
		String ret=MyClass();
		System.out.println("MyClassRoomActivity-getOrder-ret="+ret);
		if(ret==null){
			return null;// 网络出错
		}
		try {
			if(ret!=null&&!"".equals(ret)){
				JSONArray jsa=new JSONArray();
				JSONObject obj=new JSONObject(ret);
				if("false".equals(obj.getString("flag"))){
					return list;
				}else{
					// data is a string holding the JSON array, so it is parsed again. Every key
					// read below must exist, or getString throws and the loop stops at that item.
					jsa=new JSONArray(obj.getString("data"));
					for(int i=0;i<jsa.length();i++){
						Order o=new Order();
						JSONObject jo=new JSONObject(jsa.get(i).toString());
						o.setOderId(jo.getString("OrderNum"));
						o.setOrderTime(jo.getString("ServiceEndTime"));
						o.setOrderPrice(jo.getString("OrderPrice"));
						o.setOrderState(jo.getString("Status"));
						Address address=new Address();
						// The whole address text goes into the province field, which
						// OrderXXActivity also reads back as the address.
						address.setProvince(jo.getString("Address"));//地址
						address.setUserName(jo.getString("UserName"));
						address.setMobilePhone(jo.getString("MobilePhone"));
						o.setAddress(address);
						
						Book b=new Book();
						// Every order gets the same bundled drawable as its picture, decoded again
						// for each item, and an empty book name.
						b.setBookimg(BitmapFactory.decodeResource(getResources(),R.drawable.book1));//图片
						b.setBookname("");//书名
						b.setFreight(jo.getString("ChargeDeliver"));//运费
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
	
	/**
	 * Returns "" when nobody is signed in, the MyClassResult string on success, and null when the
	 * body is missing or not a SoapObject.
	 */
	private String  MyClass(){
		String targetNamespace = "http://tempuri.org/"; 
		String methodName = "MyClass";
		String soapAddress = "http://loginservice.91kst.com/LoginService.svc";
		String soapAction = "http://tempuri.org/ILoginService/MyClass";

		SoapObject rpc = new SoapObject(targetNamespace, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		
		if (Cons.user == null)
			return "";
		else{
			String name = Cons.user.getUserName();
			String userid = Cons.user.getUserId();
			
			// Only the user name is sent; userid appears only in this log line.
			System.out.println("MyClass= name="+name+" userid="+userid);
			
			rpc.addProperty("UserName", name);
			envelope.bodyOut = rpc;
			envelope.dotNet = true;
	
			HttpTransportSE transport = new HttpTransportSE(soapAddress);
	
			try {
				// A thrown call is only logged, and the result then depends on what bodyIn holds.
				transport.call(soapAction, envelope);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SoapObject response = null;
			try {
				response = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			}
	
			if (response != null)
				return response.getPropertyAsString("MyClassResult");
			else
				return null;
		}
		
	}
	/**
	 * 初始化加载数据
	 */
	private void startLocal() {
		// Ignores the request while a fetch thread is still alive.
		if(localThread == null || !localThread.isAlive()) {
			
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在加载数据...");
			// The dialog can't be cancelled, so it stays up until the handler dismisses it.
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
		System.out.println("onRefresh");
		// 第一次取到之前list还没有
		if(list!=null) {
			// adapter exists whenever list does, since the handler sets both together.
			list.clear();
			adapter.notifyDataSetChanged();
		}
		PageIndex = 1;
		startLocal();
	}

	@Override
	public void onLoadMore() {
		System.out.println("onLoadMore");
		// 请求网络数据
		if(list == null || PageSize <= list.size()) {
			// A null list means nothing has loaded yet, and a reply holding at least PageSize (30)
			// rows is taken to mean more may follow. In both cases PageIndex goes up and another
			// fetch starts. A reply of 12 rows gives the last-page toast instead.
			PageIndex ++;
			startLocal();
		}else {
			onLoad();
			Toast.makeText(context, "已经是最后一页", Toast.LENGTH_LONG).show();
		}
	}
	
	class GetOrderThread extends Thread {
		private Handler handler;

		public GetOrderThread(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			msg.what = 0;
			msg.obj = getOrder();
			// A null result becomes what 1, the handler's failure path.
			if (msg.obj == null) msg.what = 1;
			handler.sendMessage(msg);
		}
	}
}
