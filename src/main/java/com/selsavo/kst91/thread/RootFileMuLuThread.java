/*
 * Asks the data service's RootJson operation for the JSON of one root file on a worker thread and
 * hands the result string to the handler as what 3. An empty string means the call or its response
 * failed.
 */
package com.selsavo.kst91.thread;

import android.os.Handler;
import android.os.Message;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RootFileMuLuThread extends Thread {
	private Handler handler;
	private String rootFileName;

	public RootFileMuLuThread(Handler handler, String rootFileName) {
		super();
		this.handler = handler;
		this.rootFileName = rootFileName;
	}

	@Override
	public void run() {
		super.run();
		String ms = getRootJson();
		Message s = new Message();
		s.what = 3;
		s.obj = ms;
		handler.sendMessage(s);
	}

	public String getRootJson() {
		String path = "";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "RootJson";
		String URL = "http://dataservice.examsite.example/DataService.svc";
		String SOAP_ACTION = "http://tempuri.org/IDataService/RootJson";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		// The file name goes in as the only parameter, filename. With dotNet set, ksoap2 writes it
		// in the form a .NET service reads.
		request.addProperty("filename", rootFileName);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			// A failed call is only logged, so the check below decides the result.
			transport.call(SOAP_ACTION, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 服务器出错时 bodyIn 不是 SoapObject（为空或 SoapFault），按取不到数据处理
		SoapObject result = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
		if (result != null) {
			path = result.getPropertyAsString("RootJsonResult");
		} else {
			System.out.println("获取数据为空，请检查网络或者提交数据路径");
		}
		return path;
	}

}
