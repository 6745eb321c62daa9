/*
 * Turns one JSON object into a MyVideo by copying eight string values, each under its own key,
 * into the matching setter. Each key is checked with has() first and read in its own try/catch, so
 * a missing or unreadable key leaves that field null without stopping the rest.
 */
package com.selsavo.kst91.util;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoManager {

	/**
	 * ob must be non-null. The boolean is flag is not read from any key here.
	 */
	public static MyVideo getVideo(JSONObject ob) {
		MyVideo video = new MyVideo();
		if (ob.has("ClassName")) {
			try {
				video.setClassName(ob.getString("ClassName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (ob.has("Description")) {
			try {
				video.setDescription(ob.getString("Description"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("Discount")) {
			try {
				video.setDiscount(ob.getString("Discount"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("GradeName")) {
			try {
				video.setGradeName(ob.getString("GradeName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("ShowName")) {
			try {
				video.setShowName(ob.getString("ShowName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("buy")) {
			try {
				video.setBuy(ob.getString("buy"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("listening")) {
			try {
				video.setListening(ob.getString("listening"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("AudioImage")) {
			try {
				video.setAudioImage(ob.getString("AudioImage"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return video;
	}
}
