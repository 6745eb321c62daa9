/*
 * Column names for history records; these static fields are not final.
 */
package com.selsavo.kst91.datebase;

public class HistoryColumns {
	public static String id = "id";// tab id
	public static String typeUid = "typeUid";
	public static String paperUid="paperUid";
	public static String qstnUid="qstnUid";
}
