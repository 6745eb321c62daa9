/*
 * String keys shared by the chat UI: an account-removed marker, the usernames of two special list
 * items, and message attribute names that flag voice and video calls.
 */
package com.selsavo.kst91.chatui;

public class Constant {

    public static final String ACCOUNT_REMOVED = "account_removed";

	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";

    /** 语音通话请求*/
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    /** 视频通话请求*/
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
}
