/*
 * Eager singleton that reports the chat login state by asking the chat manager whether it has a
 * current user.
 */
package com.selsavo.kst91.chatui;

import com.easemob.chat.EMChatManager;

/**
 * 聊天登录状态
 */
public class DemoHXSDKHelper {

	private static DemoHXSDKHelper instance = new DemoHXSDKHelper();

	public static DemoHXSDKHelper getInstance() {
		return instance;
	}

	// 是否已登录聊天
	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
