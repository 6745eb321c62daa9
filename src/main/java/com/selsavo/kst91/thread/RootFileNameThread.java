/*
 * Gets the root package address from the data service on a worker thread, cuts the file name out
 * of it and sends that name to the handler as what 2. When it cannot, it sends an empty name.
 */
package com.selsavo.kst91.thread;

import android.os.Handler;
import android.os.Message;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RootFileNameThread extends Thread {

	private Handler handler;

	public RootFileNameThread(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		String ms = getRootPkgUrl();
		// 应答里没有分号时取不到文件名，发空名表示失败
		if (ms.contains(";")) {
			// The name is the text between the last '/' and the last ';', so text ending in
			// "files/root.pkg; }" gives "root.pkg". A '/' after the last ';' would make substring
			// throw.
			ms = ms.substring(ms.lastIndexOf("/") + 1, ms.lastIndexOf(";"));
		} else {
			ms = "";
		}
		Message s = new Message();
		s.what = 2;
		s.obj = ms;
		handler.sendMessage(s);
	}

	public String getRootPkgUrl() {
		String path = "";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetRootPkgUrl";
		String URL = "http://dataservice.examsite.example/DataService.svc";
		String SOAP_ACTION = "http://tempuri.org/IDataService/GetRootPkgUrl";
		String UNITURL = "http://schemas.microsoft.com/2003/10/Serialization/";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapObject claim = new SoapObject(UNITURL, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			transport.call(SOAP_ACTION, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Object result = envelope.bodyIn;

		// 出错时 bodyIn 为 SoapFault，不当作文件路径
		if (result instanceof SoapObject) {
			// The whole response object is turned into text, property names included, which is why
			// run trims it by the positions of '/' and ';'.
			path = result.toString();
		}
		return path;
	}

}
