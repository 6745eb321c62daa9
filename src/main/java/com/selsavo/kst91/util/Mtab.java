package com.selsavo.kst91.util;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 主页首页list
 * 
 * 
 */
public class Mtab implements Serializable {

	private static final long serialVersionUID = -7152121953280055649L;
	/**
	 * Java serialization of an Mtab fails unless bitmap is null, since Bitmap is not Serializable.
	 * bean2Json also leaves bitmap and hashmap out.
	 */
	private Bitmap bitmap;
	private String title;
	private boolean isshow;
	private String className;// 对应的类的名字
	private HashMap hashmap;
	private int bitmap_up_id;
	private int bitmap_down_id;
	private String map_id;

	private String MuId;

	/**
	 * @return the muId
	 */
	public String getMuId() {
		return MuId;
	}

	/**
	 * @param muId
	 *            the muId to set
	 */
	public void setMuId(String muId) {
		MuId = muId;
	}

	public String getMap_id() {
		return map_id;
	}

	public void setMap_id(String map_id) {
		this.map_id = map_id;
	}

	public HashMap getHashmap() {
		return hashmap;
	}

	public void setHashmap(HashMap hashmap) {
		this.hashmap = hashmap;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isIsshow() {
		return isshow;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getBitmap_down_id() {
		return bitmap_down_id;
	}

	public void setBitmap_down_id(int bitmap_down_id) {
		this.bitmap_down_id = bitmap_down_id;
	}

	public int getBitmap_up_id() {
		return bitmap_up_id;
	}

	public void setBitmap_up_id(int bitmap_up_id) {
		this.bitmap_up_id = bitmap_up_id;
	}

	/**
	 * 拼装成json格式字符串，标题加引号
	 */
	public String bean2Json() {
		// The title is a quoted JSON string, so it reads back as written; the other values go in
		// unquoted. For example, title "A B" with map_id null gives "{'title':"A B",'map_id':null,...".
		return "{'title':" + JSONObject.quote(this.title) + ",'map_id':" + this.map_id + ",'MuId':" + this.MuId + ",'bitmap_down_id':"
				+ this.bitmap_down_id + ",'bitmap_up_id':" + this.bitmap_up_id + ",'className':" + this.className
				+ ",'isshow':" + this.isshow + "}";

	}

}
