/*
 * Shows the current chat user above one list that mixes groups and conversations, with groups
 * first and each line prefixed by its kind. The data is read once in onCreate, so the list
 * reflects only what was loaded before the screen opened.
 */
package com.selsavo.kst91.chatui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.selsavo.kst91.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天主页面：当前用户、群组和会话
 */
public class ChatMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_main);
		((TextView) findViewById(R.id.chat_user)).setText(EMChatManager.getInstance().getCurrentUser());
		List<String> list = new ArrayList<String>();
		for (String g : EMGroupManager.getInstance().getAllGroups()) {
			list.add("群组：" + g);
		}
		for (String c : EMChatManager.getInstance().getAllConversations()) {
			list.add("会话：" + c);
		}
		((ListView) findViewById(R.id.chat_list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, list));
	}
}
