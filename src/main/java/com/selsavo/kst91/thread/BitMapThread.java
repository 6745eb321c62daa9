/*
 * Downloads one image on a worker thread and reports to the handler. A what 1 message carries a
 * list holding the decoded bitmap followed by the target ImageView, so the receiver can set the
 * image on the UI thread. A what 9 message means no stream came back or reading failed.
 */
package com.selsavo.kst91.thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.selsavo.kst91.util.HttpUrlRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BitMapThread extends Thread {

	// 处理器
	private Handler handler;
	// 图片网址
	private String url;
	// 图片位置
	private ImageView img_iv;

	public BitMapThread(Handler handler, String url, ImageView img_iv) {
		super();
		this.handler = handler;
		this.url = url;
		this.img_iv = img_iv;
	}

	@Override
	public void run() {
		super.run();
		Message msg = new Message();
		HttpUrlRequest hur = new HttpUrlRequest();
		try {
			List<Object> data = new ArrayList<Object>();
			InputStream is = hur
					.GetInputStream("http://www.examsite.example/"
							+ url);
			if (is != null) {
				// decodeStream returns null for data it cannot decode, so a what 1 message can
				// still hold a null bitmap.
				Bitmap bt = BitmapFactory.decodeStream(is);
				is.close();
				msg.what = 1;
				data.add(bt);
				data.add(img_iv);
				msg.obj = data;
			} else {
				msg.what = 9;
			}
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 9;
		}
		handler.sendMessage(msg);
	}
}
