/*
 * Shows one order's detail: status, number, amount, freight, book picture and name, copies, and
 * recipient contact. The order comes either as a serialized Order extra or as an OrderBook extra
 * from the physical-order list. An OrderBook is copied into a new Order and wins when both extras
 * exist. An optional byte-array extra supplies the picture, and views are looked up in initViews
 * and filled once here.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.util.Address;
import com.selsavo.kst91.util.Book;
import com.selsavo.kst91.util.Order;
import com.selsavo.kst91.util.OrderBook;

public class OrderXXActivity extends Activity{
	private Order order;
	private Button cancal_bt;
	private TextView realorder_orderstate;// 状态
	private TextView realorder_num;//订单号
	private TextView realorder_jine;//金额
	private TextView realorder_yunfei;//运费
	private ImageView realorder_img;
	private TextView realorder_name;//备注（教材名）
	private TextView realorder_shuliang;//册数
	private TextView user_name;//收货人
	private TextView realorder_ph;//电话
	private TextView address;//地址
	private Button realorder_zhifu;
	private Book book;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_xx);
		order=(Order) getIntent().getSerializableExtra("order");
		// 实物订单（RealOrderActivity）传入的是OrderBook
		OrderBook obook=(OrderBook) getIntent().getSerializableExtra("obook");
		// An OrderBook replaces any Order extra; each of its fields is copied into the matching
		// Order, Address or Book field.
		if(obook!=null){
			order=new Order();
			order.setOderId(obook.getOrderNum());
			order.setOrderState(obook.getStatus());
			order.setOrderPrice(obook.getOrderPrice());
			order.setOrderNum(obook.getAmount());
			Address ad=new Address();
			ad.setProvince(obook.getAddress());
			ad.setUserName(obook.getContacterName());
			ad.setMobilePhone(obook.getMobilePhone());
			order.setAddress(ad);
			Book b=new Book();
			b.setBookname(obook.getBookName());
			b.setFreight(obook.getFreight());
			order.setBook(b);
		}
		book=new Book();
		// One of the two extras must be present, since order is dereferenced here. If the order
		// has no Book, a blank one is used for display only and is not attached to the order.
		if(order.getBook()!=null){
			book=order.getBook();
		}
		// getExtras must be non-null, which holds whenever either order extra was sent. A missing
		// img key leaves the book's picture as it was.
		byte[] imgBytes=(byte[]) getIntent().getExtras().get("img");
		if(imgBytes!=null){
			book.setBookimg(Bytes2Bitmap(imgBytes));
		}
		initViews();
		realorder_orderstate.setText(order.getOrderState());
		realorder_num.setText(order.getOderId());
		realorder_jine.setText(order.getOrderPrice());
		realorder_yunfei.setText(book.getFreight());
		// Keeps the layout's own image when no bitmap is available.
		if(book.getBookimg()!=null){
			realorder_img.setImageBitmap(book.getBookimg());
		}
		realorder_name.setText(book.getBookname());
		realorder_shuliang.setText(order.getOrderNum());
		// The order's Address must be set. The OrderBook path always sets one; on the Order path
		// it depends on the sender.
		user_name.setText(order.getAddress().getUserName());
		realorder_ph.setText(order.getAddress().getMobilePhone());
		address.setText(order.getAddress().getProvince());
		realorder_zhifu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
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
		cancal_bt=(Button) findViewById(R.id.cancal_bt);
		realorder_orderstate=(TextView) findViewById(R.id.realorder_orderstate);// 状态
		realorder_num=(TextView) findViewById(R.id.realorder_num);//订单号
		realorder_jine=(TextView) findViewById(R.id.realorder_jine);//金额
		realorder_yunfei=(TextView) findViewById(R.id.realorder_yunfei);//运费
		realorder_img=(ImageView) findViewById(R.id.realorder_img);
		realorder_name=(TextView) findViewById(R.id.realorder_name);//备注（教材名）
		realorder_shuliang=(TextView) findViewById(R.id.realorder_shuliang);//册数
		user_name=(TextView) findViewById(R.id.user_name);//收货人
		realorder_ph=(TextView) findViewById(R.id.realorder_ph);//电话
		address=(TextView) findViewById(R.id.address);
		realorder_zhifu=(Button)findViewById(R.id.realorder_zhifu);
		
	}
	
	/**
	 * Returns null for an empty array. BitmapFactory also returns null for bytes it cannot decode,
	 * which is why onCreate checks the picture before showing it.
	 */
	public Bitmap Bytes2Bitmap(byte[] b) {
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.order_xx, menu);
		return true;
	}

}
