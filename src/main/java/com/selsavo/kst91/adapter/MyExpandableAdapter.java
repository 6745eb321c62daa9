/*
 * Backs an ExpandableListView with string groups and, for each group, a list of child strings,
 * where childlist.get(i) holds the children of grouplist.get(i). The isShuDian flag picks between
 * two looks. With it, children use list_item_4 rows and headers use zixun_expand_item1 with an
 * extra t_shudian icon. Without it, children use grid_item cells and headers use list_item_3.
 * Group and child ids are their positions, and hasStableIds reports false.
 */
package com.selsavo.kst91.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.kst91.R;

import java.util.List;

public class MyExpandableAdapter extends BaseExpandableListAdapter{

	private List<String> grouplist;
	private List<List<String>> childlist;
	private LayoutInflater inflater;
	/**
	 * Set once at construction and false unless the four-argument constructor passes true.
	 */
	private boolean isShuDian;
	
	public MyExpandableAdapter(List<String> grouplist,List<List<String>> childlist,Context context){
		this.grouplist = grouplist;
		this.childlist = childlist;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public MyExpandableAdapter(List<String> grouplist,List<List<String>> childlist,Context context,boolean isShuDian){
		this.grouplist = grouplist;
		this.childlist = childlist;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isShuDian =isShuDian;
	}
	
	public Object getChild(int groupPos, int childPos) {
		return childlist.get(groupPos).get(childPos);
	}

	public long getChildId(int groupPos, int childPos) {
		return childPos;
	}

	/**
	 * With isShuDian, the child text goes into list_item_4, img1 is made INVISIBLE so it still
	 * takes its space in the row, and img2 is made GONE so it takes none. Otherwise the child uses
	 * grid_item with its griddelete_img removed.
	 */
	public View getChildView(int groupPos, int childPos, boolean isLastChild,
			View view, ViewGroup parent) {
		
		if(isShuDian){
			view = inflater.inflate(R.layout.list_item_4, null);
			TextView tv = (TextView) view.findViewById(R.id.listitem4_text);
			tv.setText(childlist.get(groupPos).get(childPos));
			ImageView img1 = (ImageView) view.findViewById(R.id.listitem4_img1);
			img1.setVisibility(View.INVISIBLE);
			ImageView img2 = (ImageView) view.findViewById(R.id.listitem4_img2);
			img2.setVisibility(View.GONE);
		}else{
			view = inflater.inflate(R.layout.grid_item, null);
			TextView tv = (TextView) view.findViewById(R.id.griditem_tv);
			String data = childlist.get(groupPos).get(childPos);
			ImageView img = (ImageView) view.findViewById(R.id.griddelete_img);
			img.setVisibility(View.GONE);
			tv.setText(data);
		}
		return view;
	}

	/**
	 * childlist needs an entry at every group index, and the size of that entry is the group's
	 * child count.
	 */
	public int getChildrenCount(int groupPos) {
		return childlist.get(groupPos).size();
	}

	public Object getGroup(int groupPos) {
		return grouplist.get(groupPos);
	}

	public int getGroupCount() {
		return grouplist.size();
	}

	public long getGroupId(int groupPos) {
		return groupPos;
	}

	/**
	 * Both header layouts are read through the same listitem3_text and listitem3_img ids. The
	 * arrow shows menubar_tip_1 when the group is expanded and menubar_tip_2 when collapsed. Only
	 * isShuDian headers also show listitem3_img1.
	 */
	public View getGroupView(int groupPos, boolean isExpand, View view,
			ViewGroup parent) {
		
		if(isShuDian){
			view = inflater.inflate(R.layout.zixun_expand_item1, null);
		}else{
		    view = inflater.inflate(R.layout.list_item_3, null);
		}
		TextView tv = (TextView) view.findViewById(R.id.listitem3_text);
		tv.setText(grouplist.get(groupPos).toString());
		ImageView imgview = (ImageView) view.findViewById(R.id.listitem3_img);

		if (isExpand) {
			imgview.setImageResource(R.drawable.menubar_tip_1);
		}else{
			imgview.setImageResource(R.drawable.menubar_tip_2);
		}
		
		if(isShuDian){
			ImageView img = (ImageView) view.findViewById(R.id.listitem3_img1);
			img.setVisibility(View.VISIBLE);
			img.setImageResource(R.drawable.t_shudian);
		}
		
		return view;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPos, int childPos) {
		return true;
	}

	
}
