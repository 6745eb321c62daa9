/*
 * Shows a two-column drop-down popup of MuLu entries under a given view. The left list shows the
 * top-level entries and its adapter holds the selected index, starting at 0. The right list shows
 * getLists of the selected entry. Clicking a left row moves the selection and rebuilds the right
 * adapter. Clicking a right row finds its entry through the left selection and passes it to
 * ShowKaoShiActivity as the serializable extra "mulu".
 */
package com.selsavo.kst91.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsavo.kst91.R;
import com.selsavo.kst91.activitykaoshi.ShowKaoShiActivity;

import java.util.List;

public class PopwindowUtil2{
	private int height=750;//弹窗的高度
	private Context context;

	private ListView leftlistview;
	private ListView rightlistview;
	private PopupWindow pw;
	private MuLuAdapter leftadapter;
	private MuLuAdapter rightadapter;
	private List<MuLu> list;
	private LayoutInflater inflater;

	public  PopwindowUtil2(Context context){
		this.context=context;
		this.inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	public PopwindowUtil2(Context context,List<MuLu>list){
		this.list=list;
		this.context=context;
		this.inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	public PopwindowUtil2(Context context,List<MuLu>list,int height){
		this.list=list;
		this.context=context;
		this.inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.height=height;
	}
	public void createWindow(View parent){
		View view=inflater.inflate(R.layout.popitem, null);
		leftlistview=(ListView)view.findViewById(R.id.popleft_listview);
		rightlistview=(ListView)view.findViewById(R.id.popright_listview);
		// Width fills the parent and height is the height field in pixels; setFocusable below
		// overrides the false given here.
		pw=new PopupWindow(view,LayoutParams.MATCH_PARENT,height,false);
		System.out.println("pw= "+height);
		pw.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
		pw.setOutsideTouchable(true);//设置产点击半透明外区域可取消自己
		pw.setFocusable(true);
		pw.showAsDropDown(parent,0,0);
		// isleft true starts selectItem at 0, which matches the first entry whose children fill
		// the right list.
		leftadapter=new MuLuAdapter(context,list,true);

		leftlistview.setAdapter(leftadapter);
		// With a null or empty list the right list gets no adapter, and rightadapter stays null.
		if(list!=null&&list.size()>0){
			rightadapter=new MuLuAdapter(context,list.get(0).getLists());
			rightlistview.setAdapter(rightadapter);
		}

		leftlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// notifyDataSetInvalidated makes the left list redraw its rows, so getView paints
				// the highlight only at the new position.
				leftadapter.setSelectItem(position);
				leftadapter.notifyDataSetInvalidated();
				rightadapter=new MuLuAdapter(context,list.get(position).getLists());
				rightlistview.setAdapter(rightadapter);

			}
		});
		rightlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Right rows belong to the left entry at getSelectItem, so the lookup goes through
				// that index. For example, left selection 2 and a right click at 3 sends
				// list.get(2).getLists().get(3).
				MuLu mulu=list.get(leftadapter.getSelectItem()).getLists().get(position);
				System.out.println("mulu="+mulu);
				Intent in=new Intent(context,ShowKaoShiActivity.class);
				Bundle b=new Bundle();
				// putSerializable takes a Serializable, so MuLu must implement it for this call to
				// compile.
				b.putSerializable("mulu", mulu);
				in.putExtras(b);
				context.startActivity(in);
			}

		});




	}



	public  boolean isshow(){
		return pw.isShowing();
	}
	public void close(){
		pw.dismiss();
	}
	/**
	 * Adapter over one level of MuLu entries. selectItem is 0 for the left list and -1 for right
	 * lists, so a right list highlights no row.
	 */
	private class MuLuAdapter extends BaseAdapter{
		private Context context;
		private List<MuLu> list;
		private boolean isleft;
		private int selectItem=-1;

		public MuLuAdapter(Context context,List<MuLu> list,boolean isleft){
			this.list=list;
			this.context=context;
			if(isleft)selectItem=0;
		}
		public MuLuAdapter(Context context,List<MuLu> list){
			this.list=list;
			this.context=context;

		}
		@Override
		public int getCount() {
			// 没有目录时为空表
			return list==null?0:list.size();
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
		public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated on every call and the passed-in view is not reused, so each
			// row starts from the list_item layout defaults.
			view=inflater.inflate(R.layout.list_item, null);
			TextView title=(TextView)view.findViewById(R.id.group_title);
			MuLu ml=list.get(position);

			// Entries whose HASJHUO is "Success" are shown in blue. Otherwise, a CourseUID other
			// than the literal text "null" adds the 未激活 suffix. A Java null CourseUID also gets
			// the suffix, since "null".equals(null) is false.
			if("Success".equals(ml.getHASJHUO())){
				title.setText(ml.getName());
				title.setTextColor(0xff0000ff);
			}else if(!"null".equals(ml.getCourseUID())){
				title.setText(ml.getName()+"(未激活)");
			}else{
				title.setText(ml.getName());
			}
			// Every row's background is set here from selectItem, so the highlight follows the
			// stored index rather than whichever view was touched.
			if(position==selectItem){
				view.setBackgroundResource(R.color.baise);
			}else{
				view.setBackgroundResource(android.R.color.transparent);
			}
			return view;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
		public int getSelectItem(){
			return selectItem;
		}
	}


}
