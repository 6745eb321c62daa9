/*
 * Checks for an active, connected network through ConnectivityManager. CheckNetwork also shows a
 * long toast when there is none, so it must be called where toasts can be shown.
 */
package com.selsavo.kst91.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络状态
 */
public class LocalUtil {

	private Context context;

	public LocalUtil(Context context) {
		this.context = context;
	}

	// 有网络返回true，否则提示用户打开网络
	public boolean CheckNetwork() {
		if (isNetworkAvailable()) {
			return true;
		}
		Toast.makeText(context, "网络不可用，请打开网络", Toast.LENGTH_LONG).show();
		return false;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
