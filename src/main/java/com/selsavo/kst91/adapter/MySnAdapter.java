/*
 * Lists orders given as JSONObjects, reading OrderNum, SalesPrice, CourseName, SN, AddTime and
 * State. State "2" shows 已完成 and reveals the SN area. Any other state shows 未完成 and reveals the
 * activation button. The copy button puts the row's SN on the clipboard. The activation button
 * opens ActivationActivity with the order number, price and course name.
 */
package com.selsavo.kst91.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.kst91.R;
import com.selsavo.kst91.activitykaoshi.ActivationActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySnAdapter extends BaseAdapter {
	private Context context;
	private List<JSONObject> list;
	private LayoutInflater inflater;
	/**
	 * These are scratch fields overwritten by every getView call; click handlers must use the
	 * per-row copies taken below, not these fields.
	 */
	private String OrderNum,SalesPrice,CourseName,sn,State;
	public MySnAdapter(Context context, List<JSONObject> list) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject item = list.get(position);
		View itemView = inflater.inflate(R.layout.realorder_item, null);
		// 订单号
		TextView id = (TextView) itemView.findViewById(R.id.realorder_orderid);
		// 订单价格
		TextView price = (TextView) itemView
				.findViewById(R.id.realorder_orderprice);
		// 下单时间
		TextView time = (TextView) itemView
				.findViewById(R.id.realorder_ordertime);
		ImageView img=(ImageView)itemView.findViewById(R.id.realorder_img);
		// 书名
		TextView name = (TextView) itemView.findViewById(R.id.realorder_name);
		// 订单状态
		TextView state = (TextView) itemView
				.findViewById(R.id.realorder_orderstate);
		LinearLayout id_sn=(LinearLayout)itemView.findViewById(R.id.id_sn);
		TextView order_sn=(TextView) itemView.findViewById(R.id.order_sn);
		Button button1=(Button)itemView.findViewById(R.id.button1);
		Button button2=(Button)itemView.findViewById(R.id.button2);
		// getString throws JSONException when a key is missing. The catch only logs it, so the
		// fields after the failing key are not filled for that row.
		try {
			OrderNum=item.getString("OrderNum");
			SalesPrice=item.getString("SalesPrice");
			CourseName=item.getString("CourseName");
			sn=item.getString("SN");
			
			
			id.setText(OrderNum);
			price.setText(SalesPrice);
			name.setText(CourseName);
			time.setText(item.getString("AddTime"));
			order_sn.setText(sn);
			
			// The label text replaces the raw state, and the click handlers later test that label
			// rather than the JSON value.
			State=item.getString("State")+"";
			if("2".equals(State)){
				State="已完成";
				id_sn.setVisibility(View.VISIBLE);
			}else{
				State="未完成";
				button2.setVisibility(View.VISIBLE);
			}
			state.setText(State);
		} catch (JSONException t) {
			t.printStackTrace();
		}
		
		// 每行保存自己的数据，避免点击时用到最后一行的值
		final String rowOrderNum=OrderNum,rowSalesPrice=SalesPrice,rowCourseName=CourseName,rowSn=sn,rowState=State;
		
		// button1 gets a listener on every row, but it copies only on a done row.
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("已完成".equals(rowState)){
					copy(rowSn,context);
					Toast toast=Toast.makeText(context, "已成功复制激活码", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//进入激活界面
				if("未完成".equals(rowState)){
					Intent intent = new Intent(context,ActivationActivity.class);
					intent.putExtra("OrderNum", rowOrderNum);
					intent.putExtra("SalesPrice", rowSalesPrice);
					intent.putExtra("CourseName", rowCourseName);
					context.startActivity(intent);
				}
				
			}
		});
		return itemView;
	}
	/**
	 * On API levels after HONEYCOMB it uses android.content.ClipboardManager, and on earlier
	 * levels the older android.text one; both replace the clipboard text with content.
	 */
	@SuppressLint("NewApi")
	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			android.content.ClipboardManager c = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			c.setText(content);
		} else {

			android.text.ClipboardManager c = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			c.setText(content);
		}

	}
	

}
