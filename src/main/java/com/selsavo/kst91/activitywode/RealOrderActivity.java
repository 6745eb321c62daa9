/*
 * Shows the signed-in user's book orders in a pull-to-refresh list and fetches them page by page
 * from a SOAP service. A GetOrderThread runs getOrder, which calls MyOrders_detiel for the current
 * PageIndex, turns the JSON reply into OrderBook objects and posts them to handler on the main
 * thread. The handler appends each page to list and rebuilds the adapter. onRefresh and onLoadMore
 * change PageIndex and call startLocal, which lets only one fetch thread run at a time. Tapping a
 * row opens OrderXXActivity with that order.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.MyGridViewAdapter4;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.util.OrderBook;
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

/**
 * 真实订单
 *
 */
public class RealOrderActivity extends Activity implements XListView.IXListViewListener{

	/**
	 * Set in initViews to this activity and used for dialogs, toasts and intents, so it must be
	 * set before onCreate builds the first dialog.
	 */
	private Context context;
	private ImageView oneself_title_back;
	private XListView listview;
	private MyGridViewAdapter4 adapter;
	/**
	 * Holds the orders shown so far across all loaded pages. It stays null until the first
	 * successful reply, and only the handler on the main thread adds to it.
	 */
	private List<OrderBook> list;
	/**
	 * Holds the last fetch thread; startLocal checks it so that a new request is ignored while a
	 * fetch is still running.
	 */
	private GetOrderThread localThread;
	private ProgressDialog dialog;
	/**
	 * Sent to the service as the page size; with 10, page 3 asks for the orders after the first
	 * 20.
	 */
	private int PageSize=10;
	/**
	 * The page number counts from 1. onRefresh resets it to 1 and onLoadMore raises it, so two
	 * load-mores after the first fetch request page 3.
	 */
	private int PageIndex=1;
	/**
	 * Runs on the main thread. what 0 carries the List of OrderBook from getOrder; any other value
	 * means getOrder returned null. Both cases close the dialog and end the list's refresh or
	 * load-more state.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(dialog!=null){
					dialog.dismiss();
				}
				onLoad();
				// On the first successful reply, the list object built by the thread becomes list
				// itself.
				if(list==null){
					list = (List<OrderBook>) msg.obj;
				}else{
					// 下一页接在已有订单后面，刷新时onRefresh已清空
					list.addAll((List<OrderBook>) msg.obj);
				}
				
				System.out.println("list="+list.size());
				// A new adapter is built for every page, so the view always shows the whole list
				// gathered so far.
				adapter = new MyGridViewAdapter4(RealOrderActivity.this.list,RealOrderActivity.this.context);
				RealOrderActivity.this.listview.setAdapter(RealOrderActivity.this.adapter);
				break;

			default:
				if(dialog!=null){
					dialog.dismiss();
				}
				onLoad();
				Toast.makeText(context, "网络慢或者出错，请重试", Toast.LENGTH_LONG)
				.show();
				break;
			}
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; a window feature cannot be requested after the content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_order);
		initViews();
		// Relies on initViews having set context. Unlike the dialogs from startLocal, the user can
		// cancel this first one.
		dialog=new ProgressDialog(context);
		dialog.setMessage("正在获取信息...");
		dialog.setCancelable(true);
		dialog.show();
		localThread = new GetOrderThread(handler);
		localThread.start();
		
		
		
		oneself_title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RealOrderActivity.this.onBackPressed();
			}
		});
		
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(RealOrderActivity.this.context, OrderXXActivity.class);
				Bundle bundle=new Bundle();
				// The position is shifted down by one before it indexes list, so adapter row 1
				// maps to the first order.
				OrderBook obook=list.get(position-1);
				if(obook!=null){
					// The bitmap travels as PNG bytes under "img" in the extras, and only when the
					// order has one.
					ByteArrayOutputStream baos=new ByteArrayOutputStream();
					Bitmap bmp = obook.getBookImg();
					if(bmp!=null){
						bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
						bundle.putByteArray("img", baos.toByteArray());
						intent.putExtras(bundle);
					}
				}
				
				
				// After this, the order put under "obook" carries no bitmap, and the next screen
				// gets the image from the "img" bytes.
				obook.setBookImg(null);
				intent.putExtra("obook", obook);
				RealOrderActivity.this.startActivity(intent);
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

	private void initViews(){
		context=this;
		oneself_title_back=(ImageView) findViewById(R.id.oneself_title_back);
		listview=(XListView) findViewById(R.id.relorder_listview);
		listview.setPullLoadEnable(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.real_order, menu);
		return true;
	}

	/**
	 * Returns null when MyOrders_detiel returns null. Returns an empty list when no user is signed
	 * in (empty string) or when the reply's flag is "false". Otherwise it returns one OrderBook
	 * per element of the data array. On a JSONException, the orders parsed before the error are
	 * still returned.
	 */
	private List<OrderBook> getOrder(){
		List<OrderBook> list=new ArrayList<OrderBook>();
		
		String ret = MyOrders_detiel();
		
		if(ret==null){
			return null;// 网络出错
		}
		if("".equals(ret)){
			return list;
		}
		JSONArray js=null;
		try {
			js=new JSONArray();
			// The expected reply is an object with a string "flag" and a string "data", where data
			// holds a JSON array as text.
			JSONObject jo=new JSONObject(ret);
			String flag=jo.getString("flag");
			if("false".equals(flag)){
				System.out.println("访问网络出现错误，请稍后重试");
				return list;
			}
			String data=jo.getString("data");
			JSONArray jsa=new JSONArray(data);
			System.out.println("jsa="+jsa.length());
			for(int i=0;i<jsa.length();i++){
				// Each field is read with getString, so a missing key throws and ends the loop at
				// that order.
				JSONObject jo1=new JSONObject(jsa.get(i).toString());
				OrderBook obook=new OrderBook();
				obook.setAddress(jo1.getString("Address"));
				obook.setAddtime(jo1.getString("Addtime"));
				obook.setAmount(jo1.getString("Amount"));
				obook.setBookID(jo1.getString("BookID"));
				obook.setBookName(jo1.getString("BookName"));
				obook.setEmail(jo1.getString("Email"));
				obook.setFreight(jo1.getString("Freight"));
				obook.setGiftPrice(jo1.getString("GiftPrice"));
				obook.setMobilePhone(jo1.getString("MobilePhone"));
				obook.setOrderNum(jo1.getString("OrderNum"));
				obook.setOrderPrice(jo1.getString("OrderPrice"));
				obook.setPaidPrice(jo1.getString("PaidPrice"));
				obook.setPaymentTime(jo1.getString("PaymentTime"));
				obook.setPaymentType(jo1.getString("PaymentType"));
				obook.setRemark(jo1.getString("Remark"));
				obook.setStatus(jo1.getString("Status"));
				obook.setTelePhone(jo1.getString("TelePhone"));
				obook.setTruePaymentPrice(jo1.getString("TruePaymentPrice"));
				obook.setUserId(jo1.getString("UserId"));
				obook.setUserName(jo1.getString("UserName"));
				obook.setContacterName(jo1.getString("ContacterName"));
				list.add(obook);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Sends a SOAP MyOrders_detiel request with ProName, UserName, PageIndex and PageSize. It
	 * returns "" when Cons.user is null and the MyOrders_detielResult string when a SoapObject
	 * body comes back. Otherwise it returns null.
	 */
	private String MyOrders_detiel(){
		String targetNamespace="http://tempuri.org/";
		String methodName="MyOrders_detiel";
		String soapAddress="http://loginservice.example/LoginService.svc";
		String soapAction=targetNamespace+"ILoginService/"+methodName;
		SoapObject rpc1=new SoapObject(targetNamespace, methodName);
		SoapSerializationEnvelope envp1=new SoapSerializationEnvelope(SoapEnvelope.VER10);
		String name="",userid="";
		if(Cons.user==null){
			return "";
		}else{
			name=Cons.user.getUserName();
			userid=Cons.user.getUserId();
		}
		System.out.println("MyOrders_detiel="+"name="+name+" userid="+userid+" ProName=Book"+" soapAddress="+soapAddress);
		rpc1.addProperty("ProName","Book");
		rpc1.addProperty("UserName", name);
		rpc1.addProperty("PageIndex", PageIndex);
		rpc1.addProperty("PageSize", PageSize);
		envp1.bodyOut=rpc1;
		envp1.dotNet=true;
		HttpTransportSE ht=new HttpTransportSE(soapAddress);
		// A failed call is only logged; the result is then judged from bodyIn.
		try{
			ht.call(soapAction, envp1);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		SoapObject result1=null;
		// If bodyIn is absent or not a SoapObject, result1 stays null and the method returns null,
		// which getOrder reports as a network error.
		try{
			result1=(SoapObject) envp1.bodyIn;
		}catch(Exception e){
			e.printStackTrace();
		}
		String ret="";
		if(result1!=null){
			ret=result1.getPropertyAsString("MyOrders_detielResult");
			return ret;
		}
		return null;
	}

	/**
	 * Shows a dialog the user cannot cancel and starts a fetch only when no fetch thread is alive.
	 * Otherwise the request is dropped, though the caller has already changed PageIndex.
	 */
	private void startLocal() {
		if (localThread == null || !localThread.isAlive()) {
			dialog=new ProgressDialog(context);
			dialog.setMessage("正在加载数据...");
			dialog.setCancelable(false);
			dialog.show();
			localThread = new GetOrderThread(handler);
			localThread.start();
		}
	}
	
	/**
	 * Stops both the pull-to-refresh and load-more indicators, whichever one was active.
	 */
	private void onLoad(){
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		System.out.println("onRefresh");
		// 第一页到来之前list还没有
		if(list!=null){
			list.clear();
			// adapter is never null here, because the handler sets it whenever it sets list.
			adapter.notifyDataSetChanged();
		}
		PageIndex=1;
		startLocal();
	}

	@Override
	public void onLoadMore() {
		System.out.println("onLoadMore");
		PageIndex++;
		startLocal();
	}
	
	/**
	 * Runs getOrder off the main thread and posts what 0 with the list, or what 1 when getOrder
	 * returned null.
	 */
	class GetOrderThread extends Thread{
		private Handler handler;
		public GetOrderThread(Handler handler) {
			this.handler=handler;
		}
		@Override
		public void run() {
			super.run();
			Message msg=new Message();
			msg.what=0;
			msg.obj=getOrder();
			if(msg.obj==null){
				msg.what=1;
			}
			handler.sendMessage(msg);
		}
	}

}
