/*
 * Shows a list of MyMenu entries in a ListView, one list_item_4 row per entry with the entry's
 * title and an icon picked from the row's position. The list passed to the constructor is held as
 * given, and getCount, getItem and getView read it directly.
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
import com.selsavo.kst91.util.MyMenu;

import java.util.List;

public class MenuListViewAdapter extends BaseAdapter{

	private List<MyMenu> list;
	private LayoutInflater inflater;
	
	
	public MenuListViewAdapter(Context context,List<MyMenu> list){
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
	
	
	/**
	 * For a pos below list.size(), pos % list.size() equals pos, so rows 0 to 3 get icons a1 to
	 * a4. From row 4 on no branch matches and setImageResource is not called for that row.
	 */
	public View getView(int pos,View view,ViewGroup parent){
	    view = inflater.inflate(R.layout.list_item_4, null);
		TextView title = (TextView) view.findViewById(R.id.listitem4_text);
		title.setText(list.get(pos).getTitle());
		
		ImageView img=(ImageView)view.findViewById(R.id.listitem4_img1);		
		if(pos%list.size()==0){
			img.setImageResource(R.drawable.a1);
		}else if(pos%list.size()==1){
			img.setImageResource(R.drawable.a2);
		}else if(pos%list.size()==2){
			img.setImageResource(R.drawable.a3);
		}else if(pos%list.size()==3){
			img.setImageResource(R.drawable.a4);
		}
		return view;
	}
}
