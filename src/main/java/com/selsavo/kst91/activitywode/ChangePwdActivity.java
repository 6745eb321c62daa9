/*
 * Changes the password of the user named in the first field by sending old, new and confirmation
 * passwords to a SOAP login service. The commit click checks the fields on the UI thread, then
 * starts ChangePassWordThread. That thread calls ChangePassWord and parses the returned JSON
 * object into a flag/data map posted to handler. ChangePassWord also stores the user name and new
 * password in the name and pwd fields. After a success, handler reads those fields to update the
 * saved login preferences and replace Cons.user, so its success path relies on ChangePassWord
 * having run first.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.util.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 修改密码页面
 */
public class ChangePwdActivity extends Activity {
	private Context context;
	private ImageView backImg;
	private EditText idet;
	private EditText oldpwd;// 原始密码
	private EditText newpwd;// 新密码
	private EditText repwd;// 确认密码
	private Button commit;
	private ProgressDialog dialog;
	/**
	 * Holds the id, pwd and rember keys that handler reads and writes after a successful change.
	 */
	private SharedPreferences sharp;
	/**
	 * name and pwd are written by ChangePassWord on the worker thread and read by handler after
	 * success.
	 */
	private String name;
	private String pwd;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		initViews();
		sharp = getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// Prefills the logged-in user's name; without a user the field stays empty and submit is
		// refused.
		if (Cons.user != null) {
			idet.setText(Cons.user.getUserName());
		}
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ChangePwdActivity.this.finish();
			}
		});
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before validation, so each failing check below must dismiss
				// it.
				dialog = new ProgressDialog(context);
				dialog.setMessage("正在验证登录信息...");
				dialog.setCancelable(true);
				dialog.show();
				// Checks run in order and only the first failure is reported; with both old and
				// new password empty, only the old-password message appears.
				if ("".equals(idet.getText().toString())) {
					dialog.dismiss();
					Toast.makeText(context, "用户名为空，或者你没有登录", Toast.LENGTH_LONG)
							.show();
				} else if ("".equals(oldpwd.getText().toString())) {
					dialog.dismiss();
					Toast.makeText(context, "原始密码不能为空", Toast.LENGTH_LONG)
							.show();
				} else if ("".equals(newpwd.getText().toString())) {
					dialog.dismiss();
					Toast.makeText(context, "新密码不能为空", Toast.LENGTH_LONG).show();
				} else if ("".equals(repwd.getText().toString())) {
					dialog.dismiss();
					Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_LONG).show();
				} else if (!newpwd.getText().toString()
						.equals(repwd.getText().toString())) {
					dialog.dismiss();
					Toast.makeText(context, "两次输入的密码不相同", Toast.LENGTH_LONG)
							.show();
				} else {
					new ChangePassWordThread(handler).start();
				}

			}
		});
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
		backImg = (ImageView) findViewById(R.id.newads_title_back);
		idet = (EditText) findViewById(R.id.nametv);
		oldpwd = (EditText) findViewById(R.id.teltv);
		newpwd = (EditText) findViewById(R.id.addrestv);
		repwd = (EditText) findViewById(R.id.yzbmtv);
		commit = (Button) findViewById(R.id.commit);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.change_pwd, menu);
		return true;
	}

	/**
	 * ChangePassWord修改密码 Thread
	 */
	private class ChangePassWordThread extends Thread {
		private Handler handler;

		public ChangePassWordThread(Handler handler) {
			this.handler = handler;
		}

		/**
		 * An empty or non-object result throws JSONException, leaving an empty map that handler
		 * reports as the generic error.
		 */
		public void run() {
			super.run();
			Message msg = new Message();
			String ret = ChangePassWord();
			 System.out.println("ChangePassWordThread-ret=" + ret);
			Map<String, String> map = new HashMap<String, String>();
			try {
				// Unlike the profile call, this result is parsed as a single JSON object, not an
				// array.
				JSONObject jo = new JSONObject(ret);

				map.put("flag", jo.getString("flag"));
				map.put("data", jo.getString("data"));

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
	 * 修改密码
	 * 
	 * @return
	 */
	private String ChangePassWord() {
		String ret = "";

		String nameSpace = "http://tempuri.org/";
		String methodName = "ChangePassWord";
		String endPoint = "http://loginservice.app.example/LoginService.svc";
		String soapAction = "http://tempuri.org/ILoginService/" + methodName;
		String KtypeName = "http://schemas.datacontract.org/2004/07/ZJBook.LoginService";

		SoapObject request = new SoapObject(nameSpace, methodName);
		SoapObject Ktype = new SoapObject(KtypeName, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		name = idet.getText().toString();
		String opwd = oldpwd.getText().toString();
		pwd = newpwd.getText().toString();
		String cpwd = repwd.getText().toString();
		System.out.println("ChangePassWord= name=" + name);

		// Both the new password and its confirmation are sent, although they were already checked
		// to be equal.
		Ktype.addProperty("n0:ConfirmPassword", cpwd);// 确认新密码
		Ktype.addProperty("n0:NewPassword", pwd);// 新密码
		Ktype.addProperty("n0:OldPassword", opwd);// 原密码
		Ktype.addProperty("n0:UserName", name);// 用户名

		request.addProperty("model", Ktype);
		envelope.bodyOut = request;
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
			// A SOAP fault is not a SoapObject, so the cast throws and object stays null.
			object = (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (object != null) {
			// 获取返回的数据
			ret = object.getPropertyAsString("ChangePassWordResult");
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
				Map<String, String> map = (Map<String, String>) msg.obj;
				String data = map.get("data");
				String flag = map.get("flag");

				if (data != null && !"".equals(data)) {
					Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "网络连接超时或者出现错误，请重试",
							Toast.LENGTH_SHORT).show();
				}
				// Only the literal "true" counts as success; the message is shown either way.
				if ("true".equals(flag)) {// 修改密码成功
					SharedPreferences.Editor ed = sharp.edit();
					// With rember off only id is written; any pwd already stored is left
					// unchanged.
					if (sharp.getBoolean("rember", false)) {// 记住我
						ed.putString("id", name);
						ed.putString("pwd", pwd);
					} else {// 不记住密码
						ed.putString("id", name);
					}
					ed.commit();
					User u = new User();
					u.setUserName(name);
					u.setUserPas(pwd);
					// The token carries over only when the same user name is still logged in;
					// otherwise the new User has none.
					if (Cons.user != null && name.equals(Cons.user.getUserName())) {
						u.setToken(Cons.user.getToken());// 仍是这次登录
					}
					// Cons.user is replaced, so apart from the token no other fields of the
					// previous user object carry over.
					Cons.user = u;
					ChangePwdActivity.this.finish();
				}
				break;
			default:
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(context, "网络连接超时或者出现错误，请重试",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};
}
