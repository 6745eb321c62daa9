/*
 * Requests one training list page on a worker thread. The constructor builds the address from a
 * base chosen by id plus key=value query pairs. run sends what 0 with the response text, or what 9
 * with an empty string on IOException.
 */
package com.selsavo.kst91.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selsavo.kst91.util.HttpUrlRequest;

import java.io.IOException;

public class PeiXunListThread extends Thread {

	// 视频
	public static final String SHIPIN = "0";
	// 课程
	public static final String KECHENG = "1";
	// 下载
	public static final String XIAZAI = "2";

	// 视频
	private final String shipinurl = "Home/Mo_Tran?";
	// 课程
	private final String kechengurl = "";
	// 下载
	private final String xiazaiurl = "Mo_CourseDown.aspx?";

	private Context context;
	private Handler handler;

	private StringBuilder url;

	/**
	 * 构造器
	 */
	public PeiXunListThread(Context context, Handler handler, String id,
			String[] key, String[] value) {
		super();
		this.context = context;
		this.handler = handler;
		url = new StringBuilder();
		if (SHIPIN.equals(id)) {
			url.append("http://school.examsite.example/");
			url.append(shipinurl);
		} else if (KECHENG.equals(id)) {

		} else if (XIAZAI.equals(id)) {
			url.append("http://www.examsite.example/");
			url.append(xiazaiurl);
		}
		// value must have at least key.length entries. Each pair ends in '&', and the last
		// character is removed afterwards: for SHIPIN with keys a, b and values 1, 2 the query
		// becomes Home/Mo_Tran?a=1&b=2. With no keys, the trailing '?' is removed instead.
		for (int i = 0; i < key.length; i++) {
			url.append(key[i]);
			url.append("=");
			url.append(value[i]);
			url.append("&");
		}
		// If nothing was appended, as for KECHENG with no keys, deleteCharAt(-1) throws.
		url.deleteCharAt(url.length() - 1);
	}

	@Override
	public void run() {
		super.run();
		Message msg = new Message();
		try {
			HttpUrlRequest hur = new HttpUrlRequest();
			System.out.println("PeiXunListThread" + "请求数据地址：" + url.toString());
			String data = hur.GetStr(url.toString());
			System.out.println("请求数据：" + data);
			msg.what = 0;
			msg.obj = data;
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 9;
			msg.obj = "";
		}
		handler.sendMessage(msg);
	}

}
