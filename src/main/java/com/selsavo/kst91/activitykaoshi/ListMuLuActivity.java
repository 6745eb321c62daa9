/*
 * Provides a two-pane catalogue picker: the left list shows the MuLu entries passed under "list",
 * and the right list shows the children of the selected left entry. Clicking a child opens
 * ShowKaoShiClickActivity for a result. The commit button, or a result code 2 coming back from
 * that screen, sets result 2 and closes this screen. Rows that are activated or tied to a course
 * show an image toggle that adds or removes a tab in the list stored by MyShardPUtil, keyed by
 * "ShowKaoShiActivity" plus the entry's UID.
 */
package com.selsavo.kst91.activitykaoshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.util.Mtab;
import com.selsavo.kst91.util.MuLu;
import com.selsavo.kst91.util.MyShardPUtil;

import java.util.HashMap;
import java.util.List;

public class ListMuLuActivity extends Activity {
	
	private ListView leftlistview;
	private ListView rightlistview;
	private LayoutInflater inflater;
	private MuLuAdapter leftadapter;
	private MuLuAdapter rightadapter;
	private List<MuLu> list;
	private Button addtabs_commit;
	private Context context;
	private MyShardPUtil shard;
	private List<Mtab> mTabs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popitem_click);
		context=this;
		list=(List<MuLu>) getIntent().getExtras().getSerializable("list");
		leftlistview=(ListView) findViewById(R.id.popleft_listview);
		rightlistview=(ListView) findViewById(R.id.popright_listview);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addtabs_commit=(Button) findViewById(R.id.addtabs_commit);
		// The adapters are built only when entries exist. The right pane starts with the children
		// of entry 0, which matches the left adapter's starting selection of 0.
		if(list!=null&&list.size()>0){
			leftadapter=new MuLuAdapter(context,list,true);
			leftlistview.setAdapter(leftadapter);
			rightadapter=new MuLuAdapter(context, list.get(0).getLists());
			rightlistview.setAdapter(rightadapter);
		}
		leftlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Invalidating the data redraws the left rows, so the highlight in getView moves
				// to the clicked position.
				leftadapter.setSelectItem(position);
				leftadapter.notifyDataSetInvalidated();
				rightadapter=new MuLuAdapter(context, list.get(position).getLists());
				rightlistview.setAdapter(rightadapter);
			}
		});
		rightlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The child is resolved through the left adapter's current selection, which the
				// left list's click listener keeps in step with the right pane.
				MuLu mulu=list.get(leftadapter.getSelectItem()).getLists().get(position);
				System.out.println("mulu="+mulu);
				Intent in=new Intent(context,ShowKaoShiClickActivity.class);
				Bundle b=new Bundle();
				b.putSerializable("mulu", mulu);
				in.putExtras(b);
				// onActivityResult below forwards only result code 2 to this screen's caller.
				startActivityForResult(in, 1);
			}
		});
		addtabs_commit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the same result code 2 that onActivityResult forwards, so the caller sees
				// one code from either path.
				setResult(2);
				onBackPressed();
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves this screen open.
		if(resultCode==2){
			setResult(resultCode);
			onBackPressed();
		}
	}
	private class MuLuAdapter extends BaseAdapter{
		private List<MuLu> list;
		private Context context;
		/**
		 * The value -1 means no row is highlighted. Right-pane adapters keep it, and the left
		 * adapter sets it to 0.
		 */
		private int selectItem = -1;
		private boolean isleft;
		
		public MuLuAdapter(Context context,List<MuLu> list,boolean isleft){
			this.list=list;
			this.context=context;
			if(isleft){
				selectItem=0;
			}
		}
		public MuLuAdapter(Context context,List<MuLu> list){
			this.list=list;
			this.context=context;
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
		 * Prefixes the candidate's id with "ShowKaoShiActivity" before comparing, because
		 * getImageView sets the raw UID while stored tabs hold the prefixed form. A UID of "42"
		 * matches a stored id "ShowKaoShiActivity42".
		 */
		public boolean isInTabs(List<Mtab> mblist,Mtab mb){
			for(int i=0;i<mblist.size();i++){
				System.out.println("MuId="+mb.getMuId()+" mblist.MuId="+i+"="+mblist.get(i).getMuId());
				if(("ShowKaoShiActivity"+mb.getMuId()).equals(mblist.get(i).getMuId())){
					return true;
				}
			}
			return false;
		}
		/**
		 * When the entry is already among the stored tabs, it sets the map's "key" to "2" and
		 * shows the checked image. It stores the map as the view's tag so the click listener can
		 * read the toggle state and the entry.
		 */
		public ImageView getImageView(ImageView iv,HashMap<String,Object> map){
			shard=new MyShardPUtil(context);
			Mtab mb=new Mtab();
			mb.setMuId(((MuLu)map.get("ml")).getUID());
			mb.setTitle(((MuLu)map.get("ml")).getName());
			if(isInTabs(shard.getMtab(),mb)){
				map.put("key", "2");
				iv.setBackgroundResource(R.drawable.checkbox2);
			}
			iv.setVisibility(View.VISIBLE);
			iv.setTag(map);
			return iv;
		}
		
		
		@Override
	    public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated on each call, and the passed-in view is not reused.
			view = inflater.inflate(R.layout.list_item, null);
			TextView title=(TextView) view.findViewById(R.id.group_title);
			ImageView group_img=(ImageView) view.findViewById(R.id.group_img);
			CheckBox box=(CheckBox) view.findViewById(R.id.checkBox1);
			MuLu ml=list.get(position);
			HashMap<String,Object> map=new HashMap<String, Object>();
			// "1" means not added as a tab and "2" means added, and the click listener flips
			// between the two.
			map.put("key", "1");
			map.put("ml", ml);
			// There are three cases. "Success" gives a blue title with the toggle image. A course
			// UID other than the literal string "null" gives the toggle and an "(未激活)" suffix. Any
			// other entry shows only its name.
			if("Success".equals(ml.getHASJHUO())){
				group_img=getImageView(group_img, map);
				title.setText(ml.getName());
				title.setTextColor(Color.BLUE);
			}else if(!"null".equals(ml.getCourseUID())){
				group_img=getImageView(group_img, map);
				title.setText(ml.getName()+"(未激活)");
			}else{
				title.setText(ml.getName());
			}
			
			group_img.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					shard=new MyShardPUtil(context);
					// The stored tabs are reloaded on each click, so each edit builds on what was
					// last saved.
					mTabs=shard.getMtab();
					Mtab mb=new Mtab();
					HashMap<String,Object> map=new HashMap<String, Object>();
					map=(HashMap<String, Object>) v.getTag();
					if("1".equals(map.get("key"))){
						v.setBackgroundResource(R.drawable.checkbox2);
						map.put("key", "2");
						v.setTag(map);
						System.out.println("ml.uid="+((MuLu)map.get("ml")).getUID());
						mb.setBitmap_up_id(R.drawable.m_jszg);
						mb.setBitmap_down_id(R.drawable.m_jszg1);
						mb.setIsshow(true);
						mb.setMuId("ShowKaoShiActivity"+((MuLu)map.get("ml")).getUID());
						mb.setTitle(((MuLu)map.get("ml")).getName());
						mb.setClassName("{class:'ShowKaoShiActivity',uid:'"+mb.getMuId()+"'}");
						// The new tab goes just before the current last one, so the last tab stays
						// at the end. [A, B] becomes [A, new, B].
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
						v.setBackgroundResource(R.drawable.checkbox1);
						map.put("key", "1");
						v.setTag(map);
						// Builds the same prefixed id that the add branch stores, so the loop can
						// find the matching entries.
						mb.setMuId("ShowKaoShiActivity"+((MuLu)map.get("ml")).getUID());
						for(int i=0;i<mTabs.size();i++){
							if(mb.getMuId().equals(mTabs.get(i).getMuId())){
								mTabs.remove(i--); // 退回一位，紧挨着的同一项不漏删
							}
						}
					}
					// The tab list is saved back in both branches.
					shard.editShardP(mTabs);
				}
			});
			// Only the row at selectItem gets the highlight colour, and every other row is reset
			// to transparent.
			if(position == selectItem ){
				view.setBackgroundResource(R.color.baise);
	        }else{
	        	view.setBackgroundResource(android.R.color.transparent);
	        }
			return view;
	    }
		 public void setSelectItem(int selectItem) {
		        this.selectItem = selectItem;
		    }
		 public int getSelectItem() {
			 	return selectItem;
		  }
	}
}
