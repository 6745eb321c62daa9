/*
 * Runs on its own thread, inserting each MuLu from the given list through a MuLuDao in list order.
 */
package com.selsavo.kst91.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selsavo.kst91.datebase.MuLuDao;
import com.selsavo.kst91.util.MuLu;

import java.util.List;

/**
 * 将目录列表写入数据库，完成后通知handler
 */
public class SaveToBaseThread extends Thread {
	private Handler handler;
	private Context context;
	private List<MuLu> listMuLu;

	public SaveToBaseThread(Context context, Handler handler, List<MuLu> listMuLu) {
		this.handler = handler;
		this.context = context;
		this.listMuLu = listMuLu;
	}

	public void run() {
		MuLuDao muluDao = new MuLuDao(context);
		for (int i = 0; i < listMuLu.size(); i++) {
			muluDao.insert(listMuLu.get(i));
		}

		// Sent only after every insert has returned; an empty list still sends what = 4.
		Message msg = new Message();
		msg.what = 4;
		handler.sendMessage(msg);

	}
}
