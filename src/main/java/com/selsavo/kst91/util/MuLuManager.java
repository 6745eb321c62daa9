/*
 * Builds a MuLu from a JSON object, copying CourseUID, UID and Name when present and always
 * setting the parent ID and name from the arguments.
 */
package com.selsavo.kst91.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * MuLu封装
 * 
 */
public class MuLuManager {

	public static MuLu getMuLu(JSONObject jSON, String pid, String pname) {
		MuLu muLu = new MuLu();
		if (jSON.has("CourseUID"))
			try {
				muLu.setCourseUID(jSON.getString("CourseUID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("UID"))
			try {
				muLu.setUID(jSON.getString("UID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("Name"))
			try {
				muLu.setName(jSON.getString("Name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// Set unconditionally, so null arguments leave PID and PNAME null.
		muLu.setPID(pid);
		muLu.setPNAME(pname);
		return muLu;
	}
}
