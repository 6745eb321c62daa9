/*
 * Column names of the rootmenu table, shared by the CREATE statement in MuLuOpenHelper and by the
 * reads and writes in MuLuDao.
 */
package com.selsavo.kst91.datebase;

public class MuLuColumns {
	public final static String COL_ID = "_id";
	public final static String CourseUID = "courseuid";
	public final static String Name = "name";
	public final static String UID = "uid";
	public final static String PROGRAMS = "programs";
	public final static String PNAME = "pname";
	public final static String PID = "pid";
	
	public final static String HASJIHUO = "hasjihuo";
	public final static String HASCHILD = "haschild";
}
