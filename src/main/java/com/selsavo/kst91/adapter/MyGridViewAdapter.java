/*
 * Fills a GridView with Mtab tiles, each a grid_item with a title, an image and a delete marker.
 * With the isshow flag, every tile except the last shows the delete marker. A tile titled
 * Cons.TIANJIA gets the m_add_d image, and other tiles take their image from a resource id stored
 * as text in map_id.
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
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.util.Mtab;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter{

	private List<Mtab> list;
	private LayoutInflater inflater;
	private boolean isshow;
	private Context context;
	
	
	public MyGridViewAdapter(List<Mtab> list,Context context){
		this.list = list;
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isshow=false;
		this.context = context;
	}
	
	public MyGridViewAdapter(List<Mtab> list,Context context,boolean isshow){
		this.list = list;
		this.context = context;
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isshow=isshow;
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
	 * With isshow and five tiles, positions 0 to 3 show griddelete_img and position 4 hides it.
	 * Without isshow every marker is GONE.
	 */
	public View getView(int pos,View view,ViewGroup parent){
	    view = inflater.inflate(R.layout.grid_item, null);
		ImageView img =(ImageView)view.findViewById(R.id.griddelete_img);

		if(isshow){
			System.out.println(pos+" --- "+list.size());
			if(pos == list.size()-1){
				img.setVisibility(View.GONE);
			}else{
				img.setVisibility(View.VISIBLE);
			}
		}else{
			img.setVisibility(View.GONE);
		}
		
		TextView tv = (TextView) view.findViewById(R.id.griditem_tv);
		img = (ImageView) view.findViewById(R.id.griditem_img);
		// img now points at griditem_img, and its picture is set as a background, not as the image
		// source.
		if(list.get(pos).getTitle().equals(Cons.TIANJIA)){
			img.setBackgroundResource(R.drawable.m_add_d);
		}else{
			// map_id is parsed with Integer.parseInt and used as a drawable resource id. When
			// map_id is null, empty or the text "null", m_jszg_d is used instead. Non-numeric text
			// makes parseInt throw NumberFormatException.
			if(list.get(pos).getMap_id()!=null&&!"".equals(list.get(pos).getMap_id())){
				String id = list.get(pos).getMap_id();
				if(id!=null&&!"null".equals(id)){
					img.setBackgroundResource(Integer.parseInt(id));
				}else{
					img.setBackgroundResource(R.drawable.m_jszg_d);
				}							
			}else{
				img.setBackgroundResource(R.drawable.m_jszg_d);
			}
		}
		tv.setText(list.get(pos).getTitle());		
		return view;
	}
}
