/*
 * Shows a two-column drop-down popup under a given view. The left list is filled from a KeMu tree
 * and the right list from one of its children, starting with the first. Clicking a left row
 * highlights it, clears the other visible rows, and swaps the right list to the child whose
 * getType equals the clicked row's group_title text. Clicking a right row shows a toast and starts
 * ShowKaoShiActivity with that row's text as the "title" extra. The last window built is kept in
 * pw, so isshow and close act on it.
 */
package com.selsavo.kst91.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.kst91.R;
import com.selsavo.kst91.activitykaoshi.ShowKaoShiActivity;
import com.selsavo.kst91.adapter.MyListViewAdapter;

public class PopwindowUtil{
	/**
	 * Passed as the popup height in pixels to the PopupWindow constructor; only the three-argument
	 * constructor changes it from 750.
	 */
	private int height=750;//弹窗的高度
	private Context context;

	private ListView leftlistview;
	private ListView rightlistview;
	private PopupWindow pw;
	private MyListViewAdapter leftadapter;
	private MyListViewAdapter rightadapter;
	private KeMu kemu;
	private LayoutInflater inflater;
	/**
	 * This constructor leaves kemu null, but createWindow reads kemu. Build with a KeMu before
	 * calling it.
	 */
	public  PopwindowUtil(Context context){
		this.context=context;
		// createWindow inflates the popup layout through this inflater, so each constructor sets
		// it.
		this.inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	public PopwindowUtil(Context context,KeMu kemu){
		this.kemu=kemu;
		this.context=context;
		this.inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * @param height 弹窗的高度
	 */
	public PopwindowUtil(Context context,KeMu kemu,int height){
		this.kemu=kemu;
		this.context=context;
		this.inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.height=height;
	}
	/**
	 * Each call builds a new PopupWindow, shows it below parent at offset 0,0, and replaces pw.
	 * The right list starts from kemu.getKemus().get(0), so that list must not be empty.
	 */
	public void createWindow(View parent){
		View view=inflater.inflate(R.layout.popitem, null);
		leftlistview=(ListView)view.findViewById(R.id.popleft_listview);
		rightlistview=(ListView)view.findViewById(R.id.popright_listview);
		// Width fills the parent and height comes from the height field. The false makes the
		// window unfocusable at first, but setFocusable below turns focus on before it is shown.
		pw=new PopupWindow(view,LayoutParams.MATCH_PARENT,height,false);
		System.out.println("pw"+height);
		// On older platform versions a PopupWindow closes on outside touches only when it has a
		// background, so one is set before setOutsideTouchable.
		pw.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
		pw.setOutsideTouchable(true);//设置产点击半透明外区域可取消自己
		pw.setFocusable(true);
		pw.showAsDropDown(parent,0,0);
		leftadapter=new MyListViewAdapter(context,kemu,true);
		rightadapter=new MyListViewAdapter(context,kemu.getKemus().get(0));
		leftlistview.setAdapter(leftadapter);
		rightlistview.setAdapter(rightadapter);
		leftlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The clicked row is painted with the baise color and changeColor makes every
				// other visible row transparent, so only one row looks selected.
				view.setBackgroundResource(R.color.baise);
				changeColor(parent, position);
				TextView tv=(TextView) view.findViewById(R.id.group_title);
				String title=tv.getText().toString();
				// Each child whose type equals the clicked title replaces the right adapter, so
				// with duplicate types the last match wins. With no match the right list keeps
				// what it showed.
				for(int i=0;i<kemu.getKemus().size();i++){
					if(kemu.getKemus().get(i).getType().equals(title)){
						rightadapter=new MyListViewAdapter(context,kemu.getKemus().get(i));
						rightlistview.setAdapter(rightadapter);
					}
				}
			}
		});
		rightlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Toast.makeText(context, "点击"+((TextView)view.findViewById(R.id.group_title)).getText().toString(), Toast.LENGTH_SHORT).show();
				Intent in=new Intent(context,ShowKaoShiActivity.class);
				Bundle b=new Bundle();
				// The extra is read from the same group_title view as the toast text, so the
				// opened activity gets exactly the text the row shows.
				b.putString("title", ((TextView)view.findViewById(R.id.group_title)).getText().toString());
				in.putExtras(b);
				context.startActivity(in);
			}

		});
	}
	/**加入样式改变*/
	public void changeColor(AdapterView<?> view,int id){
		// getChildAt only covers visible rows, so the adapter position id becomes a child index by
		// subtracting the first visible position. For example, with rows 5 to 12 visible and id 7,
		// child 2 keeps its color and the others turn transparent.
		for(int i=0;i<view.getChildCount();i++){
	if(i!=id-view.getFirstVisiblePosition()){
		view.getChildAt(i).setBackgroundResource(android.R.color.transparent);
	}
		}
	}
	/**
	 * isshow and close use pw, which exists only after createWindow has run.
	 */
	public  boolean isshow(){
		return pw.isShowing();
	}
	public void close(){
		pw.dismiss();
	}
	/**
	 * Click listener that highlights rows the same way as the left list, but only shows a toast
	 * when its KeMu has no children.
	 */
	class MyListViewListen implements OnItemClickListener {
		private KeMu kemu;
			MyListViewListen(View view,KeMu kemu){
				this.kemu=kemu;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				view.setBackgroundResource(R.color.baise);
				changeColor(parent, position);
				TextView tv=(TextView) view.findViewById(R.id.group_title);
				String title=tv.getText().toString();
				// A null or empty child list counts as a leaf, and the only thing that happens
				// then is the toast.
				if(kemu.getKemus()==null||kemu.getKemus().size()==0){
					Toast.makeText(context, "需要跳转", Toast.LENGTH_SHORT).show();
				}
			}
			/**加入样式改变*/
			public void changeColor(AdapterView<?> view,int id){
				for(int i=0;i<view.getChildCount();i++){
			if(i!=id-view.getFirstVisiblePosition()){
				view.getChildAt(i).setBackgroundResource(android.R.color.transparent);
			}
				}
			}
	}

}
