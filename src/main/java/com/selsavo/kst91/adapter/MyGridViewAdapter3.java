package com.selsavo.kst91.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.kst91.R;
import com.selsavo.kst91.util.BodyType;

import java.util.List;

/**
 * Answer-sheet grid with one numbered cell per question.
 */
public class MyGridViewAdapter3 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BodyType> list;
	private Context context;
	private boolean isDaan;

	public MyGridViewAdapter3(List<BodyType> list, Context context,boolean isDaan) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isDaan = isDaan;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int pos) {
		return list.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View view, ViewGroup parent) {
		view = inflater.inflate(R.layout.list_item_1, null);

		TextView tv = (TextView) view.findViewById(R.id.group_title);
		// Cells are numbered from 1, so position 0 shows "1".
		tv.setText(pos + 1 + "");
		tv.setTextColor(Color.BLACK);
		// With isDaan set, each cell is coloured by isRight, right or rong, with white text.
		// Otherwise the cell only marks answered versus unanswered.
		if(isDaan){
			if(list.get(pos).isRight()){
				tv.setBackgroundResource(R.drawable.right);
			}else{
				tv.setBackgroundResource(R.drawable.rong);
			}
			tv.setTextColor(Color.parseColor("#FFFFFF"));
		}else{
			// A question counts as unanswered only when getManswer and getManswers are both null.
			if (list.get(pos).getManswer() == null&&list.get(pos).getManswers()==null) {
				tv.setBackgroundResource(R.drawable.un_answer_);
			} else {
				tv.setBackgroundResource(R.drawable.answer_);
			}			
		}
		return view;
	}
}
