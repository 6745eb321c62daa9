/*
 * Fetches the raw text of one menu page on a worker thread. The constructor maps an id to a page
 * address. run sends what 0 with the response, or what 9 with an empty string when the request
 * throws IOException.
 */
package com.selsavo.kst91.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selsavo.kst91.util.HttpUrlRequest;

import java.io.IOException;

/**
 * 加载页面数据
 */
public class MenuThread extends Thread {

	private Context context;
	private Handler handler;
	// 资讯
	public static final String ZIXUN_INDEX = "mobile1.aspx";
	// 培训
	public static final String PEIXUN_INDEX = "Mo_Tran.aspx";

	// 资讯
	public static final String ZIXUN_ID = "0";
	// 培训
	public static final String PEIXUN_ID = "1";
	// 考试
	public static final String KAOSHI_ID = "2";

	private String URL = "";

	public MenuThread(Context context, Handler handler, String id) {
		super();
		this.context = context;
		this.handler = handler;
		// Only ZIXUN_ID and PEIXUN_ID pick an address. Any other id, KAOSHI_ID included, leaves
		// URL empty.
		if (ZIXUN_ID.equals(id)) {
			URL = "http://www.examsite.example/" + ZIXUN_INDEX;
		} else if (PEIXUN_ID.equals(id)) {
			URL = "http://www.examsite.example/" + PEIXUN_INDEX;
		}
	}

	@Override
	public void run() {
		super.run();
		HttpUrlRequest hur = new HttpUrlRequest();
		Message msg = new Message();
		try {
			System.out.println("MenuThread" + "请求数据地址：" + URL);
			String data = hur.GetStr(URL);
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
