/*
 * Sends the typed activation code, the user's token and the CourseUID extra to the ActivateCourse
 * SOAP operation on a worker thread, then passes the reply string to a main-thread Handler. When
 * the reply is JSON whose flag is "true", the handler marks the local course row as activated,
 * stores the uid extra under "activate" in the login_info preferences and closes the screen.
 * Otherwise it shows the server's msg text.
 */
package com.selsavo.kst91.activitykaoshi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.kst91.R;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.datebase.MuLuDao;
import com.selsavo.kst91.util.MuLu;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 激活课程：把激活码发给数据服务，成功后标记课程已激活
 */
public class ActivationActivity extends Activity {
	private EditText code;

	/**
	 * Created on the main thread, so handleMessage runs there and can show toasts and finish the
	 * activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Any parse failure lands in the catch and shows the generic failure toast; this
			// includes the empty string returned when the SOAP call throws.
			try {
				JSONObject jo = new JSONObject((String) msg.obj);
				// getString turns a JSON boolean into its text, so both true and "true" match
				// here.
				if ("true".equals(jo.getString("flag"))) {
					MuLu mulu = new MuLu();
					mulu.setUID(getIntent().getStringExtra("uid"));
					mulu.setHASJHUO("Success");
					// Only UID and the activated marker are filled in on this MuLu before it is
					// handed to the DAO.
					new MuLuDao(ActivationActivity.this).updateUP(mulu);
					getSharedPreferences("login_info", MODE_PRIVATE).edit()
							.putString("activate", getIntent().getStringExtra("uid")).commit();
					Toast.makeText(ActivationActivity.this, "激活成功", Toast.LENGTH_LONG).show();
					finish();
				} else {
					Toast.makeText(ActivationActivity.this, jo.getString("msg"), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(ActivationActivity.this, "激活失败", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation);
		// CourseName is shown when no Name extra was passed.
		String name = getIntent().getStringExtra("Name");
		((TextView) findViewById(R.id.activation_name)).setText(name != null ? name
				: getIntent().getStringExtra("CourseName"));
		code = (EditText) findViewById(R.id.activation_code);
	}

	// 激活
	public void activate(View v) {
		// The code is read on the UI thread before the worker starts, so the worker never touches
		// views.
		final String sn = code.getText().toString().trim();
		new Thread() {
			public void run() {
				// The message's obj is the raw result string, or "" when the call failed.
				handler.obtainMessage(0, activate(sn)).sendToTarget();
			}
		}.start();
	}

	private String activate(String sn) {
		SoapObject rpc = new SoapObject("http://tempuri.org/", "ActivateCourse");
		// An empty token is sent when no one is signed in.
		rpc.addProperty("tokenString", Cons.user == null ? "" : Cons.user.getToken());
		rpc.addProperty("CourseUID", getIntent().getStringExtra("CourseUID"));
		rpc.addProperty("ActivationCode", sn);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
		envelope.bodyOut = rpc;
		// Makes ksoap2 serialise the call in the form .NET services expect.
		envelope.dotNet = true;
		try {
			new HttpTransportSE(Cons.DataService_URL + "/DataService.svc").call(
					"http://tempuri.org/IDataService/ActivateCourse", envelope);
			// The service returns its result as the ActivateCourseResult property of the reply
			// body.
			return ((SoapObject) envelope.bodyIn).getPropertyAsString("ActivateCourseResult");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
