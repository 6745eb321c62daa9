/*
 * Feeds a ListView with the title strings taken from a KeMu, one list_item_4 row per title with an
 * icon picked by row position. getCount, getItem and getView all read the list set by the KeMu
 * constructor, so they need that constructor to have supplied it.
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
import com.selsavo.kst91.util.KeMu;

import java.util.List;

public class KeMuListViewAdapter extends BaseAdapter{

	private List<String> list;
	private Context context;
	private LayoutInflater inflater;
	
	public KeMuListViewAdapter(Context context,KeMu kemu){
		this.context=context;
		this.list=kemu.getTitles();
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public KeMuListViewAdapter(Context context) {
		super();
		this.context = context;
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
	
	
	/**
	 * Inflates a new row on every call rather than reusing the view passed in, and sets the title
	 * at pos. Rows 0, 1 and 2 get icons a1, a2 and a3, and every later row gets a4, so with five
	 * titles rows 3 and 4 both show a4.
	 */
	public View getView(int pos,View view,ViewGroup parent){
	    view = inflater.inflate(R.layout.list_item_4, null);
		TextView title = (TextView) view.findViewById(R.id.listitem4_text);
		title.setText(list.get(pos));
		
		ImageView img=(ImageView)view.findViewById(R.id.listitem4_img1);
		if(pos==0){
			img.setImageResource(R.drawable.a1);
		}else if(pos==1){
			img.setImageResource(R.drawable.a2);
		}else if(pos==2){
			img.setImageResource(R.drawable.a3);
		}else{
			img.setImageResource(R.drawable.a4);
		}
		return view;
	}
}
