/*
 * Shows each Paper as a row with a checkbox title, its total question count and its answered
 * count, and keeps the checkbox tied to a stored list of Mtab tab entries. getView reads that list
 * through MyShardPUtil to set each row's checked state. Each toggle reloads the list, adds or
 * removes the paper's entry, and writes it back with editShardP.
 */
package com.selsavo.kst91.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selsavo.kst91.R;
import com.selsavo.kst91.util.Mtab;
import com.selsavo.kst91.util.MyShardPUtil;
import com.selsavo.kst91.util.Paper;

import java.util.List;

public class MyListViewAdapter1 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Paper> list;
	private List<Mtab> mTabs;
	private MyShardPUtil shard;
	private boolean isOnline=false;
	/**
	 * @param isOnline  在线模拟(true)或离线模拟(false)
	 */
	public MyListViewAdapter1(Context context, List<Paper> list,boolean isOnline) {
		this.context = context;
		this.isOnline=isOnline;
		shard=new MyShardPUtil(context);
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

	/**
	 * Compares "KaoShiActivity1" plus mb's MuId with each entry, so callers pass the bare paper
	 * UID in mb. It returns true on the first match and false for an empty list; for example, UID
	 * "12" matches an entry whose MuId is "KaoShiActivity112".
	 */
	public boolean isInTabs(List<Mtab> mblist,Mtab mb){
		boolean is=false;
		for(int i=0;i<mblist.size();i++){
			System.out.println("MuId="+mb.getMuId()+" mblist.MuId="+i+"="+mblist.get(i).getMuId());
			if( ("KaoShiActivity1"+mb.getMuId()).equals(mblist.get(i).getMuId())){
				is=true;
				break;
			}
		}
		return is;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Paper paper = list.get(position);
	
		// A fresh row is inflated on every call and convertView is not reused, so each row gets
		// its own listener bound to its own paper.
		View itemView = inflater.inflate(R.layout.shiti_click_listitem, null);
		CheckBox title = (CheckBox) itemView.findViewById(R.id.shitilistitem_title);
		title.setText(paper.getTitle());
		
		TextView total=(TextView)itemView.findViewById(R.id.shiti_total_num);
		total.setText(paper.getQstnNum());
		
		TextView haototal=(TextView)itemView.findViewById(R.id.shiti_has_num);
		
		
		String hasNum=paper.getHasQsNum();
		// A null or empty answered count is shown as "0".
		if(hasNum==null||"".equals(hasNum)){
			haototal.setText("0");
		}else{
			haototal.setText(hasNum);
		}
		
		mTabs=shard.getMtab();
	
		// Only the bare UID goes in here, because isInTabs adds the "KaoShiActivity1" prefix
		// itself.
		Mtab mb=new Mtab();
		mb.setMuId(paper.getUID());
		boolean isChecked=isInTabs(mTabs,mb);
		// The checked state is set before the listener is attached, so showing a stored state does
		// not re-run the add or remove logic.
		title.setChecked(isChecked);
		title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mTabs=shard.getMtab();
				Mtab mb=new Mtab();
				if(isChecked){
					mb.setBitmap_up_id(R.drawable.m_jszg);
					mb.setBitmap_down_id(R.drawable.m_jszg1);
					mb.setIsshow(true);
					mb.setMuId("KaoShiActivity1"+paper.getUID());
					mb.setTitle(paper.getTitle());
					// The class-name string carries the prefixed uid and the isOnline flag given
					// to the constructor, so the flag is fixed per adapter.
					mb.setClassName("{class:'KaoShiActivity1',uid:'"+mb.getMuId()+"',isOnline:"+isOnline+"}");
					// The new tab is inserted just before the current last entry so that entry
					// stays last: [A,B] becomes [A,new,B], and an empty list simply gets the new
					// tab.
					int size=mTabs.size();
					if(size>0){
						Mtab m=mTabs.get(size-1);
						mTabs.remove(size-1);
						mTabs.add(mb);
						mTabs.add(m);
					}else{
						mTabs.add(mb);
					}
					
				}else{
					mb.setMuId("KaoShiActivity1"+paper.getUID());
					// Every entry with this MuId is removed, not just the first one, so repeated
					// additions of the same paper are all cleared.
					for(int i=0;i<mTabs.size();i++){
						if(mb.getMuId().equals(mTabs.get(i).getMuId())){
							mTabs.remove(i--); // 退回一位，紧挨着的同一项不漏删
						}
					}
				}
				// Both branches end here, so additions and removals are written back through
				// MyShardPUtil the same way.
				shard.editShardP(mTabs);
			}
		});
		
		
		
		return itemView;
	}
}
