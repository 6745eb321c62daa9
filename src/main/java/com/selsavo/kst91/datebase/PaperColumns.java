/*
 * Key names of a paper record, spelled with the same capitalization as the field names in the JSON
 * sample above.
 */
package com.selsavo.kst91.datebase;

public class PaperColumns {
	// {"CourseUID":"0eef3d7c-f6ed-661a-07e4-4cab730d8ed6",
	// "UID":"b3c2bf92-5c7a-21e2-77fa-ddbe2bc0eb7a","Profile":null,
	// "Notice":null,"Title":"自测三","Type":2,"Creator":null,"OrderNo":0,"QstnNum":1,"HasQsNum":0,"Deleted":0}
	
	public final static String CourseUID = "CourseUID";
	public final static String UID = "UID";
	public final static String Profile = "Profile";
	public final static String Notice = "Notice";
	public final static String Title = "Title";
	public final static String Type = "Type";
	public final static String Creator = "Creator";
	public final static String OrderNo = "OrderNo";
	/**
	 * In the sample, QstnNum, HasQsNum, Type, OrderNo and Deleted hold numbers, while Profile,
	 * Notice and Creator may be null.
	 */
	public final static String QstnNum = "QstnNum";
	public final static String HasQsNum = "HasQsNum";
	public final static String Deleted = "Deleted";

	

	
}
