// Stand-in for the Baidu Mobile Statistics SDK (analytics): the page calls the app makes, recording nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	/** 页面开始统计 */
	public static void onResume(Context context) {
	}

	/** 页面结束统计 */
	public static void onPause(Context context) {
	}
}
