/*
 * Runs an exam screen. onCreate reads a Paper, a title and an online flag from the intent extras,
 * shows a progress dialog, and then either builds the questions from the local database on a
 * worker thread or starts LoadShiTiThread to fetch them. The handler's message codes drive the
 * rest: 1 builds the pager, 0 starts a local build, and 8 and 9 report failures. createData fills
 * bodys with one BodyType per question, and createList inflates one page per BodyType into lists,
 * so the two lists share indexes. Answer listeners write choices into those BodyType objects, and
 * commitDaan hands the list to KaoShiDaAnActivity.
 */
package com.selsavo.kst91.activitykaoshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.adapter.MyGridViewAdapter3;
import com.selsavo.kst91.adapter.MyPagerAdapter;
import com.selsavo.kst91.datebase.DataBaseCofig;
import com.selsavo.kst91.datebase.PaperDao;
import com.selsavo.kst91.thread.LoadShiTiThread;
import com.selsavo.kst91.util.BodyType;
import com.selsavo.kst91.util.Paper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试界面。
 */
public class KaoShiActivity1 extends Activity {

	private ViewPager pager;
	/**
	 * One entry per loaded question, in display order; the pager pages, the answer-sheet grid and
	 * both submit checks all read it, and its index always matches lists.
	 */
	private List<BodyType> bodys;
	/**
	 * Page views built by createList, one per entry of bodys at the same index; the pager adapter
	 * and MyPagerChange are given this list.
	 */
	private List<View> lists;
	private Context context;
	private TextView title_tv;
	private String title;
	private PopupWindow popupWindow;
	/**
	 * Read from the extras and false when they are missing; when false the submit buttons are
	 * hidden and each page shows its look-answer button.
	 */
	private boolean isOnline;
	/**
	 * Index of the page last selected, kept by MyPagerChange; the swipe check uses it to tell
	 * whether the user is already on the final page.
	 */
	private int lastpager;
	private ImageView backImg;
	private Button commit_bt;
	private MyPagerAdapter adapter;
	private TextView previousTv;
	private TextView next;
	private TextView center;
	private ProgressDialog dialog;
	private SharedPreferences sharp;
	/**
	 * X position of the last ACTION_DOWN on the pager, kept so ACTION_UP can measure how far the
	 * finger moved.
	 */
	private float down_x;
	private RelativeLayout titlelayout;

	/**
	 * Created with the default constructor while the activity is set up, so it runs on the main
	 * thread; worker threads post here, and every view change below happens on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Code 8 means writing the fetched data to the database failed; the dialog is closed
			// and the screen stays open with no questions.
			case 8:
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				Toast.makeText(context, "数据写入数据库时出现异常",
						Toast.LENGTH_SHORT).show();
				break;
			// Code 9 covers a failed request and createData returning false; the activity is
			// finished because there is nothing to show.
			case 9:
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				finish();
				Toast.makeText(context, "请求数据时异常", Toast.LENGTH_SHORT).show();
				break;
			// Code 0 repeats the local build that onCreate runs when the data is already stored,
			// keeping database work off the UI thread.
			case 0:
				new Thread() {
					public void run() {
						super.run();
						Message msg = new Message();
						boolean is = createData();
						if (is) {
							msg.what = 1;
						} else {
							msg.what = 9;
						}
						handler.sendMessage(msg);
					}

				}.start();
				break;
			// Code 1 is sent only after createData returned true, so bodys and lists are filled
			// before loadQstn builds the adapter from lists.
			case 1:
				loadQstn();
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();

				break;
			}
		};
	};
	private Paper paper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 消除头部标题，这句话要放到setcontentview的前面
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kao_shi1);
		initViews();
		// 先从数据库拿数据，，没有就联网拿
		sharp = getSharedPreferences("login_info", MODE_PRIVATE);
		// Any failure here, such as missing extras, is only printed; paper then stays null and
		// nothing is loaded.
		try {
			 paper = (Paper) getIntent().getExtras().getSerializable("paper");
			
			title = getIntent().getExtras().getString("title");
			isOnline = getIntent().getExtras().getBoolean("isOnline");
			System.out.println("isOnline:"+isOnline);
			if (title != null) {
				title_tv.setText(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        if(!isOnline){
        	commit_bt.setVisibility(View.GONE);
        }
		bodys = new ArrayList<BodyType>();
		lists = new ArrayList<View>();

		 if (paper != null) {
			// The dialog cannot be cancelled, so it stays up until message 1, 8 or 9 closes it.
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在请求数据...");
			dialog.setCancelable(false);
			dialog.show();
			PaperDao dao = new PaperDao(context);
			// Stored questions are loaded on a worker thread; otherwise LoadShiTiThread gets this
			// handler and the paper UID and reports back through the same message codes.
			if (dao.tabIsExist("paperpart", paper.getUID())) {
				dialog.setMessage("装载试题数据...");
				new Thread() {
					public void run() {
						super.run();
						Message msg = new Message();
						boolean is = createData();
						if (is) {
							msg.what = 1;
						} else {
							msg.what = 9;
						}
						handler.sendMessage(msg);
					}

				}.start();
			} else {
				new LoadShiTiThread(context, handler, paper.getUID()).start();
			}
		 }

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

	/**
	 * 加载题目
	 */
	private void loadQstn() {
		// Wires the pager and the navigation, submit and back controls to the finished lists; the
		// handler calls it only for message 1.
		System.out.println("loadQstn-lists=" + lists.size());
		adapter = new MyPagerAdapter(lists, true, context);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new MyPagerChange(lists));
		
		pager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					down_x = event.getX();
					System.out.println("down_x" + down_x);
					return true;
				case MotionEvent.ACTION_UP:
					// A drag of at least 200 pixels to the left counts as a left swipe; for
					// example, down at 600 and up at 350 gives 250, so on the last page the answer
					// sheet opens.
					int margin = 200;
					float x1 = event.getX();
					System.out.println("down_x=" + down_x + " x1=" + x1
							+ " down_x-x1=" + (down_x - x1));
					if (down_x - x1 >= margin) {
						System.out.println("向左滑动");
						System.out.println(lastpager + " "
								+ pager.getChildCount());

						if (lastpager == lists.size() - 1)
							initWindow();

					} else {
						System.out.println("向右滑动");
					}
					break;
				}
				return false;
			}
		});
		previousTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stays on the first page and shows a toast instead of moving to index -1.
				int x = pager.getCurrentItem();
				if (x == 0) {
					Toast.makeText(context, "已经是第一题", Toast.LENGTH_SHORT)
							.show();
				} else {
					pager.setCurrentItem(--x);
				}

			}
		});
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int x = pager.getCurrentItem();
				// With 30 questions the last index is 29, so x + 1 equals 30 there, and the answer
				// sheet opens instead of paging forward.
				if (bodys.size() == (x + 1)) {
					Toast.makeText(context, "已经是最后一题", Toast.LENGTH_SHORT)
							.show();
					initWindow();
				} else {
					pager.setCurrentItem(++x);
				}

			}
		});
		center.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				initWindow();

			}
		});
		backImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				createDialog();
			}
		});
		commit_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean is = false;
				// A question counts as unanswered when the single answer is null and the multi
				// answer list is null or empty (its boxes all unchecked again).
				for (BodyType bodyType : bodys) {
					if (bodyType.getManswer() == null
							&& (bodyType.getManswers() == null || bodyType.getManswers().isEmpty())) {

						is = true;
						break;
					}
				}
				// Any unanswered question routes through the confirm dialog; otherwise the answers
				// are submitted at once.
				if (is) {
					createCommitDialog();
				} else {

					commitDaan();
				}

			}
		});

	}

	private void initViews() {
		// context must be set here, before onCreate builds the ProgressDialog and PaperDao with
		// it.
		context = this;
		pager = (ViewPager) findViewById(R.id.viewpager);
		backImg = (ImageView) findViewById(R.id.kaoshi1_title_menu);
		previousTv = (TextView) findViewById(R.id.pre_now);
		center = (TextView) findViewById(R.id.center_now);
		next = (TextView) findViewById(R.id.next_now);
		title_tv = (TextView) findViewById(R.id.kaoshi1_title);
		titlelayout = (RelativeLayout) findViewById(R.id.kaoshi1_title_layout);
		commit_bt = (Button) findViewById(R.id.kaoshi1_setup);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kao_shi_activity1, menu);
		return true;
	}

	/***
	 * 装载试题数据
	 */
	private boolean createData() {
		BodyType b;
		List<String> list;
		PaperDao dao = new PaperDao(context);
		List<Paper> plist = dao
				.queryFromQstn(paper.getUID());
		// 大题已存而小题没取到时无题可装，由 what 9 关闭
		if (plist.size() == 0)
			return false;
		// This local shadows the field, which is why the course check below uses this.paper.
		Paper paper = plist.get(0);
		int size;
		// The activation value comes from the login_info preferences and defaults to empty, so an
		// account with no stored activation never matches.
		String activate = sharp.getString("activate", "");
		// 已激活该课程时装载全部试题，否则最多30题
		if (!"".equals(activate) && activate.equals(this.paper.getCourseUID()))
			size = plist.size();
		else
			size = Math.min(30, plist.size());
		for (int i = 0; i < size; i++) {
			Paper p = plist.get(i);

			b = new BodyType();
			b.setScoreCorrect(Double.valueOf(p.getScoreCorrect()));
			b.setScoreError(Double.valueOf(p.getScoreError()));
			b.setType(p.getType());
			b.setTypename(p.getQstnTypeName());
			b.setQuestion(p.getPlainContent());
			b.setPaperTitle(p.getPaperTitle());
			b.setQstnNo(p.getQstnNo());
			b.setRightAns(p.getRtfAnalysis());

			list = new ArrayList<String>();
			// Type 3 gets the options T and F. Types 1 and 2 get the first numOfChoice entries of
			// ANSWER_LIST. Types 4 and 5 get numbered blanks, so three blanks give "1.", "2." and
			// "3.". Any other type gets an empty option list.
			if ("3".equals(b.getType())) {
				list.add("T");
				list.add("F");

			} else if ("1".equals(b.getType()) || "2".equals(b.getType())) {
				for (int s = 0; s < Integer.parseInt(p.getNumOfChoice()); s++) {
					char c = DataBaseCofig.ANSWER_LIST[s];

					list.add(String.valueOf(c));
				}

			} else if ("4".equals(p.getType()) || "5".equals(p.getType())) {
				for (int s = 0; s < Integer.parseInt(p.getNumOfBlanks()); s++) {
					list.add((s + 1) + ".");
				}
			}
			b.setAnswers(list);

			b.setAnswer(p.getAnswer());
			bodys.add(b);
		}
		createList();
		return true;
	}

	/**
	 * Inflates one page per BodyType in order, filling in the number, question, section titles and
	 * an answer area that depends on the type, then appends the page to lists so page i shows
	 * bodys.get(i).
	 */
	private void createList() {
		for (int i = 0; i < bodys.size(); i++) {
			final BodyType b = bodys.get(i);
			View view = getLayoutInflater().inflate(
					R.layout.sigleanswer, null);
			TextView questiontv = (TextView) view
					.findViewById(R.id.question);
			questiontv.setText(String.valueOf(i + 1) + ". " + b.getQuestion());

			TextView title = (TextView) view.findViewById(R.id.title);

			title.setText(b.getPaperTitle());

			TextView type = (TextView) view.findViewById(R.id.type);
			type.setText(b.getTypename());

			TextView intype = (TextView) view.findViewById(R.id.intype);
			intype.setText(String.valueOf(i + 1));

			TextView inalltype = (TextView) view.findViewById(R.id.inalltype);
			inalltype.setText(String.valueOf(bodys.size()));
			LinearLayout layout = (LinearLayout) view
					.findViewById(R.id.answerslayout);
			final Button lookAnswer = (Button) view
					.findViewById(R.id.sing_chakanbt);
			final RelativeLayout lookAnswerlayout = (RelativeLayout) view
					.findViewById(R.id.single_chakanlayout);

			TextView daan = (TextView) view.findViewById(R.id.single_rightanswer);
			TextView single_answercount = (TextView) view.findViewById(R.id.single_answercount);
			CheckBox[] boxs = null;
			if (b.getType().equals("1")) {
				RadioGroup group = getSingleView(b);
				layout.addView(group);

			} else if (b.getType().equals("2")) {

				boxs = getMultiView(b);
				for (CheckBox checkBox : boxs) {
					layout.addView(checkBox);
				}

			} else if (b.getType().equals("3")) {
				RadioGroup group = getSingleView(b);
				layout.addView(group);

			}  else if (b.getType().equals("4")) {

				// Types 4 and 5 stack one row per blank vertically and put the sub-question number
				// in front of the question text.
				layout.setOrientation(LinearLayout.VERTICAL);

				questiontv.setText("第" + b.getQstnNo() + "小题\r\n"
						+ questiontv.getText());
				LinearLayout[] ll = getComprehensiveView(b);

				for (LinearLayout v : ll) {
					layout.addView(v);
				}
				layout.setTag(b);

			} else if (b.getType().equals("5")) {
				layout.setOrientation(LinearLayout.VERTICAL);

				questiontv.setText("第" + b.getQstnNo() + "小题\r\n"
						+ questiontv.getText());
				LinearLayout[] ll = getComprehensiveView(b);

				for (LinearLayout v : ll) {
					layout.addView(v);
				}
				// Types 5 and 6 start with a one-space answer, so the submit checks never count
				// them as unanswered.
				bodys.get(i).setManswer(" ");
			} else if (b.getType().equals("6")) {
				bodys.get(i).setManswer(" ");
				lookAnswer.setVisibility(View.GONE);
				RadioGroup group = getSingleView(b);
				LinearLayout linear = new LinearLayout(context);
				linear.addView(group);
				layout.addView(linear);

			}
			// Hidden panel with the stored answer and the analysis text; the look-answer button
			// toggles it.
			daan.setText(b.getAnswer());
			single_answercount.setText(b.getRightAns());
			// This sets the button's visibility again for every type, after the type branches
			// above.
			if(isOnline)
				lookAnswer.setVisibility(View.GONE);
			else
				lookAnswer.setVisibility(View.VISIBLE);
			lookAnswer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (lookAnswerlayout.getVisibility() == View.VISIBLE)
						lookAnswerlayout.setVisibility(View.GONE);
					else
						lookAnswerlayout.setVisibility(View.VISIBLE);
				}
			});
			lists.add(view);
		}

	}

	/**
	 * Builds one radio button per option label. Setting the group listener inside the loop only
	 * replaces it with one bound to the same BodyType, so one listener remains.
	 */
	private RadioGroup getSingleView(BodyType b) {
		RadioGroup group = (RadioGroup) getLayoutInflater().inflate(
				R.layout.radiogroupitem, null);
		List<String> list = b.getAnswers();
		for (int j = 0; j < list.size(); j++) {
			RadioButton b1 = (RadioButton) getLayoutInflater().inflate(
					R.layout.radio_item, null);
			b1.setText(list.get(j));
			b1.setTextColor(getResources().getColorStateList(
					android.R.color.black));
			group.setOnCheckedChangeListener(new MyRadiGroupListener(b));
			group.addView(b1);
		}
		return group;
	}

	/**
	 * Builds one labelled row per blank and gives row i the id i, so the rows of a page carry ids
	 * 0 to n-1.
	 */
	private LinearLayout[] getComprehensiveView(BodyType b) {
		LinearLayout[] ll;

		List<String> list = b.getAnswers();
		ll = new LinearLayout[list.size()];
		for (int i = 0; i < list.size(); i++) {
			LinearLayout linearLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.linearlayout_item, null);
			linearLayout.setId(i);
			TextView text = (TextView) linearLayout.findViewById(R.id.text);
			text.setText(list.get(i));
			ll[i] = linearLayout;
		}

		return ll;
	}

	/**
	 * Each box gets its own MyCheckBoxListener, but all of them write to the same BodyType.
	 */
	private CheckBox[] getMultiView(BodyType b) {
		CheckBox[] boxs;
		List<String> list = b.getAnswers();
		boxs = new CheckBox[list.size()];
		for (int i = 0; i < list.size(); i++) {
			CheckBox box = (CheckBox) getLayoutInflater().inflate(
					R.layout.checkbox_item, null);

			box.setText(list.get(i));

			box.setTextColor(getResources().getColorStateList(
					android.R.color.black));
			box.setOnCheckedChangeListener(new MyCheckBoxListener(b));
			boxs[i] = box;
		}
		return boxs;
	}

	/**
	 * 退出考试确认对话框
	 */
	private void createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("你确定要退出本次考试吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();

			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Shown when some question is unanswered; choosing submit still calls commitDaan.
	 */
	private void createCommitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("您当前试卷未做完，是否提交答案");
		builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				commitDaan();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Toast.makeText(context, "取消", Toast.LENGTH_SHORT).show();
			}
		});
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean is = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 捕获返回键
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return is;
			}
			createDialog();
			break;
		default:
			is = super.onKeyDown(keyCode, event);
			break;
		}
		return is;

	}

	/**
	 * 答题卡对话框
	 */
	private void initWindow() {

		View view = getLayoutInflater()
				.inflate(R.layout.activity_da_ti_ka, null);
		GridView gv = (GridView) view.findViewById(R.id.data_gridview);
		ImageView backImg = (ImageView) view.findViewById(R.id.datika_title_back);
		Button commit = (Button) view.findViewById(R.id.datika_commit);

		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		popupWindow.setAnimationStyle(R.style.MyDialogStyleBottom);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(titlelayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Mirrors onCreate: when offline the answer sheet has no submit button either.
		if(!isOnline)
			if(commit.getVisibility()==View.VISIBLE)
				commit.setVisibility(View.GONE);
		backImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});
		MyGridViewAdapter3 adapter3 = new MyGridViewAdapter3(bodys, context,
				false);
		gv.setAdapter(adapter3);
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				System.out.println("点击第几个" + arg2);
				// The grid position is used directly as the page index, which holds because bodys
				// and lists share order.
				popupWindow.dismiss();
				changeV(arg2);

			}
		});

		commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean is = false;
				// Same unanswered check as the main submit button, so both paths treat type 5 and
				// 6 questions and cleared multi-choice answers alike.
				for (BodyType bodyType : bodys) {
					if (bodyType.getManswer() == null
							&& (bodyType.getManswers() == null || bodyType.getManswers().isEmpty())) {

						is = true;
						break;
					}
				}
				if (is) {
					createCommitDialog();
				} else {

					commitDaan();
				}

			}
		});
	}

	/**
	 * 提交答案
	 */
	private void commitDaan() {

		// bodys is an ArrayList, so the cast to Serializable holds; this screen is not finished
		// after starting the answer screen.
		Intent in = new Intent(context, KaoShiDaAnActivity.class);
		System.out.println("KaoShiDaAnActivity-show");
		in.putExtra("bodys", (Serializable) bodys);
		startActivity(in);

	}

	void changeV(int x) {
		pager.setCurrentItem(x);
	}

	/**
	 * 从数据库取题，异步任务。
	 */
	class LoadFormLocalThread extends Thread {
		private Handler handler;
		private Context context;

		public LoadFormLocalThread(Handler handler, Context context) {
			this.handler = handler;
			this.context = context;
		}

		@Override
		public void run() {
			super.run();
			PaperDao dao = new PaperDao(context);

			List<Paper> list = dao
					.queryFromQstn(paper.getUID());
			Message msg = new Message();
			msg.what = 3;
			msg.obj = list;
			handler.sendMessage(msg);
		}

	}

	/**
	 * 默认多选题监听器
	 */
	class MyCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		private BodyType b;
		List<String> list ;

		MyCheckBoxListener(BodyType b) {
			this.b = b;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			String tt = ((CheckBox) buttonView).getText().toString();
			// The first checked box creates the answer list and stores it in b; later boxes pick
			// up that same list from b, so every box adds to one shared list.
			if (isChecked) {
				if (b.getManswers() == null)
					list = new ArrayList<String>();
				else
					list = b.getManswers();
				
				((CheckBox) buttonView)
						.setButtonDrawable(R.drawable.checkbox2);
				list.add(tt);
			} else {
				// list is the shared list this box added to, so removing the label also updates b;
				// when every box is cleared the list ends empty, and the submit checks count that
				// as unanswered.
				if(list.contains(tt))
					list.remove(tt);
				else
					System.out.println("不包含"+tt);
				
				((CheckBox) buttonView)
						.setButtonDrawable(R.drawable.checkbox1);

			}
			
			b.setManswers(list);

		}
	}

	/**
	 * 默认单选题监听器
	 */
	class MyRadiGroupListener implements RadioGroup.OnCheckedChangeListener {

		private BodyType b;

		MyRadiGroupListener(BodyType b) {
			this.b = b;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			System.out.println("id=" + checkedId);
			// Every button except the checked one gets the radio1 drawable and the checked one
			// gets radio2, since the buttons swap drawables by hand.
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) != findViewById(checkedId)) {
					((RadioButton) group.getChildAt(i))
							.setButtonDrawable(R.drawable.radio1);

				} else {
					((RadioButton) findViewById(checkedId))
							.setButtonDrawable(R.drawable.radio2);

				}

			}
			// A single-choice answer is the label text of the checked button, for example T or F
			// for type 3.
			b.setManswer(((RadioButton) findViewById(checkedId)).getText()
					.toString());

		}
	}

	/**
	 * 答案输入监听器
	 */
	class MyOnTextChangedListener implements TextWatcher {

		BodyType bodyType = null;

		public MyOnTextChangedListener(BodyType b) {
			bodyType = b;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Stores the whole current text on every edit, so the answer is never just the last
			// change.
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

	/**
	 * viewpager监听器，
	 */
	class MyPagerChange implements OnPageChangeListener {

		private List<View> list;
		private RadioGroup group;
		private View view;

		public MyPagerChange(List<View> list) {
			this.list = list;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The only state kept on page change; the swipe check in loadQstn compares it with the
			// last index.
			lastpager = arg0;
			System.out.println("子页=" + lastpager);
		}

	}

}
