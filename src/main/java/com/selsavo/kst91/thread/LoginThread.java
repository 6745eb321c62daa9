/*
 * Sends a login request to a SOAP login service on a worker thread and reports the result as one
 * handler message. run encrypts the user id and password with RsaKey, using the key values set on
 * it in run. It wraps them in a claim object under the service's data-contract namespace and reads
 * Code and TokenString from LoginResult. The handler always gets what 1 with a map holding "token"
 * and "code".
 */
package com.selsavo.kst91.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selsavo.kst91.util.LoginResponse;
import com.selsavo.kst91.util.RsaKey;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginThread extends Thread {

	private String userid;
	private String pwd;
	private Context context;
	private Handler handler;

	public LoginThread(Context context, Handler handler, String userid, String pwd) {
		this.context = context;
		this.handler = handler;
		this.userid = userid;
		this.pwd = pwd;
	}
	
	public LoginThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "Login";
		String URL = "http://loginservice.examsite.example/LoginService.svc";
		String SOAP_ACTION = "http://tempuri.org/ILoginService/Login";
		String UNITURL = "http://schemas.datacontract.org/2004/07/ZJBook.LoginService";
		SoapObject claim = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapObject clam = new SoapObject(UNITURL, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		System.out.println("username=" + userid);
		RsaKey key = new RsaKey();
		key.privatestr_e = "AQAB";
		key.privatestr_m = "sQkL479btlX2YnaeSrwYWWR9pKGXnvvv56Q33vLoq0SCr3yZBNMnN/fPeNq1gBtsE6CssfACUirGVt3qotJIO5lm2U7bSiyy5vuadsX0x80SQlfBSgEyL7XiKWN/C083W+q4NvrlYZtRVZwrUGUw2brkaRO7SXUhY9i/dX/DyEM=";
		// Line breaks are removed from the encrypted text before it goes into the request. The
		// fields are overwritten, so the later log line prints the encrypted id.
		userid = key.EncryptRSA(userid).replace("\n", "");
		pwd = key.EncryptRSA(pwd).replace("\n", "");

		System.out.println("username=" + userid);
		// The properties use the n0: prefix and sit in a nested object, which claim carries as its
		// single "claim" property.
		clam.addProperty("n0:Password", pwd);
		clam.addProperty("n0:UserName", userid);
		claim.addProperty("claim", clam);

		envelope.bodyOut = claim;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(URL);
		LoginResponse lr = new LoginResponse();
		try {
			transport.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			if (result != null) {
				try {
					SoapObject sresult = (SoapObject) result
							.getProperty("LoginResult");
					lr.setCode(sresult.getPropertyAsString("Code"));
					lr.setTokenString(sresult.getPropertyAsString("TokenString"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A response with no body is reported as code InvalideUser with an empty token.
				lr.setCode("InvalideUser");
				lr.setTokenString("");
			}
		} catch (Exception e) {
			// A failed call is only logged. lr then keeps its default values, and the message
			// below still carries them, so the receiver has to check the code itself.
			e.printStackTrace();
		}
		String token, loginCode;
		token = lr.getTokenString();
		loginCode = lr.getCode();
		System.out.println("token=" + token);
		System.out.println("loginCode=" + loginCode);
		Map<String,String> data = new HashMap<String, String>();
		Message msg = new Message();
		data.put("token", token);
		data.put("code", loginCode);
		msg.what = 1;
		msg.obj = data;
		handler.sendMessage(msg);
	}

}
