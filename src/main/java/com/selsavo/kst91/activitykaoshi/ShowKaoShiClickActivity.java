/*
 * Shows the exam types for one catalog entry passed in under "mulu". Four buttons open
 * ShiTiListClickActivity with an MType label and an online flag. Four check boxes add or remove a
 * tab for the entry in the tab list that MyShardPUtil stores. onCreate first reads the stored tabs
 * and ticks the box for the MType of each matching saved tab, and only then attaches the
 * listeners. Each box change re-reads the stored list, edits it and saves it whole. A result code
 * of 2, from the commit button or passed up from a child screen, ends this screen and is handed on
 * to the caller.
 */
package com.selsavo.kst91.activitykaoshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.util.Mtab;
import com.selsavo.kst91.util.MuLu;
import com.selsavo.kst91.util.MyShardPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowKaoShiClickActivity extends Activity{
	private ImageView backImg;
	private Button moni,online,lianxi,zhenti;
	private SharedPreferences sharp;
	private String title;
	private CheckBox checkBox1,checkBox2,checkBox3,checkBox4;
	private String activate="";
	private ArrayList <Object> list=new ArrayList<Object>();
	private Context context;
	private MuLu mulu;
	private TextView title_tv;
	private RelativeLayout kaoshi_title_tv_layout; 
	private Button addtabs_commit;
	private  MyShardPUtil shard;
    /**
     * Working copy of the stored tab list. Each check box handler replaces it with a fresh read
     * before editing it.
     */
    private List<Mtab> mTabs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_show_kao_shi_click);
		initViews();
		sharp=getSharedPreferences("login_info", MODE_PRIVATE);
		// context is set inside initViews, so initViews must run before this line.
		shard=new MyShardPUtil(context);
		mTabs = shard.getMtab();
		
		try {
			// The extras must hold a MuLu under "mulu". Any exception in this block is only
			// printed, so mulu keeps its previous value, null on first creation, for the code
			// after the try.
			mulu=(MuLu) getIntent().getExtras().getSerializable("mulu");
			String hasjhuo =mulu.getHASJHUO();
			System.out.println("hasjhuo="+hasjhuo);
			System.out.println("UI="+mulu.getUID());
			System.out.println("CourseUID="+mulu.getCourseUID());
			title_tv.setText(mulu.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Mtab mb = new Mtab();
		mb.setMuId(mulu.getUID());
        // MType is declared outside the loop, so a matching entry whose JSON has no MType key
        // reuses the value from an earlier match.
        String MType="";
		for (int i = 0; i < mTabs.size(); i++) {
			System.out.println("mTabs="+mTabs.get(i).getMuId());
			  // A tab's key is "ShiTiListActivity" plus the entry UID. All four check box handlers
			  // write this same key, so one key is shared by every exam type of an entry.
			  if (("ShiTiListActivity" + mulu.getUID()).equals(mTabs.get(i).getMuId())) {
					//制作JSONOBJECT对象
					 String srt = mTabs.get(i).getClassName();
				      try {
						 // The className strings saved by the handlers below use single quotes and
						 // bare keys, which org.json's parser accepts. A parse error is printed
						 // and leaves MType unchanged.
						 JSONObject job =new JSONObject(srt);
						 if(job.has("MType")){
							 MType = job.getString("MType");
						 }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				    // These setChecked calls run before the check box listeners are attached, so
				    // no handler fires and the stored list is not rewritten here.
				    if(MType.equals("模拟考场")){
				    	checkBox1.setChecked(true);
				    }else if(MType.equals("在线考试")){
					     checkBox2.setChecked(true);
				    }else if(MType.equals("章节练习")){
				    	 checkBox3.setChecked(true);
				    }else if(MType.equals("历年真题")){
				       	 checkBox4.setChecked(true);
				    } 
				}
		}


		
		
		moni.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The four buttons differ only in MType, title (the button's own text) and
				// isOnline, which is true for the first two and false for the last two. Request
				// code 1 is used, and onActivityResult acts on the child's result code.
				Intent in=new Intent(context,ShiTiListClickActivity.class);
				Bundle b = new Bundle();
				b.putString("MType", "模拟考场");
				b.putSerializable("mulu", mulu);
				b.putString("title", moni.getText().toString());
				b.putBoolean("isOnline", true);
				in.putExtras(b);
				startActivityForResult(in,1);
			}});
		online.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent in=new Intent(context,ShiTiListClickActivity.class);
				Bundle b = new Bundle();
				b.putString("MType", "在线考试");
				b.putString("title", online.getText().toString());
				b.putSerializable("mulu", mulu);
				b.putBoolean("isOnline", true);
				in.putExtras(b);
				startActivityForResult(in,1);
			}});
		lianxi.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				Intent in=new Intent(context,ShiTiListClickActivity.class);
				Bundle b = new Bundle();
				b.putString("title", lianxi.getText().toString());
				b.putString("MType", "章节练习");
				b.putBoolean("isOnline", false);
				b.putSerializable("mulu", mulu);
				in.putExtras(b);
				startActivityForResult(in,1);
			}});
		zhenti.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
			
				Intent in=new Intent(context,ShiTiListClickActivity.class);
				Bundle b = new Bundle();
				b.putString("MType", "历年真题");
				b.putString("title", zhenti.getText().toString());
				b.putBoolean("isOnline", false);
				b.putSerializable("mulu", mulu);
				in.putExtras(b);
				startActivityForResult(in,1);
				
			}});
		backImg.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
				
			}});
		
		addtabs_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Code 2 is the same code onActivityResult passes up from children, so the caller
				// gets one signal whichever screen was committed.
				ShowKaoShiClickActivity.this.setResult(2);
				ShowKaoShiClickActivity.this.finish();
			}
        });
		
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton btn, boolean value) {
				// Reloads the saved list so that edits made since onCreate are kept, because the
				// whole list is written back at the end.
				mTabs = shard.getMtab();
				Mtab mb = new Mtab();
				if(value){
					mb.setBitmap_up_id(R.drawable.m_jszg);
					mb.setBitmap_down_id(R.drawable.m_jszg1);
					mb.setIsshow(true);
					mb.setMuId("ShiTiListActivity" + mulu.getUID());
					mb.setTitle(mulu.getName());
					// The JSON text carries the same MType and isOnline values as the matching
					// button, and it is what onCreate parses to re-tick this box.
					mb.setClassName("{class:'ShiTiListActivity',uid:'" + mb.getMuId()+"',MType:'模拟考场',isOnline:true}");
					int size = mTabs.size();
					// The new tab is slotted in before the current last entry, so the last entry
					// stays last. For example, [A, B, C] becomes [A, B, new, C], and an empty list
					// becomes [new].
					if (size > 0) {
						Mtab m = mTabs.get(size - 1);
						mTabs.remove(size - 1);
						mTabs.add(mb);
						mTabs.add(m);
					} else {
						mTabs.add(mb);
					}
				}else{
					// Only the key is set, so removal drops every entry for this entry's UID
					// whatever its MType. Unticking any box therefore also clears a tab that
					// another box added.
					mb.setMuId("ShiTiListActivity" + mulu.getUID());
					for(int i=0;i < mTabs.size();i++){
						if (mb.getMuId().equals(mTabs.get(i).getMuId())) {
							mTabs.remove(i--); // 退回一位，紧挨着的同一项不漏删
						}
					}
				}
				// Both branches end here and overwrite the stored list with the edited copy.
				shard.editShardP(mTabs);
			}});
		
		// Same steps as the first box, only with MType '在线考试'. The next two handlers differ in the
		// same way, and their isOnline flag is false.
		checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton btn, boolean value) {
				mTabs = shard.getMtab();
				Mtab mb = new Mtab();
				if(value){
					mb.setBitmap_up_id(R.drawable.m_jszg);
					mb.setBitmap_down_id(R.drawable.m_jszg1);
					mb.setIsshow(true);
					mb.setMuId("ShiTiListActivity" + mulu.getUID());
					mb.setTitle(mulu.getName());
					mb.setClassName("{class:'ShiTiListActivity',uid:'" + mb.getMuId()+"',MType:'在线考试',isOnline:true}");
					int size = mTabs.size();
					if (size > 0) {
						Mtab m = mTabs.get(size - 1);
						mTabs.remove(size - 1);
						mTabs.add(mb);
						mTabs.add(m);
					} else {
						mTabs.add(mb);
					}
				}else{
					mb.setMuId("ShiTiListActivity" + mulu.getUID());
					for(int i=0;i < mTabs.size();i++){
						if (mb.getMuId().equals(mTabs.get(i).getMuId())) {
							mTabs.remove(i--); // 退回一位，紧挨着的同一项不漏删
						}
					}
				}
				shard.editShardP(mTabs);
			}});
		
		checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton btn, boolean value) {
				mTabs = shard.getMtab();
				Mtab mb = new Mtab();
				if(value){
					mb.setBitmap_up_id(R.drawable.m_jszg);
					mb.setBitmap_down_id(R.drawable.m_jszg1);
					mb.setIsshow(true);
					mb.setMuId("ShiTiListActivity" + mulu.getUID());
					mb.setTitle(mulu.getName());
					mb.setClassName("{class:'ShiTiListActivity',uid:'" + mb.getMuId()+"',MType:'章节练习',isOnline:false}");
					int size = mTabs.size();
					if (size > 0) {
						Mtab m = mTabs.get(size - 1);
						mTabs.remove(size - 1);
						mTabs.add(mb);
						mTabs.add(m);
					} else {
						mTabs.add(mb);
					}
				}else{
					mb.setMuId("ShiTiListActivity" + mulu.getUID());
					for(int i=0;i < mTabs.size();i++){
						if (mb.getMuId().equals(mTabs.get(i).getMuId())) {
							mTabs.remove(i--); // 退回一位，紧挨着的同一项不漏删
						}
					}
				}
				shard.editShardP(mTabs);
			}});
		
		checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton btn, boolean value) {
				mTabs = shard.getMtab();
				Mtab mb = new Mtab();
				if(value){
					mb.setBitmap_up_id(R.drawable.m_jszg);
					mb.setBitmap_down_id(R.drawable.m_jszg1);
					mb.setIsshow(true);
					mb.setMuId("ShiTiListActivity" + mulu.getUID());
					mb.setTitle(mulu.getName());
					mb.setClassName("{class:'ShiTiListActivity',uid:'" + mb.getMuId()+"',MType:'历年真题',isOnline:false}");
					int size = mTabs.size();
					if (size > 0) {
						Mtab m = mTabs.get(size - 1);
						mTabs.remove(size - 1);
						mTabs.add(mb);
						mTabs.add(m);
					} else {
						mTabs.add(mb);
					}
				}else{
					mb.setMuId("ShiTiListActivity" + mulu.getUID());
					for(int i=0;i < mTabs.size();i++){
						if (mb.getMuId().equals(mTabs.get(i).getMuId())) {
							mTabs.remove(i--); // 退回一位，紧挨着的同一项不漏删
						}
					}
				}
				shard.editShardP(mTabs);
			}});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The Baidu statistics calls are paired in onResume and onPause so that page time is
		// tracked.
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
			// A code-2 result from a child is copied as this screen's result before going back, so
			// a chain of screens closes one after another.
			if(resultCode==2){
				setResult(resultCode);
				onBackPressed();
			}

	}
   private void initViews() {
	   // context must be assigned before onCreate builds MyShardPUtil and before any listener
	   // builds an Intent.
	   context=this;
	   backImg=(ImageView) findViewById(R.id.showkaoshi_title_back);

	   addtabs_commit = (Button) findViewById(R.id.addtabs_commit);
	   moni=(Button) findViewById(R.id.kaoshi_type_moni);
	   online=(Button) findViewById(R.id.kaoshi_type_onlin);
	   lianxi=(Button) findViewById(R.id.kaoshi_type_lianxi);
	   zhenti=(Button) findViewById(R.id.kaoshi_type_zhenti);
	   checkBox1=(CheckBox) findViewById(R.id.checkBox1);
	   checkBox2=(CheckBox) findViewById(R.id.checkBox2);
	   checkBox3=(CheckBox) findViewById(R.id.checkBox3);
	   checkBox4=(CheckBox) findViewById(R.id.checkBox4);
	   title_tv=(TextView) findViewById(R.id.kaoshi_title_tv);
	   kaoshi_title_tv_layout=(RelativeLayout) findViewById(R.id.kaoshi_title_tv_layout);
    }
}
