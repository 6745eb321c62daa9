/*
 * Column names of the paperpart table, shared by the CREATE statement in PaperOpenHelper and by
 * PaperDao's inserts, reads and join, so one change here reaches all of them; databases already
 * created keep the old names.
 */
package com.selsavo.kst91.datebase;

public class PaperPartColumns {
	public static final String UID  = "UID";
	public static final String PaperUID  = "PaperUID";
	public static final String ScoreCorrect  = "ScoreCorrect";
	public static final String ScoreError  = "ScoreError";
	public static final String ScorePatiallyCorrect  = "ScorePatiallyCorrect";
	public static final String Title  = "Title";
	public static final String Deleted  = "Deleted";
	public static final String OrderNo  = "OrderNo";
	public static final String QstnType  = "QstnType";
	public static final String NumOfChoice  = "NumOfChoice";
	public static final String NumOfBlank  = "NumOfBlank";
	public static final String QstnTypeName  = "QstnTypeName";
}
