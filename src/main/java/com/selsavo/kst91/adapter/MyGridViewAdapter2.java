/*
 * Shows Book entries in a grid of book_item cells with cover, name, price, freight and sales
 * count. Covers are cached in bitmapMap keyed by image URL. A MyLoadImages task receives the
 * ImageView, that same map and the URL, so the task and the adapter work on one shared cache.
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
import com.selsavo.kst91.util.Book;

import java.util.HashMap;
import java.util.List;

public class MyGridViewAdapter2 extends BaseAdapter{

	private LayoutInflater inflater;
	private List<Book> list;
	private Context context;
	/**
	 * The cover cache, keyed by getBookImage URL. It is handed by reference to each MyLoadImages
	 * task started in getView.
	 */
	public HashMap<String,Bitmap> bitmapMap=new HashMap<String, Bitmap>();
	
	
	public MyGridViewAdapter2(List<Book> list,Context context){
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
	    view = inflater.inflate(R.layout.book_item, null);
	    
	    ImageView img = (ImageView) view.findViewById(R.id.book_img);
	    
	    String imgurl=list.get(pos).getBookImage();
		// The ImageView is tagged with its Book. The first time a URL is seen, the book's own
		// getBookimg bitmap goes into the cache under that URL, and then a load task starts.
		img.setTag(list.get(pos));
		// If getBookimg returns null, the stored entry stays null, so each later getView for that
		// URL passes this test again and starts another load task.
		if (bitmapMap.get(imgurl)==null){
			bitmapMap.put(list.get(pos).getBookImage(),list
					.get(pos).getBookimg());
			new MyLoadImages(img,bitmapMap,list.get(pos).getBookImage(),0,0).execute();
		}
		// Whatever the map holds for the URL at this moment is shown at once. On the first pass
		// for a URL, that is the Book's own getBookimg value.
		img.setImageBitmap(bitmapMap.get(list.get(pos).getBookImage()));
	    
		TextView tv = (TextView) view.findViewById(R.id.book_name);
		tv.setText(list.get(pos).getBookname());
		
		TextView tv1 = (TextView) view.findViewById(R.id.book_money);
		tv1.setText(list.get(pos).getBookprice());
		
		TextView tv2 = (TextView) view.findViewById(R.id.book_sendmoney);
		tv2.setText(list.get(pos).getFreight());
		
		TextView tv3 =(TextView) view.findViewById(R.id.sale_number);
		tv3.setText(list.get(pos).getSaleNumber());
		return view;
	}
}
