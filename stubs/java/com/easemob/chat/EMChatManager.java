/*
 * Stand-in for the chat SDK's chat manager (a chat service that can't be had here).
 * It keeps the chat accounts, the signed-in user and each user's conversations in memory.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	// 账号和密码
	final Map<String, String> accounts = new HashMap<String, String>();
	// 每个用户的会话（对方的名字）
	final Map<String, List<String>> conversations = new HashMap<String, List<String>>();
	private String currentUser;
	private List<String> loaded = new ArrayList<String>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (accounts.containsKey(username)) {
			throw new EaseMobException(-1015, "user already exists");
		}
		accounts.put(username, password);
	}

	// 登录：-1005 用户不存在，-1006 密码错误
	public synchronized void login(String username, String password) throws EaseMobException {
		// Checks synchronously against the in-memory accounts and throws on failure; the EaseMob
		// SDK's login takes a callback and reports failure through it.
		if (!accounts.containsKey(username)) {
			throw new EaseMobException(-1005, "user not found");
		}
		if (!accounts.get(username).equals(password)) {
			throw new EaseMobException(-1006, "invalid password");
		}
		currentUser = username;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public synchronized void loadAllConversations() {
		List<String> list = conversations.get(currentUser);
		loaded = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	public synchronized List<String> getAllConversations() {
		return loaded;
	}
}
