/*
 * Fetches the parts of one paper from a SOAP data service, stores them through PaperDao, then
 * pages through the questions of a part and stores those too, all on a worker thread. run calls
 * getJsonFile for page 1 with 10 rows. jieXiJson then parses and inserts the parts and calls
 * loadQstn, which calls getJsonQstn once per page and recurses until a page comes back without
 * questions. The handler gets what 9 when the part list is empty, what 0 when everything was
 * stored, and what 8 when parsing, inserting or a question page failed.
 */
package com.selsavo.kst91.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selsavo.kst91.datebase.PaperDao;
import com.selsavo.kst91.util.Paper;
import com.selsavo.kst91.util.PaperManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 获取试题线程
 */
public class LoadShiTiThread extends Thread {
	// 记录试题集ID
	private String paperUID;
	// 处理器
	private Handler handler;
	// 上下文
	private Context context;

	public LoadShiTiThread(Context context, Handler handler, String paperUID) {
		super();
		this.handler = handler;
		this.context = context;
		this.paperUID = paperUID;
	}

	@Override
	public void run() {
		super.run();
		Message msg = new Message();
		String json = getJsonFile(paperUID, 1, 10);
		// getJsonFile returns an empty string whenever the call or its response fails, so this
		// branch is the network failure case.
		if ("".equals(json)) {
			msg.what = 9;
			handler.sendMessage(msg);
		} else {
			boolean j = jieXiJson(json);
			if (j) {
				msg.what = 0;
			} else {
				msg.what = 8;
			}
			handler.sendMessage(msg);
		}

	}

	/**
	 * 进行大题解析并进行插入
	 */
	private boolean jieXiJson(String json) {
		try {
			JSONObject mobject = new JSONObject(json);
			JSONArray marray = mobject.getJSONArray("data");
			Paper p = null;
			PaperDao sqdao = null;
			for (int i = 0; i < marray.length(); i++) {
				JSONObject object = marray.getJSONObject(i);
				p = PaperManager.getPaper(object);
				// 科目信息插入

				try {
					// A new PaperDao is created for each part. Any insert error stops the loop and
					// reports failure, and parts already inserted stay in place.
					sqdao = new PaperDao(context);
					sqdao.insertIntopaperpart(p);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			// p is the part parsed last, so its UID drives the question download. With an empty
			// data array, p stays null and the result is true without any questions being fetched.
			if (p != null) {
				return loadQstn(p.getPaperUID(), 1);
			}
			return true;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 获取每一个大题所对应的小题内容
	 */
	private boolean loadQstn(String PartUID, int pageindex) {
		System.out.println("PartUID=" + PartUID + " pageIndex=" + pageindex);
		// pageindex is advanced before the request while the old value is sent, so the current
		// page is fetched and the recursive call asks for the next one. A call with 1 fetches page
		// 1, then 2, 3 and so on until a page has no data entries, and each page adds one stack
		// frame.
		pageindex = pageindex + 1;
		String json = getJsonQstn(PartUID, pageindex - 1);
		try {
			if (!"".equals(json)) {
				JSONObject object = new JSONObject(json);
				if (object.has("data")) {
					JSONArray array = object.getJSONArray("data");
					if (array.length() > 0) {
						Paper p = null;
						PaperDao sqdao = null;
						for (int i = 0; i < array.length(); i++) {
							JSONObject cobject = array.getJSONObject(i);
							p = PaperManager.getPaper(cobject);
							System.out.println("UID: " + p.getUID());
							try {
								sqdao = new PaperDao(context);
								sqdao.insertIntoQstn(p);
								System.out.println("小题插入成功");
							} catch (Exception e) {
								e.printStackTrace();
								return false;
							}
						}
						return loadQstn(PartUID, pageindex);
					}
				}
			}
			// 网络出错时 json 为空，小题没取到
			return !"".equals(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 从服务器获取
	 */
	public String getJsonQstn(String PaperUID, int pageindex) {
		String data = "";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "Qstn_json";
		String URL = "http://dataservice.examsite.example/DataService.svc";
		String SOAP_ACTION = "http://tempuri.org/IDataService/Qstn_json";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);

		request.addProperty("PartUID", PaperUID);
		request.addProperty("pageindex", pageindex);
		request.addProperty("pagesize", 10);
		System.out.println("PartUID:" + PaperUID + "  pageindex:" + pageindex
				+ "  pageSize:" + 10);
		envelope.bodyOut = request;
		// With dotNet set, ksoap2 writes the parameters the way a .NET service reads them.
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			// A failed call is only logged. bodyIn then stays null, or holds a fault that makes
			// the cast below throw, and both cases leave data empty.
			transport.call(SOAP_ACTION, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SoapObject result = null;
		System.out.println("envelope.bodyIn=" + envelope.bodyIn);
		try {
			result = (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null) {
			data = result.getPropertyAsString("Qstn_jsonResult");
		}

		return data;
	}

	/**
	 * 获取试卷的大题列表
	 */
	public String getJsonFile(String paperUID, int pageIndex, int pageSize) {
		// Follows the same request flow as getJsonQstn but against the part-list operation, with
		// page index and size taken from the caller. Returns an empty string on any failure.
		String data = "";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "Paperpart_json";
		String URL = "http://dataservice.examsite.example/DataService.svc";
		String SOAP_ACTION = "http://tempuri.org/IDataService/Paperpart_json";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);

		request.addProperty("PaperUID", paperUID);
		request.addProperty("pageindex", pageIndex);
		request.addProperty("pagesize", pageSize);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			transport.call(SOAP_ACTION, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SoapObject result = null;
		try {
			result = (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null) {
			data = result.getPropertyAsString("Paperpart_jsonResult");
		}

		return data;
	}

}
