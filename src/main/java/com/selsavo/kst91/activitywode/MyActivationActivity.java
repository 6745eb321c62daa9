/*
 * Shows the signed-in user's items from a paged SOAP call in a pull-to-refresh list, adding each
 * page to the end as it arrives. A worker thread fetches one page using the current PageIndex and
 * PageSize. It parses the JSON reply into objects and posts them to the main-thread handler, which
 * appends them to list and rebuilds the adapter. Refresh goes back to page one, and load-more
 * moves to the next page only while every page so far came back full. startLocal keeps at most one
 * fetch running.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.MySnAdapter;
import com.selsavo.kst91.config.Cons;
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

public class MyActivationActivity extends Activity implements XListView.IXListViewListener{
	private Context context;
	private XListView listview;
	private List<JSONObject> list;
	private MySnAdapter adapter;
	private GetOrderListThread localThread;
	private ImageView oneself_title_back;
	
	private int PageSize = 10;// 每页条数
	private int PageIndex = 1;
	
	private ProgressDialog dialog;
	
	/**
	 * This handler is created while the activity is built on the main thread, so messages from the
	 * worker are handled on the UI thread, where list and the views may be touched. A what of 0
	 * carries a page list, and any other value means the fetch failed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Both branches close the spinner and end the list's refresh or load-more
				// animation, so the user can pull again.
				if (dialog!=null) dialog.dismiss();
				onLoad();
				list.addAll((List<JSONObject>) msg.obj);// 本页接在后面
				System.out.println("handler-list="+list.size());
				// A fresh adapter over the whole accumulated list is set each time, rather than
				// notifying the old one.
				adapter = new MySnAdapter(context, list);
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
		
		// This must run before the dialog is built, because it is what assigns context.
		initViews();

		//初始化进度条 
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在获取信息...");
		dialog.setCancelable(true);
		dialog.show();
		// The list is created before the thread starts, so the handler always has a list to append
		// to.
		list = new ArrayList<JSONObject>();
		localThread = new GetOrderListThread(handler);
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
		
	private void initViews() {
		context = this;
		oneself_title_back=(ImageView) findViewById(R.id.oneself_title_back);
		listview = (XListView) findViewById(R.id.relorder_listview);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}
	
	/**
	 * Returns null only when getList reports a network failure, which the thread turns into an
	 * error message. An empty reply (no signed-in user), a flag of "false" or a parse error give
	 * an empty or partly filled page instead.
	 */
	private List<JSONObject> getOrderList() {
		List<JSONObject> list = new ArrayList<JSONObject>();// 本页，由handler在主线程接到列表上
		String ret=getList();
		if(ret==null){
			return null;// 网络出错
		}else{
			try {
				if(!"".equals(ret)){
					JSONArray jsa=new JSONArray();
					JSONObject obj=new JSONObject(ret);
					if("false".equals(obj.getString("flag"))){
						return list;
					}else{
						// The data field holds the array as a string, so it is parsed a second
						// time. Items read before a JSONException stay in the page.
						jsa=new JSONArray(obj.getString("data"));
						for(int i=0;i<jsa.length();i++){
							JSONObject jo=new JSONObject(jsa.get(i).toString());
							list.add(jo);
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Returns "" when nobody is signed in, null when the call throws or the body is not a
	 * SoapObject, and otherwise the result string.
	 */
	private String getList() {
		String targetNamespace = "http://tempuri.org/"; 
		String methodName = "GetMyOrderSn";
		String soapAddress = "http://dataservice.91kst.com/DataService.svc";
		String soapAction = "http://tempuri.org/IDataService/GetMyOrderSn";

		SoapObject rpc = new SoapObject(targetNamespace, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);

		if (Cons.user == null)
			return "";
		else{
			String tokenString=Cons.user.getToken();

			rpc.addProperty("tokenString", tokenString);
			// The page counters are read when the thread runs, so callers must set PageIndex
			// before starting it.
			rpc.addProperty("pageIndex", PageIndex);
			rpc.addProperty("pageSize", PageSize);
			
			envelope.bodyOut = rpc;
			// dotNet makes ksoap2 encode the request the way .NET services expect.
			envelope.dotNet = true;
	
			HttpTransportSE transport = new HttpTransportSE(soapAddress);
	
			try {
				transport.call(soapAction, envelope);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			System.out.println("envelope.bodyIn=" +envelope.bodyIn);
			SoapObject response = null;
			try {
				// A body of another type fails the cast, which is caught, leaving response null.
				response = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			}
	
			if (response != null)
				return response.getPropertyAsString("GetMyOrderSnResult");
			else
				return null;
		}
	}
	
	/**
	 * 初始化加载数据
	 */
	private void startLocal() {
		// Starts a new fetch only if none is running, so a request made while one is in flight is
		// dropped. By then onRefresh has already cleared the list and reset the page.
		if(localThread == null || !localThread.isAlive()) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在加载数据...");
			// Unlike the first dialog, this one can't be cancelled, so it stays up until the
			// handler dismisses it.
			dialog.setCancelable(false);
			dialog.show();
			
			localThread = new GetOrderListThread(handler);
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
		// Emptying the list and notifying first makes the old rows disappear before page one is
		// fetched again.
		list.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		PageIndex = 1;
		startLocal();
	}

	@Override
	public void onLoadMore() {
		System.out.println("onLoadMore");
		// 请求网络数据
		// list里是已取到的各页，末页取满才有下一页
		if(PageIndex * PageSize <= list.size()) {
			// Another page exists only if every page so far was full. With PageSize 10 and
			// PageIndex 1, 10 rows pass 10 <= 10 and page 2 is fetched; if it brings 7, the 17
			// rows fail 20 <= 17. A last page of exactly 10 rows costs one more, empty fetch
			// before the toast.
			PageIndex ++;
			startLocal();
		}else {
			onLoad();
			Toast.makeText(context, "已经是最后一页", Toast.LENGTH_LONG).show();
		}
	}
	
	class GetOrderListThread extends Thread {
		private Handler handler;

		public GetOrderListThread(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			msg.what = 0;
			msg.obj = getOrderList();
			// A null page marks failure, so the handler shows the retry toast.
			if (msg.obj == null) msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	
}
