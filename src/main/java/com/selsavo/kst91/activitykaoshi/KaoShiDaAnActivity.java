/*
 * Grades a finished exam and shows the result. onCreate takes the question list passed under
 * "bodys", and getDates marks each question right or wrong while adding to the correct count and
 * the score fields. The totals, the current time and a grid of the answers are then displayed. Two
 * buttons open JieXiActivity, one with the whole list and one with only the questions not marked
 * right. rightNo and right_fen start at zero and are filled only by getDates, so the labels must
 * be set after it runs.
 */
package com.selsavo.kst91.activitykaoshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.MyGridViewAdapter3;
import com.selsavo.kst91.util.BodyType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KaoShiDaAnActivity extends Activity {
	private ImageView backImg;
	private GridView gv;
	private Button lookAll;
	private Button lookRong;
	private TextView rightNum;
	private TextView allNum;
	private MyGridViewAdapter3 adapter;
	private List<BodyType> list;
	private Context context;
	/**
	 * Counts the questions marked right, leaving out type "6" questions.
	 */
	private int rightNo=0;
	private TextView daan_time;
	/**
	 * Running score: each right question adds its getScoreCorrect and each wrong one subtracts its
	 * getScoreError, so the total can go below zero.
	 */
	private double right_fen=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kao_shi_da_an);
		
		initViews();
		// getDates reads and grades this field in place, so the list must be assigned before that
		// call.
		list=(List<BodyType>) getIntent().getExtras().getSerializable("bodys");
		list=getDates();
		adapter=new MyGridViewAdapter3(list,context,true);
		
		// With 8 of 10 questions right, this reads "答对8/共10道题".
		allNum.setText("答对"+rightNo+"/共"+list.size()+"道题");
		rightNum.setText(right_fen+"");
		long time = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = new Date(time);
		String t1 = sdf.format(d1);
		daan_time.setText(t1);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setAdapter(adapter);
		
		backImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lookAll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(context,JieXiActivity.class);
				in.putExtra("bodys", (Serializable)list);
				startActivity(in);
			}
		});
		lookRong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in=new Intent(context,JieXiActivity.class);
				// Collects every question that getDates did not mark right, so this screen passes
				// on only the mistakes.
				List<BodyType> lt=new ArrayList<BodyType>();
				for(BodyType bt:list){
					if(!bt.isRight()){
						lt.add(bt);
					}
				}
				System.out.println("lt="+lt.size());
				in.putExtra("bodys", (Serializable)lt);
				startActivity(in);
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
	private void initViews() {
		context=this;
		backImg=(ImageView) findViewById(R.id.daan_title_back);
		gv=(GridView) findViewById(R.id.daan_gridview);
		lookAll=(Button) findViewById(R.id.daan_look_all);
		lookRong=(Button) findViewById(R.id.daan_look_rong);
		rightNum=(TextView) findViewById(R.id.daan_duinum);
		allNum=(TextView) findViewById(R.id.daan_totalnum);
		daan_time=(TextView) findViewById(R.id.daan_time);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.kao_shi_da_an, menu);
		return true;
	}
	
	
	//获取多选题对错
	public boolean duoxuan(List<String> manswers,String answer){
		// Returns true only when the number of chosen options equals the length of the answer
		// string and each chosen option occurs in that string. For answer "ABD", the choices
		// [A,B,D] give true, while [A,C,D] stop at C and give false. An empty choice list never
		// enters the loop and stays false.
		boolean isRight=false;
		if(manswers.size()==answer.length()){
			for(int i=0;i<manswers.size();i++){
				if(answer.indexOf(manswers.get(i))<0){
					isRight=false;
					break;
				}else{
					isRight=true;
				}
			}
		}
		return isRight;
	}
	
	/**
	 * Picks a rule by the type code: 1 and 3 compare exact strings, 2 uses duoxuan, 4 compares
	 * strings after removing spaces, 5 is always right, and 6 is right but scored zero. A null
	 * answer on either side makes types 1 to 4 wrong.
	 */
	private List<BodyType> getDates(){
		for(int i=0;i<list.size();i++){
			BodyType bt=list.get(i);
			if("1".equals(bt.getType())){//单选
				if(bt.getAnswer()!=null&&bt.getManswer()!=null&&bt.getAnswer().equals(bt.getManswer())){
					bt.setRight(true);
				}else{
					bt.setRight(false);
				}
			}else if("2".equals(bt.getType())){//多选
				if(bt.getManswers()!=null&&bt.getAnswer()!=null){
					bt.setRight(duoxuan(bt.getManswers(),bt.getAnswer()));
				}else{
					bt.setRight(false);
				}
			}else if("3".equals(bt.getType())){//判断题
				if(bt.getAnswer()!=null&&bt.getManswer()!=null&&bt.getAnswer().equals(bt.getManswer())){
					bt.setRight(true);
				}else{
					bt.setRight(false);
				}
			}else if("4".equals(bt.getType())){//填空
				if(bt.getAnswer()!=null&&bt.getManswer()!=null){
					String answer=bt.getAnswer();
					// Spaces are stripped from both strings, so "a b" matches "ab".
					answer=answer.replace(" ", "");//去空格
					String manswer=bt.getManswer();
					manswer=manswer.replace(" ", "");//去空格
					if(answer.equals(manswer)){
						bt.setRight(true);
					}else{
						bt.setRight(false);
					}
				}else{
					bt.setRight(false);
				}
				
			}else if("5".equals(bt.getType())){//简答题
				bt.setRight(true);
			}else if("6".equals(bt.getType())){//研究题
				// Type 6 is forced right with both scores at zero, so it leaves right_fen
				// unchanged, and the check below keeps it out of rightNo.
				bt.setManswer(" ");
				bt.setScoreCorrect(0);
				bt.setScoreError(0);
				bt.setRight(true);
			}
			if(bt.isRight()){
				right_fen=right_fen+bt.getScoreCorrect();
				if("6".equals(bt.getType())){
				}else{					
					rightNo=rightNo+1;
				}
			}else{
				// A wrong question with a getScoreError of 2 lowers the score by 2.
				right_fen=right_fen-bt.getScoreError();
			}
		}
		return list;
	}
}
