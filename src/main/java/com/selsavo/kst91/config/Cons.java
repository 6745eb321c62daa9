/*
 * Process-wide settings held in static fields: service base addresses, paging sizes, shared
 * mutable state (a string map, the current user and address) and label strings. The non-final
 * fields can be reassigned from anywhere, so every reader sees the last value stored by any code.
 */
package com.selsavo.kst91.config;

import com.selsavo.kst91.util.Address;
import com.selsavo.kst91.util.User;

import java.util.HashMap;

public class Cons {
	public static final String URL = "http://www.exam-portal.example/";
	public static final String LoginService_URL = "http://loginservice.exam-portal.example";
	public static final String SCHOOL_URL = "http://school.exam-portal.example/";
	public static final String DataService_URL = "http://dataservice.exam-portal.example";

	
	/**
	 * Not initialised here; it stays null until some other code assigns it.
	 */
	public static HashMap<String,String> map;
	public static final int pageSize = 10;
	public static final int noActivationSize = 30;
	public static User user;
	public static Address address;
	public static String KUAIJI = "会计从业";
	public static String YINHANG = "银行从业" ;
	public static String ZHENGJUAN = "证劵从业" ;
	public static String ZHUANSHENGBEN = "专升本" ;
	public static String ZHAOJIAOKAOSHI = "招教考试" ;
	public static String JIAOSHIZIGE ="教师资格" ;
	public static String GONGWUYUAN = "公务员" ;
	public static String TIANJIA = "添加" ;
	public static String SHEZHI = "设置" ;
	public static String ZSB_TIKU = "专升本题库" ;
	public static String ZSB_SHUDIAN = "专升本书店" ;
	public static String ZSB_ONLINE = "专升本在线考试" ;
	public static String ZSB_SHIPIN = "专升本视频" ;
	public static String ZSB_ZIXUN = "专升本资讯" ;
	public static String ZSB_DOWNLOAD = "资料下载" ;
}
