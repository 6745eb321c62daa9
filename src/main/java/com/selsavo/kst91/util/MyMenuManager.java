/*
 * Builds a MyMenu from one JSON object by copying the string found under each of a fixed set of
 * keys into the matching setter. Each key is tested with has() before it is read, so an absent key
 * is skipped and its field keeps whatever MyMenu starts with. Each read has its own try/catch, so
 * a value that getString rejects prints a stack trace and skips only that field.
 */
package com.selsavo.kst91.util;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMenuManager {
	
	/**
	 * ob must not be null, because the first has() call would throw NullPointerException. Keys
	 * match case-sensitively, so "ClassID" and "classid" are different keys.
	 */
	public static MyMenu getMenu(JSONObject ob){
		MyMenu m = new MyMenu();
		if (ob.has("ClassID")) {
			try {
				m.setClassid(ob.getString("ClassID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("ParentID")) {
			try {
				// The key "ParentID" fills the field written by setPid.
				m.setPid(ob.getString("ParentID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (ob.has("title")) {
			try {
				m.setTitle(ob.getString("title"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (ob.has("NewsID")) {
			try {
				m.setNewsid(ob.getString("NewsID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("type")) {
			try {
				m.setType(ob.getString("type"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("url")) {
			try {
				m.setUrl(ob.getString("url"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
				
		if (ob.has("type")) {
			try {
				m.setType(ob.getString("type"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("content")) {
			try {
				m.setContent(ob.getString("content"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("teacher")) {
			try {
				m.setTeacher(ob.getString("teacher"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("true_url")) {
			try {
				m.setTrue_url(ob.getString("true_url"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("try_url")) {
			try {
				m.setTry_url(ob.getString("try_url"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The key "imgurl" has no underscore, yet it fills the field written by setImg_url.
		if (ob.has("imgurl")) {
			try {
				m.setImg_url(ob.getString("imgurl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("price")) {
			try {
				m.setPrice(ob.getString("price"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("DownLoadNum")) {
			try {
				m.setDownLoadNum(ob.getString("DownLoadNum"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("FilePath")) {
			try {
				m.setFilePath(ob.getString("FilePath"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A MyMenu is returned even when no key matched; it then holds only its initial values.
		return m;
		
	}

}
