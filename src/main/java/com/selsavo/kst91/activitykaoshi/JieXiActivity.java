/*
 * Shows answer explanations for the BodyType list passed in the "bodys" extra, one ViewPager page
 * per item. createList inflates a page for each item, numbers it as position out of total, and
 * fills three text views from getAnswer, the user-answer getter and getRightAns according to the
 * item's type code. Type "6" hides the answer block, name label and explanation text. The helper
 * builders turn an item's answers into rows, radio buttons or check boxes inflated from layouts.
 */
package com.selsavo.kst91.activitykaoshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.MyPagerAdapter;
import com.selsavo.kst91.util.BodyType;

import java.util.ArrayList;
import java.util.List;

public class JieXiActivity extends Activity {

	private Context context;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	private List<BodyType> bodys;
	private List<View> lists;
	private ImageView backImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jie_xi);
		initViews();
		Intent i = this.getIntent();
		// The caller must supply this extra; the cast is unchecked.
		bodys = (List<BodyType>) i.getExtras().getSerializable("bodys");
		// Must run before the adapter is created, since the adapter receives the lists it builds.
		createList();
		adapter = new MyPagerAdapter(lists, true);
		pager.setAdapter(adapter);
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				JieXiActivity.this.finish();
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
		context = this;
		backImg = (ImageView) findViewById(R.id.jiexi_title_menu);
		pager = (ViewPager) findViewById(R.id.jiexi_viewpager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.jie_xi, menu);
		return true;
	}

	private void createList() {
		lists = new ArrayList<View>();
		// Page i of the pager shows item i.
		for (int i = 0; i < bodys.size(); i++) {
			BodyType b = bodys.get(i);
			View view;
			view = getLayoutInflater().inflate(R.layout.jiexi_answer, null);
			LinearLayout daan_neirong = (LinearLayout) view.findViewById(R.id.daan_neirong);
			TextView jiexi_rightans = (TextView) view.findViewById(R.id.jiexi_rightans);
			TextView jjiexi_rightans = (TextView) view.findViewById(R.id.jjiexi_rightans);
			TextView jiexi_miaoshu = (TextView) view.findViewById(R.id.jiexi_miaoshu);
			TextView jiexi_name = (TextView) view.findViewById(R.id.jiexi_name);
			
			TextView questiontv = (TextView) view.findViewById(R.id.question);		
			// Numbering starts at 1, so the first item reads "1. " followed by its question.
			questiontv.setText((String.valueOf(i+1))+". "+b.getQuestion());
			
			TextView type = (TextView) view.findViewById(R.id.type);
			type.setText(b.getTypename());

			TextView intype = (TextView) view.findViewById(R.id.intype);
			intype.setText(String.valueOf(i + 1));
			TextView inalltype = (TextView) view.findViewById(R.id.inalltype);
			// Shows the total, so the third of ten items shows 3 and 10.
			inalltype.setText(String.valueOf(bodys.size()));

			// Types outside "1" to "6" leave the answer views as inflated; a null type throws
			// here.
			if (b.getType().equals("1")) {
				jiexi_rightans.setText(b.getAnswer());
				jjiexi_rightans.setText(b.getManswer());
				jiexi_miaoshu.setText(b.getRightAns());
			} else if (b.getType().equals("2")) {
				jiexi_rightans.setText(b.getAnswer());
				// Type 2 shows its multi-answer value as toString text, and an empty string when
				// it is null.
				jjiexi_rightans.setText(b.getManswers() == null ? "" : b.getManswers().toString());
				jiexi_miaoshu.setText(b.getRightAns());
			} else if (b.getType().equals("3")) {
				jiexi_rightans.setText(b.getAnswer());
				jjiexi_rightans.setText(b.getManswer());
				jiexi_miaoshu.setText(b.getRightAns());
			} else if (b.getType().equals("4")) {
				// Types 4 and 5 prefix a line with the sub-question number before the numbered
				// question.
				questiontv.setText("第"+b.getQstnNo()+"小题\r\n"+questiontv.getText());
				// Only type 4 tags the answer view with its item.
				jiexi_rightans.setTag(b);
				jiexi_rightans.setText(b.getAnswer());
				jjiexi_rightans.setText(b.getManswer());
				jiexi_miaoshu.setText(b.getRightAns());
			} else if (b.getType().equals("5")) {
				questiontv.setText("第"+b.getQstnNo()+"小题\r\n"+questiontv.getText());
				jiexi_rightans.setText(b.getAnswer());
				jjiexi_rightans.setText(b.getManswer());
				jiexi_miaoshu.setText(b.getRightAns());
				
			} else if (b.getType().equals("6")) {
				// Type 6 leaves only the question and header visible.
				daan_neirong.setVisibility(View.GONE);
				jiexi_name.setVisibility(View.GONE);
				jiexi_miaoshu.setVisibility(View.GONE);
				
			}
			lists.add(view);
		}

	}

	/**
	 * Returns one inflated row per answer string; an empty answer list gives an empty array.
	 */
	private LinearLayout[] getComprehensiveView(BodyType b) {
		List<String> list = b.getAnswers();
		System.out.println("getAnswers=" + b.getAnswers());
		LinearLayout[] ll = new LinearLayout[list.size()];
		for (int i = 0; i < list.size(); i++) {
			LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.linearlayout_item, null);
			TextView text = (TextView) linearLayout.findViewById(R.id.text);
			text.setText(list.get(i));
			ll[i] = linearLayout;
		}
		return ll;
	}

	/**
	 * All buttons go into one group, so only one option can be checked at a time.
	 */
	private RadioGroup getSingleView(BodyType b) {
		RadioGroup group = (RadioGroup) getLayoutInflater().inflate(R.layout.radiogroupitem, null);
			List<String> list = b.getAnswers();
			for (int j = 0; j < list.size(); j++) {
				RadioButton b1 = (RadioButton) getLayoutInflater().inflate(R.layout.radio_item, null);
				b1.setText(list.get(j));
				b1.setTextColor(getResources().getColorStateList(android.R.color.black));
				group.addView(b1);
			}

		return group;
	}

	/**
	 * The boxes are returned unattached; whoever uses them must add them to a layout.
	 */
	private CheckBox[] getMultiView(BodyType b) {
		List<String> list = b.getAnswers();
		CheckBox[] boxs = new CheckBox[list.size()];
		for (int i = 0; i < list.size(); i++) {
			CheckBox box = (CheckBox) getLayoutInflater().inflate(R.layout.checkbox_item, null);
			box.setText(list.get(i));
			box.setTextColor(getResources().getColorStateList(android.R.color.black));
			boxs[i] = box;
		}
		return boxs;
	}

}
