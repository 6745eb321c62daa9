/*
 * Shows each Paper as a read-only row with its title, total question count and answered count,
 * with no checkbox and no stored state.
 */
package com.selsavo.kst91.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.kst91.R;
import com.selsavo.kst91.util.Paper;

import java.util.List;

public class MyListViewAdapter3 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Paper> list;
	public MyListViewAdapter3(Context context, List<Paper> list) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.list = list;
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
		final Paper paper = list.get(position);
	
		// A new row is inflated for each position and convertView is ignored, so each row holds
		// only its own paper's values.
		View itemView = inflater.inflate(R.layout.shiti_listitem, null);
		TextView title = (TextView) itemView
				.findViewById(R.id.shitilistitem_title);
		title.setText(paper.getTitle());
		
		TextView total=(TextView)itemView.findViewById(R.id.shiti_total_num);
		total.setText(paper.getQstnNum());
		
		TextView haototal=(TextView)itemView.findViewById(R.id.shiti_has_num);
		
		
		String hasNum=paper.getHasQsNum();
		// A paper with no answered count, whether null or empty, reads "0" rather than a blank.
		if(hasNum==null||"".equals(hasNum)){
			haototal.setText("0");
		}else{
			haototal.setText(hasNum);
		}
		return itemView;
	}
}
