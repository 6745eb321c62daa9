/*
 * Feeds prebuilt page views to a ViewPager, either one page per view or, in loop mode, an endless
 * run of positions that wrap over the list. In loop mode the shown map counts how many live
 * positions each view fills, and instantiateItem and destroyItem keep it in step. instantiateItem
 * also adds an EditText to each answer row of a page whose answers layout is tagged with a
 * BodyType. Text typed into that box is written to the BodyType.
 */
package com.selsavo.kst91.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selsavo.kst91.R;
import com.selsavo.kst91.util.BodyType;

import java.util.HashMap;
import java.util.List;

/**
 * With noLoop true, pages map one-to-one to list. With noLoop false, the count is Integer.MAX_VALUE and
 * positions wrap, so a list of 3 serves position 7 with view 1. The list must not be empty in that
 * mode.
 */
public class MyPagerAdapter extends PagerAdapter {
	private List<View> list;
	/**
	 * The default false means the single-argument constructor gives loop mode.
	 */
	private boolean noLoop=false;
	/**
	 * Only the three-argument constructor sets context, which the EditText creation in
	 * instantiateItem uses.
	 */
	private Context context;
	private HashMap<View,Integer> shown=new HashMap<View,Integer>(); // 循环时各视图正占着的位置数
	public MyPagerAdapter(List<View> list) {
		this.list = list;
	}
	public MyPagerAdapter(List<View> list,boolean noLoop) {
		this.list = list;
		this.noLoop=noLoop;
	}
	public MyPagerAdapter(List<View> list,boolean noLoop,Context context) {
		this.list = list;
		this.noLoop = noLoop;
		this.context=context;
	}
	@Override
	public int getCount() {
		
		return noLoop?list.size():Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(noLoop){
			container.removeView(list.get(position));
		}else{
			// 页少时同一视图同时占着几个位置，最后一个位置销毁时才取下
			View v=list.get(position%list.size());
			// The count is present because instantiateItem put it first. For example, with two
			// views, positions 4 and 6 both map to view 0 and bring its count to 2; destroying 4
			// leaves 1 and keeps the view attached, and destroying 6 reaches 0 and removes it.
			shown.put(v, shown.get(v)-1);
			if(shown.get(v)==0)
				container.removeView(v);
		}
		
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		View v=noLoop?list.get(position):list.get(position%list.size());
		if(v!=null){
			// Answer rows are found by view ids 0 to answers size minus one, looked up inside this
			// layout.
			LinearLayout answersLayout=(LinearLayout)v.findViewById(R.id.answerslayout);
		if(answersLayout!=null){
			if(answersLayout.getTag()!=null){
				System.out.println("ll-getTag="+answersLayout.getTag());
				BodyType b=(BodyType)answersLayout.getTag();
				for(int i=0;i<b.getAnswers().size();i++){
					View lVIEW= answersLayout.findViewById(i);
					// 页再次装入时行里已有输入框，不重复添加
					if(lVIEW!=null&&lVIEW.findViewById(R.id.edittext)==null){
						LinearLayout ll=(LinearLayout)lVIEW;
						EditText editText = new EditText(context);
						ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						editText.setLayoutParams(layParams);
						editText.setTextColor(Color.BLACK);
						editText.setId(R.id.edittext);
						// Every box on the page writes to the same BodyType, so the stored answer
						// is the text of whichever box changed last.
						editText.addTextChangedListener(new MyOnTextChangedListener(b));
						ll.addView(editText);
					}
					
				}
			}
		}
		}
		if(noLoop){
			// The page view is added at child index 0 and is itself the key object that
			// isViewFromObject compares.
			container.addView(list.get(position), 0);
			return list.get(position);
		}else{
			// 一两页时相邻位置是同一视图：先从原处取下再加入
			if(v.getParent()!=null)
				((ViewGroup)v.getParent()).removeView(v);
			// The first use of a view records 1, and each further position using it adds one.
			shown.put(v, shown.containsKey(v)?shown.get(v)+1:1);
			container.addView(list.get(position%list.size()), 0);
			return list.get(position%list.size());
		}
		
		
	}
	
	/**
	 * Copies the whole text into the BodyType after each change; the other two callbacks do
	 * nothing.
	 */
	class MyOnTextChangedListener implements TextWatcher {
		BodyType bodyType=null;
		public MyOnTextChangedListener(BodyType b){
			bodyType=b;
		}
		@Override
		public void afterTextChanged(Editable s) {
			bodyType.setManswer(s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
	
	}
}
