/*
 * Sends a registration request to the SOAP Register operation on a background thread and reports
 * the result to a Handler. The credentials are wrapped in a "reg" object in loginNamespace, whose
 * field names carry the n0: prefix. The flag and data from the RegisterResult JSON string go into
 * a map sent as msg.obj with what 1. Any failure sends what 9 with an empty map.
 */
package com.selsavo.kst91.activitywode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RegisterThread extends Thread{
	private Context context;
	private Handler handler;
	private String UserName;
	private String Password;
	private String ConfirmPassword;
	public RegisterThread(Context context,Handler handler,String UserName,String pas,String repas){
		this.context=context;
		this.handler=handler;
		this.UserName=UserName;
		this.Password=pas;
		this.ConfirmPassword=repas;
	}
	
	@Override
	public void run() {
		super.run();
		
		String targetNamespace="http://tempuri.org/";
		String methodName="Register";
		String soapAddress="http://loginservice.example/LoginService.svc";
		String soapAction=targetNamespace+"ILoginService/"+methodName;
		String loginNamespace="http://schemas.datacontract.org/2004/07/ZJBook.LoginService";
		
		SoapObject rpc=new SoapObject(targetNamespace, methodName);
		SoapObject obj=new SoapObject(loginNamespace, methodName);
		SoapSerializationEnvelope envelop=new SoapSerializationEnvelope(SoapEnvelope.VER10);
		System.out.println("UserName="+UserName);
		// The property names keep the n0: prefix as literal text and are added in the order
		// ConfirmPassword, Password, UserName.
		obj.addProperty("n0:ConfirmPassword", ConfirmPassword);
		obj.addProperty("n0:Password", Password);
		obj.addProperty("n0:UserName", UserName);
		
		rpc.addProperty("reg", obj);
		
		envelop.bodyOut=rpc;
		envelop.dotNet=true;
		HttpTransportSE httpSE=new HttpTransportSE(soapAddress);
		
		Map<String, String> map=new HashMap<String, String>();
		Message msg=new Message();
		
		try {
			httpSE.call(soapAction, envelop);
			
			System.out.println("envelope.bodyIn="+envelop.bodyIn);
			SoapObject object=(SoapObject) envelop.bodyIn;
			if(object!=null){
				try {
					// A missing property, text that is not JSON, or an absent flag or data key all
					// land in the catch below and give what 9.
					String ret=object.getProperty("RegisterResult").toString();
					JSONObject jo=new JSONObject(ret);
					map.put("flag",jo.getString("flag"));
					map.put("data", jo.getString("data"));
					msg.what=1;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=9;
				}
			}else{
				msg.what=9;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what=9;
		} 
		
		// The map is always attached, so receivers can cast msg.obj without a null check; on what
		// 9 it is empty.
		msg.obj=map;
		handler.sendMessage(msg);
	}
}
