/*
 * Backs an expandable list whose groups come from grouplist and whose children for group g come
 * from childlist at index g. Group rows show the group text with an icon that switches with the
 * expanded state. Child rows reuse the grid item layout with its delete image hidden. childlist
 * must hold a list, possibly empty, for every group index.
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

/**
 * 这是一个数据源必须用一个泛类型List组成的会根据变化毕体变换列表数据格式
 */
public class ZhiXunExpandableAdapter extends BaseExpandableListAdapter {
	private List<String> grouplist;// 组的list
	private List<List<String>> childlist;// 子的list
	private LayoutInflater inflater;
	
	/**
	 * 
	 * @param grouplist
	 *            组
	 * @param childlist
	 *            子
	 * @param context
	 */
	public ZhiXunExpandableAdapter(List<String> grouplist,
			List<List<String>> childlist, Context context) {
		this.grouplist = grouplist;
		this.childlist = childlist;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childlist.get(groupPosition) needs an entry for every group; a group with no children
		// must map to an empty list, not null.
		return childlist.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.grid_item, null);
		TextView tv = (TextView) itemView.findViewById(R.id.griditem_tv);
		ImageView img=(ImageView)itemView.findViewById(R.id.griddelete_img);
		
		String data=childlist.get(groupPosition).get(childPosition);
		// The grid layout's delete image is hidden, so child rows show text only.
		img.setVisibility(View.GONE);
		tv.setText(data);
		return itemView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childlist.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return grouplist.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return grouplist.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.list_item_3, null);
		TextView tv = (TextView) itemView.findViewById(R.id.listitem3_text);
		tv.setText(grouplist.get(groupPosition).toString());
		ImageView imgview = (ImageView) itemView
				.findViewById(R.id.listitem3_img);
		// The row is rebuilt on each call, so the icon follows the current state: menubar_tip_1
		// when expanded and menubar_tip_2 when collapsed.
		if (isExpanded) {
			imgview.setImageResource(R.drawable.menubar_tip_1);
		} else {
			imgview.setImageResource(R.drawable.menubar_tip_2);
		}
		return itemView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when the lists change, so they are not reported as
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets every child row take clicks.
		return true;
	}
}
