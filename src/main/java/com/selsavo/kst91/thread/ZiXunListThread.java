/*
 * Fetches one page of a news list for a class ID over HTTP on its own thread and passes the raw
 * response text to the handler.
 */
package com.selsavo.kst91.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selsavo.kst91.util.HttpUrlRequest;

import java.io.IOException;

/**
 * 
 * 按分类分页获取资讯列表，结果通过handler返回
 * 
 */
public class ZiXunListThread extends Thread {
	private Handler handler;
	private Context context;
	private String currentpage;
	private String classid;
	private String pagesize;

	public ZiXunListThread(Context context, Handler handler, String classid, String currentpage, String pagesize,
			String id) {
		this.context = context;
		this.handler = handler;
		this.classid = classid;
		this.currentpage = currentpage;
		this.pagesize = pagesize;
	}

	public void run() {
		super.run();
		// Query values are appended exactly as passed in; for classid 3, page 1 and size 10 the
		// query ends ClassID=3&pageindex=1&pagesize=10.
		StringBuilder url = new StringBuilder();
		url.append("http://www.edu-portal.example/").append("Mo_newslist.aspx?");
		url.append("ClassID=").append(classid);
		url.append("&pageindex=").append(currentpage);
		url.append("&pagesize=").append(pagesize);
		Message msg = new Message();
		try {
			HttpUrlRequest httpUrlRequest = new HttpUrlRequest();
			System.out.println("ZiXunListThread请求数据地址：" + url.toString());
			String result = httpUrlRequest.GetStr(url.toString());
			System.out.println("请求数据：" + result);
			msg.what = 0;
			msg.obj = result;
		} catch (IOException e) {
			e.printStackTrace();
			// On IOException the handler gets what = 9 with an empty string, instead of what = 0
			// with the response text.
			msg.what = 9;
			msg.obj = "";
		}
		handler.sendMessage(msg);
	}

}
