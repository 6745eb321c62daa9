/*
 * Lists OrderBook orders in a grid of order_book_item cells showing cover, order number, book
 * name, freight, price, time added and a status label. Covers are cached in bitmapMap keyed by
 * image URL and filled by MyLoadImages tasks that receive the ImageView and the map. A cell whose
 * URL is null or empty gets no cover call here and keeps the layout's image.
 */
package com.selsavo.kst91.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.kst91.R;
import com.selsavo.kst91.thread.MyLoadImages;
import com.selsavo.kst91.util.OrderBook;

import java.util.HashMap;
import java.util.List;

public class MyGridViewAdapter4 extends BaseAdapter{

	private LayoutInflater inflater;
	private List<OrderBook> list;
	private Context context;
	/**
	 * Shared with every MyLoadImages task started in getView. A URL skips loading only once a
	 * non-null value is stored under it.
	 */
	public HashMap<String,Bitmap> bitmapMap=new HashMap<String, Bitmap>();
	
	public MyGridViewAdapter4(List<OrderBook> list,Context context){
		this.context = context;
		this.list = list;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount(){
		return list.size();
	}
	
	public Object getItem(int pos){
		return list.get(pos);
	}
	
	public long getItemId(int pos){
		return pos;
	}
	
	
	public View getView(int pos,View view,ViewGroup parent){
	    view = inflater.inflate(R.layout.order_book_item, null);
	    
	    ImageView img = (ImageView) view.findViewById(R.id.book_img);
	    
	    String imgurl=list.get(pos).getBookImgUrl();
		// Loading starts only for a URL that is non-empty and not yet cached; a cached cover is set
		// at once.
		if (bitmapMap.get(imgurl)==null && imgurl!=null && !"".equals(imgurl)){
			img.setTag(list.get(pos));
			// The OrderBook's image is set to the freshly inflated ImageView's drawing cache. That
			// value is stored under the URL and is also what the cell shows right away.
			list.get(pos).setBookImg(img.getDrawingCache());
			bitmapMap.put(list.get(pos).getBookImgUrl(),list
					.get(pos).getBookImg());
			new MyLoadImages(img,bitmapMap,list.get(pos).getBookImgUrl(),0,0).execute();
			img.setImageBitmap(bitmapMap.get(list.get(pos).getBookImgUrl()));
		}else if (bitmapMap.get(imgurl)!=null){
			img.setImageBitmap(bitmapMap.get(imgurl));
		}
	    
	    TextView tv=(TextView)view.findViewById(R.id.orderNum);
	    tv.setText("    订单号:"+list.get(pos).getOrderNum());
	    
	    TextView tv1 = (TextView) view.findViewById(R.id.book_name);
	    tv1.setText(list.get(pos).getBookName());
	    
	    TextView tv2 = (TextView) view.findViewById(R.id.freight);
	    tv2.setText(list.get(pos).getFreight());
	    
	    TextView tv3=(TextView)view.findViewById(R.id.book_money);
	    tv3.setText(list.get(pos).getOrderPrice());
	    
	    TextView tv4=(TextView)view.findViewById(R.id.addtime);
	    tv4.setText(list.get(pos).getAddtime());
	    
	    TextView tv5=(TextView)view.findViewById(R.id.status);
	    String status=list.get(pos).getStatus();
	    // Only the status string "1" gets the first label. Any other value, null included, gets
	    // the second.
	    if("1".equals(status)){
	    	status="已成交";
	    }else{
	    	status="未付款";
	    }
	    tv5.setText(status);
	    return view;
	}
}
