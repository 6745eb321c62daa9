/*
 * Fetches version.json from Cons.URL on a worker thread and compares its versionCode with the
 * installed package's versionCode. When the published value is higher, it posts the download url
 * to a Handler that shows a dialog. Equal or lower versions, and any network, parse or lookup
 * failure, show nothing.
 */
package com.selsavo.kst91.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selsavo.kst91.config.Cons;

import org.json.JSONObject;

/**
 * 版本更新: compares the version the site publishes with the app's versionCode.
 */
public class UpdateManager {

	private Context context;

	/**
	 * The Handler binds to the thread that constructs UpdateManager, so it must be constructed on
	 * the main thread for the dialog to appear.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			new AlertDialog.Builder(context).setTitle("发现新版本")
					.setMessage("请到以下地址下载新版本：\n" + msg.obj)
					.setPositiveButton("确定", null).show();
		}
	};

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void autoUpdate() {
		new Thread() {
			public void run() {
				try {
					JSONObject jo = new JSONObject(new HttpUrlRequest().GetStr(Cons.URL + "version.json"));
					int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					if (jo.getInt("versionCode") > version) {
						handler.obtainMessage(0, jo.getString("url")).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
