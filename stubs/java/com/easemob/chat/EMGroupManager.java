/*
 * Stand-in for the chat SDK's group manager (a chat service that can't be had here).
 * It keeps each user's groups in memory.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	// 每个用户加入的群组
	final Map<String, List<String>> groups = new HashMap<String, List<String>>();
	private List<String> loaded = new ArrayList<String>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public synchronized void loadAllGroups() {
		List<String> list = groups.get(EMChatManager.getInstance().getCurrentUser());
		loaded = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	/**
	 * Returns group names here; the EaseMob SDK returns EMGroup objects.
	 */
	public synchronized List<String> getAllGroups() {
		return loaded;
	}
}
