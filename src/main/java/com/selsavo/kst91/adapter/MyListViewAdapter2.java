/*
 * Lists plain strings one per row and shows the marker image only on the row whose position equals
 * index, so one entry stands out as chosen.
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

import java.util.List;

public class MyListViewAdapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<String> list;
	private int index;
	/**
	 * This constructor leaves list null; getCount and getView read list, which only the
	 * three-argument constructor sets.
	 */
	public MyListViewAdapter2(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public MyListViewAdapter2(Context context, List<String> list,int index) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.index=index;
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
		
		View itemView = inflater.inflate(R.layout.tushu_paixu_listitem, null);
		TextView title = (TextView) itemView
				.findViewById(R.id.tushu_paixu_listitem_tv);
		title.setText(list.get(position));
		// Every row is freshly inflated, so no marker carries over from a reused view; an index
		// outside 0..count-1 marks no row.
		if(position==index){
			ImageView img=(ImageView)itemView.findViewById(R.id.tushu_paixu_listitem_img);
			img.setVisibility(View.VISIBLE);
		}
		return itemView;
	}
}
