/*
 * Feeds a ListView with plain title strings in list_item rows, taken either from a KeMu's titles
 * or from a list passed in directly. The markFirst flag gives row 0 the baise background.
 * getCount, getItem and getView read the list, so they need one of the constructors that supply
 * it.
 */
package com.selsavo.kst91.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.kst91.R;
import com.selsavo.kst91.util.KeMu;

import java.util.List;

public class MyListViewAdapter extends BaseAdapter{

	private List<String> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * False unless passed as true to the three-argument KeMu constructor.
	 */
	private boolean markFirst;
	
	public MyListViewAdapter(Context context,KeMu kemu){
		this.context=context;
		this.list=kemu.getTitles();
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public MyListViewAdapter(Context context, List<String> list) {
		super();
		this.context = context;
		this.list = list;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	

	public MyListViewAdapter(Context context) {
		super();
		this.context = context;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}



	public MyListViewAdapter(Context context,KeMu kemu, boolean markFirst) {
		super();
		this.context = context;
		this.list = kemu.getTitles();
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.markFirst = markFirst;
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
	 * Each call inflates a new list_item row and writes the title at pos into group_title.
	 */
	public View getView(int pos,View view,ViewGroup parent){
	    view = inflater.inflate(R.layout.list_item, null);
		TextView title = (TextView) view.findViewById(R.id.group_title);
		title.setText(list.get(pos));
		// Only row 0 is highlighted, and only when markFirst is true; all other rows keep the layout's
		// background.
		if(markFirst && pos == 0){
			view.setBackgroundResource(R.color.baise);
		}
		return view;
	}
}
