/*
 * Turns a list of Mtab into an array string by joining each item's bean2Json output, and parses a
 * JSON array string back into Mtab objects one element at a time through json2Bean.
 */
package com.selsavo.kst91.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	private Context context;

	public JsonUtil(Context context) {
		this.context = context;
	}

	/**
	 * 将obj列表转成json格式
	 * 
	 * @param list
	 * @return
	 */
	public String list2json(List<Mtab> list) {
		// StringBuilder,存储字符串的缓冲区，，线程非安全的，它提供了一个与StringBuffer兼容的API，但是不保证同步,
		// 在不存在线程共享的地方使用，速度比StringBuffer要快
		StringBuilder sb = new StringBuilder();
		// 列表以[开始
		sb.append("[");
		// Each item is followed by a comma and the last comma is removed afterwards, so two items
		// give [a,b].
		for (int i = 0; i < list.size(); i++) {
			Mtab mt = list.get(i);
			// 拼装json格式字符串
			sb.append(mt.bean2Json());
			sb.append(",");
		}
		// Keeps the opening bracket from being deleted when the list is empty, which yields [].
		if (list.size() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		// 列表以]结束
		sb.append("]");
		System.out.println("测试sb" + sb.toString());
		return sb.toString();
	}

	/**
	 * 将json格式的string转成list
	 * 
	 * @param st
	 * @return
	 */
	public List<Mtab> json2List(String st) {
		System.out.println("string2list=" + st);
		List<Mtab> list = new ArrayList<Mtab>();
		try {
			// A JSONException stops the loop and the items parsed so far are returned; text that
			// is not an array gives an empty list.
			JSONArray array = new JSONArray(st);
			for (int i = 0; i < array.length(); i++) {
				// 遍历数组
				JSONObject jsons = (JSONObject) array.get(i);
				Mtab mtab = json2Bean(jsons);
				list.add(mtab);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Keys that are absent leave the Mtab defaults. A value of the wrong type throws, and because
	 * one try block covers every key, all later keys are skipped.
	 */
	public Mtab json2Bean(JSONObject jsons) {
		Mtab mtab = new Mtab();
		try {

			// Every key is optional, so a missing title does not skip the keys after it.
			if (jsons.has("title"))
				mtab.setTitle(jsons.getString("title"));

			if (jsons.has("MuId"))
				mtab.setMuId(jsons.getString("MuId"));
			if (jsons.has("bitmap_up_id"))
				mtab.setBitmap_up_id(jsons.getInt("bitmap_up_id"));
			if (jsons.has("bitmap_down_id"))
				mtab.setBitmap_down_id(jsons.getInt("bitmap_down_id"));
			if (jsons.has("map_id"))
				mtab.setMap_id(jsons.getString("map_id"));
			if (jsons.has("className"))
				mtab.setClassName(jsons.getString("className"));
			if (jsons.has("isshow"))
				mtab.setIsshow(jsons.getBoolean("isshow"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mtab;
	}

}
