/*
 * Shows each Order as a row with its id, price, time and a state label. The row also shows the
 * attached book's cover and name when a book is present.
 */
package com.selsavo.kst91.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.kst91.R;
import com.selsavo.kst91.util.Order;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
	private Context context;
	private List<Order> list;
	private LayoutInflater inflater;

	public MyOrderAdapter(Context context, List<Order> list) {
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
		Order order = list.get(position);
		View itemView = inflater.inflate(R.layout.realorder_item, null);
		// 订单号
		TextView id = (TextView) itemView.findViewById(R.id.realorder_orderid);
		id.setText(order.getOderId());
		// 订单价格
		TextView price = (TextView) itemView
				.findViewById(R.id.realorder_orderprice);
		price.setText(order.getOrderPrice());
		// 下单时间
		TextView time = (TextView) itemView
				.findViewById(R.id.realorder_ordertime);
		time.setText(order.getOrderTime());
		ImageView img=(ImageView)itemView.findViewById(R.id.realorder_img);
		// When no book is attached, the image and name keep the layout's defaults; since each row
		// is inflated fresh, no other order's book shows through.
		if(order.getBook()!=null){
			img.setImageBitmap(order.getBook().getBookimg());
		}
		// 书名
		TextView name = (TextView) itemView.findViewById(R.id.realorder_name);
		if(order.getBook()!=null){
			name.setText(order.getBook().getBookname());
		}
		// 订单状态
		TextView state = (TextView) itemView
				.findViewById(R.id.realorder_orderstate);
		String st=order.getOrderState();
		// Only state "1" reads 已完成. Any other value, null included, reads 未完成, because
		// "1".equals(null) is false.
		if("1".equals(st)){
			st="已完成";
		}else{
			st="未完成";
		}
		state.setText(st);
		return itemView;
	}
}
