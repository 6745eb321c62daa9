/*
 * Reads the MuLu rows under pid on its own thread and posts them to the handler: what 5 with the
 * list as obj, or what 9 with no obj when the query throws. The handler's own looper decides which
 * thread receives the result.
 */
package com.selsavo.kst91.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selsavo.kst91.datebase.MuLuDao;
import com.selsavo.kst91.util.MuLu;

import java.util.List;

/**
 * 从数据库读出pid下的目录，完成后通知handler（what 5，失败 what 9）
 */
public class loadFromTabThread extends Thread {
	private Handler handler;
	private Context context;
	private String pid;

	public loadFromTabThread(Context context, Handler handler, String pid) {
		this.handler = handler;
		this.context = context;
		this.pid = pid;
	}

	public void run() {
		Message msg = new Message();
		try {
			List<MuLu> lists = new MuLuDao(context).queryById(pid);
			msg.what = 5;
			msg.obj = lists;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 9;
		}
		// The message is sent on both paths, so the receiver always hears back exactly once per
		// run.
		handler.sendMessage(msg);
	}
}
