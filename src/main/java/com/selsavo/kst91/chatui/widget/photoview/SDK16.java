package com.selsavo.kst91.chatui.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Helper class for api<16 . Due to Java's lack of pre-loading, this class will only be loaded on api>=16 devices.
 * 
 */
@TargetApi(16)
public class SDK16 {
	
	public SDK16() {}
	
	/**
	 * View的postOnAnimation方法是api 16才有的
	 * @param view
	 * @param run
	 */
	public static void postOnAnimation(View view,Runnable run) {
		// Call this only on API 16 or higher, because the method is absent on older devices.
		view.postOnAnimation(run);
	}
	
	

}
