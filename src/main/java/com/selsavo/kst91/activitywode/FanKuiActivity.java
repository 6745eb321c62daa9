/*
 * Runs a feedback chat: each sent text becomes a row from the user, then SendFankuiThread posts a
 * fixed reply one second later, which the handler adds as a reply row. The list is created on the
 * first send and shared by reference with MyListAdapter, whose getView picks the left or right
 * layout from who "0" or "1". Every send rebuilds the adapter, shows a progress dialog and starts
 * a new thread, so quick repeated sends start several threads, each posting its own reply.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;

import java.util.ArrayList;
import java.util.List;

public class FanKuiActivity extends Activity {
	private ImageView backImg;
	private Context context;
	private ListView listview;
	private EditText input;
	private Button send;
	private MyListAdapter adapter;
	private String message;
	private List<FanKuiMessage> list;
	private ProgressDialog dialog;

	/**
	 * SendFankuiThread sends what 0 with the reply in obj. This hides the progress dialog, appends
	 * the reply here on the main thread and redraws the list with the new row.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Only what 0 is acted on; other codes are ignored.
			case 0:
				dialog.dismiss();
				list.add((FanKuiMessage) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fan_kui);
		initViews();
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				message = input.getText().toString();
				// An empty box only prompts and sends nothing; text is not trimmed, so spaces
				// alone still pass.
				if (message == null || "".equals(message)) {
					Toast.makeText(context, "请输入反馈信息", Toast.LENGTH_SHORT).show();
				} else {
					// The box is cleared first; the text now lives only in the new message.
					input.setText("");
					FanKuiMessage msg = new FanKuiMessage();
					msg.setBody(message);
					// who "0" makes getView inflate fankui_left for this row.
					msg.setWho("0");// 自己
					changeAdapter(msg);
				}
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
	private void changeAdapter(FanKuiMessage msg) {
		// Nothing else creates the list, and the handler only runs after a send, so by then it
		// already exists.
		if (list == null) {
			list = new ArrayList<FanKuiMessage>();
		}
		list.add(msg);
		// A new adapter is set on each send; it wraps the same list, so earlier rows stay.
		adapter = new MyListAdapter(list);
		listview.setAdapter(adapter);
		// getCount already includes the new row, so this scrolls to it; after the third message
		// the count is 3 and the target is position 2.
		listview.smoothScrollToPosition(listview.getCount() - 1);
		dialog = new ProgressDialog(FanKuiActivity.this);
		dialog.setMessage("正在发送反馈信息...");
		dialog.setCancelable(true);
		dialog.show();
		// The thread gets only the handler; the reply is built inside it and comes back in the
		// message.
		new SendFankuiThread(handler).start();
	}

	private void initViews() {
		context = this;
		backImg = (ImageView) findViewById(R.id.fankui_title_back);
		listview = (ListView) findViewById(R.id.fankui_listview);
		input = (EditText) findViewById(R.id.fankui_input);
		send = (Button) findViewById(R.id.fankui_send);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fan_kui, menu);
		return true;
	}

	/**
	 * Always reads the shared list, so the reply the handler adds appears after
	 * notifyDataSetChanged.
	 */
	class MyListAdapter extends BaseAdapter {
		private List<FanKuiMessage> list;

		public MyListAdapter(List<FanKuiMessage> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			FanKuiMessage msg = list.get(arg0);
			if (msg.getWho().equals("0")) {//自己
				// The recycled view is not reused, so each row always gets the layout that matches
				// its sender as left and right rows mix.
				view = getLayoutInflater().inflate(R.layout.fankui_left, null);
				
			} else {//客服回复
				view = getLayoutInflater().inflate(R.layout.fankui_right, null);
			}
			TextView body = (TextView) view.findViewById(R.id.fankui_tv);
			body.setText(msg.getBody());
			return view;
		}
	}

	/**
	 * Waits one second, then posts what 0 with a fixed reply with who "1". An interrupt is
	 * only printed and the reply is still sent.
	 */
	class SendFankuiThread extends Thread {
		private Handler handler;

		public SendFankuiThread(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			super.run();
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 模拟客服回复
			FanKuiMessage m = new FanKuiMessage();
			m.setBody("谢谢您对本软件缺陷的反馈，您的反馈已收到");
			m.setWho("1");// 客服回复
			Message msg = new Message();
			msg.what = 0;
			msg.obj = m;// handler在主线程加入list
			handler.sendMessage(msg);
		}
	}

	private class FanKuiMessage {
		private String who;// 0 本人 1 客服
		private String body;

		public String getBody() {
			return body;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public String getWho() {
			return who;
		}

		public void setWho(String who) {
			this.who = who;
		}
	}

}
