/*
 * Keeps two tab lists as JSON strings in the private "userInfo" preferences: shown tabs under
 * "curshow" and hidden tabs under "unshow". Readers parse the stored string through JsonUtil and
 * fall back to MakDate defaults or to an empty list when nothing is stored. Writers serialize a
 * list with JsonUtil and commit it.
 */
package com.selsavo.kst91.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class MyShardPUtil {
	private Context context;
	private SharedPreferences shardP ;
	/**
	 * Holds the list from the last getMtab or getIndexMtab call; both methods overwrite it.
	 */
	private List<Mtab> mTabs;
	private List<Mtab> unTabs;
	public MyShardPUtil(Context context) {
		super();
		this.context = context;
		this.shardP = context.getSharedPreferences("userInfo", context.MODE_PRIVATE);
	}
	
	public List<Mtab> getMtab(){
		String tt = shardP.getString("curshow", "");
		if("".equals(tt)){
			mTabs = new MakDate(context).getCaidan();
		}else{
			JsonUtil json = new JsonUtil(context);
			mTabs = json.json2List(tt);
		}
		return mTabs;
	}
	public List<Mtab> getIndexMtab(){
		String tt = shardP.getString("curshow", "");
		System.out.println("tt="+tt);
		if("".equals(tt)){
			mTabs = new MakDate(context).getIndexCaidan();
		}else{
			JsonUtil json = new JsonUtil(context);
			mTabs = json.json2List(tt);
			// A parsed list with zero or one entry is replaced by the index defaults, so after
			// saving a single tab the index view shows getIndexCaidan instead.
			if(mTabs.size()<=1){
				mTabs = new MakDate(context).getIndexCaidan();
			}
		}
		return mTabs;
	}
	public List<Mtab> getUnTab(){
		String dd = shardP.getString("unshow", "");
		System.out.println("获取未显示Tab"+dd);
		// "[]" is treated like no value and gives a new empty list without parsing.
		if("".equals(dd)||"[]".equals(dd)){
			unTabs = new ArrayList<Mtab>();
		}else{
			JsonUtil json = new JsonUtil(context);
			unTabs = json.json2List(dd);
		}
		return unTabs;
	}
	
	public void editShardP(List<Mtab> list){
		SharedPreferences.Editor et = shardP.edit();
		JsonUtil ju = new JsonUtil(context);
		et.putString("curshow", ju.list2json(list));	
		// commit() writes before returning; its boolean result is ignored.
		et.commit();
	}
	public void editUnShardP(List<Mtab> list){
		SharedPreferences.Editor et = shardP.edit();
		JsonUtil ju = new JsonUtil(context);
		et.putString("unshow", ju.list2json(list));
		et.commit();
	}
}
