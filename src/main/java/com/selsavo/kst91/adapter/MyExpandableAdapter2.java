/*
 * Backs an ExpandableListView with MyMenu groups and per-group MyMenu children, showing each
 * item's title. Children use list_item_4 with both icons hidden, and headers use
 * zixun_expand_item1 with an expand-state arrow and an icon chosen by group position.
 * childlist.get(i) must hold the children of grouplist.get(i), because getChildrenCount and
 * getChildView index it by group position.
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
import com.selsavo.kst91.util.MyMenu;

import java.util.List;

public class MyExpandableAdapter2 extends BaseExpandableListAdapter{

	private List<MyMenu> grouplist;
	private List<List<MyMenu>> childlist;
	private LayoutInflater inflater;
	
	public MyExpandableAdapter2(List<MyMenu> grouplist,List<List<MyMenu>> childlist,Context context){
		this.grouplist = grouplist;
		this.childlist = childlist;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Object getChild(int groupPos, int childPos) {
		return childlist.get(groupPos).get(childPos);
	}

	public long getChildId(int groupPos, int childPos) {
		return childPos;
	}

	/**
	 * Each child row is newly inflated. img1 is INVISIBLE, so it keeps its space, while img2 is
	 * GONE and takes none.
	 */
	public View getChildView(int groupPos, int childPos, boolean isLastChild,
			View view, ViewGroup parent) {
		view = inflater.inflate(R.layout.list_item_4, null);
		TextView tv = (TextView) view.findViewById(R.id.listitem4_text);
		tv.setText(childlist.get(groupPos).get(childPos).getTitle());
		
		ImageView img1 = (ImageView) view.findViewById(R.id.listitem4_img1);
		img1.setVisibility(View.INVISIBLE);
		ImageView img2 = (ImageView) view.findViewById(R.id.listitem4_img2);
		img2.setVisibility(View.GONE);
		
		return view;
	}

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
	 * The arrow is menubar_tip_1 for an expanded group and menubar_tip_2 for a collapsed one.
	 */
	public View getGroupView(int groupPos, boolean isExpand, View view,
			ViewGroup parent) {
		
		view = inflater.inflate(R.layout.zixun_expand_item1, null);
		
		TextView tv = (TextView) view.findViewById(R.id.listitem3_text);
		tv.setText(grouplist.get(groupPos).getTitle());
		ImageView imgview = (ImageView) view.findViewById(R.id.listitem3_img);

		if (isExpand) {
			imgview.setImageResource(R.drawable.menubar_tip_1);
		}else{
			imgview.setImageResource(R.drawable.menubar_tip_2);
		}
		
		ImageView img = (ImageView) view.findViewById(R.id.listitem3_img1);
		img.setVisibility(View.VISIBLE);
		// For a groupPos below grouplist.size(), the modulo leaves it unchanged, so groups 0 to 3
		// get a1 to a4. From group 4 on, listitem3_img1 is made visible but no image is set on it
		// here.
		if(groupPos%grouplist.size()==0){
			img.setImageResource(R.drawable.a1);
		}else if(groupPos%grouplist.size()==1){
			img.setImageResource(R.drawable.a2);
		}else if(groupPos%grouplist.size()==2){
			img.setImageResource(R.drawable.a3);
		}else if(groupPos%grouplist.size()==3){
			img.setImageResource(R.drawable.a4);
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
