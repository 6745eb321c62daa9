/*
 * Lets a logged-in user fill in birthday, sex, schooling level, school and hobbies, and submits
 * them to a SOAP login service. The submit click shows a progress dialog and starts RegStu2Thread.
 * That thread calls RegStu2 to read the form and send the request, parses the returned JSON into a
 * flag/data map and posts it to handler. handler runs on the main thread: it dismisses the dialog,
 * shows the server message or a generic error, and closes the page when flag is "true". The shared
 * Calendar cal both seeds the date picker and holds the chosen birthday.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.config.Cons;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 完善个人信息页面
 */
public class ChangeOnesefActivity extends Activity {
	private Context context;
	private ImageView backImg;
	private EditText riqi;
	private RadioGroup group;
	/**
	 * Starts at the current time and is updated by the date listener, so the picker reopens on the
	 * last chosen day.
	 */
	private Calendar cal;
	private EditText aihao;// 爱好
	private EditText xuexiao;// 学校
	private Spinner xueli;// 学历
	private Button commit;
	/**
	 * Education choices for the spinner; index 0 is a placeholder meaning no choice.
	 */
	private List<String> list;
	private ArrayAdapter<String> adapter;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_onesef);
		// Must run before the listeners below, which use the view fields and context.
		initViews();
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ChangeOnesefActivity.this.onBackPressed();
			}
		});
		riqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month passes
				// straight through.
				new DatePickerDialog(context, listener,
						cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DATE)).show();
			}
		});
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int arg1) {
				System.out.println("arg1=" + arg1);
			}
		});
		// The list must be filled before the adapter that wraps it is built.
		initxueli();
		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item, list);
		xueli.setAdapter(adapter);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A fresh dialog is made on each click; handler dismisses whichever one was
				// created last.
				dialog = new ProgressDialog(context);
				dialog.setMessage("正在保存信息...");
				dialog.setCancelable(true);
				dialog.show();
				new RegStu2Thread(handler).start();
			}
		});
	}

	/**
	 * RegStu2 treats position 0 as no selection, so the placeholder must stay first.
	 */
	private void initxueli() {
		list = new ArrayList<String>();
		list.add("请选择");// 0
		list.add("小学");// 1
		list.add("初中");// 2
		list.add("高中");// 3
		list.add("中专");// 4
		list.add("大专");// 5
		list.add("本科");// 6
		list.add("硕士");// 7
		list.add("博士");// 8
		list.add("博士后");// 9
		list.add("其他");// 10
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);// baidutongji
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);// baidutongji
	}

	private void initViews() {
		this.context = this;
		cal = Calendar.getInstance();
		backImg = (ImageView) findViewById(R.id.oneself_title_back);
		riqi = (EditText) findViewById(R.id.nametv);
		group = (RadioGroup) findViewById(R.id.oneself_group);
		xueli = (Spinner) findViewById(R.id.dialog_xueli_spinner);
		xuexiao = (EditText) findViewById(R.id.addrestv);
		aihao = (EditText) findViewById(R.id.yzbmtv);
		commit = (Button) findViewById(R.id.commit);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.change_onesef, menu);
		return true;
	}

	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The picker's month is zero-based like Calendar's, so picking the third month gives
			// monthOfYear 2, which is stored unchanged.
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};

	private void updateDate() {
		// Gives zero-padded year-month-day text, the form sent as Birthday; month index 2 and day
		// 5 become "-03-05".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		riqi.setText(format.format(cal.getTime()));
	}

	/**
	 * RegStu2注册完善个人信息 Thread *
	 */
	private class RegStu2Thread extends Thread {
		private Handler handler;

		public RegStu2Thread(Handler handler) {
			this.handler = handler;
		}

		/**
		 * Always posts exactly one message with what=1, even on failure. An empty or malformed
		 * result leaves the map empty or partial, so handler falls back to the generic error.
		 */
		public void run() {
			super.run();
			Message msg = new Message();
			String ret = RegStu2();
			System.out.println("RegStu2Thread-ret=" + ret);
			Map<String, String> map = new HashMap<String, String>();
			try {
				JSONArray jsa = new JSONArray(ret);
				// Only the first array element is read; an empty array leaves the map empty.
				if (jsa.length() > 0) {
					JSONObject jo = new JSONObject(jsa.get(0).toString());
					// If "data" is missing, getString throws after "flag" was already stored,
					// leaving a map with only a flag.
					map.put("flag", jo.getString("flag"));
					map.put("data", jo.getString("data"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			System.out.println("map=" + map);
			msg.what = 1;
			msg.obj = map;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 完善个人信息
	 * 
	 * @return
	 */
	private String RegStu2() {
		// Stays empty when no user is logged in or no response body arrives.
		String ret = "";
		String nameSpace = "http://tempuri.org/";
		String methodName = "RegStu2";
		String endPoint = "http://loginservice.app.example/LoginService.svc";
		String soapAction = "http://tempuri.org/ILoginService/" + methodName;
		String KtypeName = "http://schemas.datacontract.org/2004/07/ZJBook.LoginService";

		SoapObject request = new SoapObject(nameSpace, methodName);
		SoapObject Ktype = new SoapObject(KtypeName, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		String ALL_ID = "";
		String ALL_NAME = "";
		String birthday = "";
		String Sex = "";
		String Education = "";
		String School = "";
		String HOBBY = "";
		// With no logged-in user nothing is sent and "" is returned, which the thread's JSON parse
		// rejects.
		if (Cons.user == null) {
			
		} else {
			ALL_NAME = Cons.user.getUserName();
			ALL_ID = Cons.user.getUserId();
			birthday = riqi.getText().toString();

			// -1 means no radio button is checked.
			if (group.getCheckedRadioButtonId() != -1) {
				int radioButtonId = group.getCheckedRadioButtonId();
				// 根据ID获取RadioButton的实例
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				Sex += rb.getText();
			}
			// Position 0 is the placeholder, so Education stays empty unless a real level is
			// chosen.
			if (xueli.getSelectedItemPosition() > 0) {
				Education += xueli.getSelectedItem();
			}
			School += xuexiao.getText();
			HOBBY += aihao.getText();
			System.out.println("Birthday=" + birthday + " Sex=" + Sex
					+ " Education=" + Education + " School=" + School
					+ " Hobbies=" + HOBBY);
			// Any value other than the female label, including no selection, is sent as "0".
			if ("女".equals(Sex)) {// 0-男，1-女
				Sex = "1";
			} else {
				Sex = "0";
			}
			// The "n0:" names put these fields in the data-contract namespace held by KtypeName.
			Ktype.addProperty("n0:Hobby", HOBBY);// 个人爱好
			Ktype.addProperty("n0:School", School);// 所在学校
			Ktype.addProperty("n0:Sex", Sex);// （0-男，1-女）
			Ktype.addProperty("n0:Birthday", birthday);// yyyy-MM-dd
			Ktype.addProperty("n0:UserId", ALL_ID);// 用户帐号ID
			Ktype.addProperty("n0:UserName", ALL_NAME);// 用户名

			request.addProperty("model", Ktype);
			envelope.bodyOut = request;
			// Tells ksoap2 to format the envelope the way a .NET service expects.
			envelope.dotNet = true;

			HttpTransportSE httpTransportSE = new HttpTransportSE(endPoint);
			try {
				// Transport errors are only printed; bodyIn then stays null and ret stays "".
				httpTransportSE.call(soapAction, envelope);
				
			} catch (Exception e) {
				e.printStackTrace();
			
			}
			System.out.println("envelope.bodyIn=" + envelope.bodyIn);
			SoapObject object = null;
			try {
				// A SOAP fault arrives as a SoapFault rather than a SoapObject, so the cast throws
				// and object stays null.
				object = (SoapObject) envelope.bodyIn;
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (object != null) {
				// 获取返回的数据
				ret = object.getPropertyAsString("RegStu2Result");
			}
		}

		return ret;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog != null) {
					dialog.dismiss();
				}
				// Case 1 is the only what value the thread sends, always carrying a String map.
				Map<String, String> map = (Map<String, String>) msg.obj;
				String data = map.get("data");
				String flag = map.get("flag");

				// An empty data string is treated like a missing one.
				if (data != null && !"".equals(data)) {
					Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "网络连接超时或者出现错误，请重试", Toast.LENGTH_SHORT)
							.show();
				}
				// Only the literal "true" closes the page; the message is shown either way.
				if ("true".equals(flag)) {// 完善信息成功
					ChangeOnesefActivity.this.finish();
				}
				break;
			default:
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(context, "网络连接超时或者出现错误，请重试", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}

	};
}
