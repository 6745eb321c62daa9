/*
 * Builds a Paper from one JSON object by copying the string under each fixed key into the matching
 * setter. Each key is checked with has() first and read in its own try/catch, so an absent key
 * leaves its field at the "" default and an unreadable one prints a stack trace without stopping
 * later keys. Reads run in a fixed sequence, which matters only where two keys feed one field. Id
 * and HasQsNum are never filled here.
 */
package com.selsavo.kst91.util;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperManager {

	/**
	 * ob must be non-null, since has() is called on it at once. The result is never null: a Paper
	 * built from an empty object has Id 0 and every string "".
	 */
	public static Paper getPaper(JSONObject ob) {
		Paper p = new Paper();

		if (ob.has("CourseUID")) {
			try {
				p.setCourseUID(ob.getString("CourseUID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (ob.has("Creator")) {
			try {
				p.setCreator(ob.getString("Creator"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (ob.has("Notice")) {
			try {
				p.setNotice(ob.getString("Notice"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("OrderNo")) {
			try {
				p.setOrderNo(ob.getString("OrderNo"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("Profile")) {
			try {
				p.setProfile(ob.getString("Profile"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("QstnNum")) {
			try {
				p.setQstnNum(ob.getString("QstnNum"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("UID")) {
			try {
				p.setUID(ob.getString("UID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("Deleted")) {
			try {
				p.setDeleted(ob.getString("Deleted"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("Title")) {
			try {
				p.setTitle(ob.getString("Title"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Lowercase "type" is read first and "Type" second, both into Type. For
		// {"type":"1","Type":"2"} the result is "2", while {"type":"1"} alone gives "1". Swapping
		// these two blocks would change which key wins.
		if (ob.has("type")) {
			try {
				p.setType(ob.getString("type"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("Type")) {
			try {
				p.setType(ob.getString("Type"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("NumOfBlanks")) {
			try {
				p.setNumOfBlanks(ob.getString("NumOfBlanks"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("NumOfChoice")) {
			try {
				p.setNumOfChoice(ob.getString("NumOfChoice"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("PaperUID")) {
			try {
				p.setPaperUID(ob.getString("PaperUID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// QstnType and QstnTypeName are copied from separate keys, and nothing here checks that
		// they agree.
		if (ob.has("QstnType")) {
			try {
				p.setQstnType(ob.getString("QstnType"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("QstnTypeName")) {
			try {
				p.setQstnTypeName(ob.getString("QstnTypeName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("ScoreCorrect")) {
			try {
				p.setScoreCorrect(ob.getString("ScoreCorrect"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("ScoreError")) {
			try {
				p.setScoreError(ob.getString("ScoreError"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The field is matched only by this exact key string; a key spelled any other way leaves
		// the field "".
		if (ob.has("ScorePatiallyCorrect")) {
			try {
				p.setScorePatiallyCorrect(ob.getString("ScorePatiallyCorrect"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("Analyses")) {
			try {
				p.setAnalyses(ob.getString("Analyses"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("Answer")) {
			try {
				p.setAnswer(ob.getString("Answer"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The value is kept as one string exactly as sent; this method splits or parses nothing
		// inside it.
		if (ob.has("Choises")) {
			try {
				p.setChoises(ob.getString("Choises"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("CourseName")) {
			try {
				p.setCourseName(ob.getString("CourseName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("CreationTime")) {
			try {
				p.setCreationTime(ob.getString("CreationTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("Content")) {
			try {
				p.setContent(ob.getString("Content"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// IsChildQstn and ParentQstnUID are read independently; getPaper does not link child and
		// parent records.
		if (ob.has("IsChildQstn")) {
			try {
				p.setIsChildQstn(ob.getString("IsChildQstn"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("PaperTitle")) {
			try {
				p.setPaperTitle(ob.getString("PaperTitle"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("ParentQstnUID")) {
			try {
				p.setParentQstnUID(ob.getString("ParentQstnUID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("PlainAnalysis")) {
			try {
				p.setPlainAnalysis(ob.getString("PlainAnalysis"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("PlainContent")) {
			try {
				p.setPlainContent(ob.getString("PlainContent"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("PartUID")) {
			try {
				p.setPartUID(ob.getString("PartUID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ob.has("ProviderUID")) {
			try {
				p.setProviderUID(ob.getString("ProviderUID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (ob.has("Stems")) {
			try {
				p.setStems(ob.getString("Stems"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (ob.has("RtfAnalysis")) {
			try {
				p.setRtfAnalysis(ob.getString("RtfAnalysis"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (ob.has("QstnNo")) {
			try {
				p.setQstnNo(ob.getString("QstnNo"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Order among distinct keys such as QstnNo, RtfAnalysis and RtfContent has no effect,
		// since each block writes only its own field.
		if (ob.has("RtfContent")) {
			try {
				p.setRtfContent(ob.getString("RtfContent"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (ob.has("StermImgs")) {
			try {
				p.setStermImgs(ob.getString("StermImgs"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Fields whose keys were missing or failed stay "", so a caller cannot tell an absent key
		// from an empty string value.
		return p;

	}
}
