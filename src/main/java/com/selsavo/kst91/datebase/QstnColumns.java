/*
 * Column names of the qstn table, used by PaperOpenHelper to create it and by PaperDao to insert
 * questions and read them back through the join with paperpart.
 */
package com.selsavo.kst91.datebase;

public class QstnColumns {
	/**
	 * UID, OrderNo, Deleted and NumOfChoice share names with paperpart columns, so a join
	 * selecting both versions would make lookups by name ambiguous; queryFromQstn selects only the
	 * qstn ones.
	 */
	public static final String UID  = "UID";
	public static final String PartUID  = "PartUID";
	public static final String ParentQstnUID  = "ParentQstnUID";
	public static final String CreationTime  = "CreationTime";
	public static final String Content  = "Content";//习题内容文本值
	public static final String Creator  = "Creator";
	public static final String Type  = "Type";//习题类型
	public static final String Analyses  = "Analyses";//习题解析文本值
	public static final String Answer  = "Answer";
	public static final String NumOfChoice  = "NumOfChoice";//选项个数
	public static final String IsChildQstn  = "IsChildQstn";
	public static final String NumOfBlanks  = "NumOfBlanks";//空个数
	public static final String RtfContent  = "RtfContent";//试题内容富文本值
	public static final String RtfAnalysis  = "RtfAnalysis";//习题解析富文本值
	public static final String Choises  = "Choises";
	public static final String Stems  = "Stems";//题干
	public static final String StermImgs  = "StermImgs";//图片
	public static final String Deleted  = "Deleted";//删除标记
	public static final String PlainContent  = "PlainContent";//习题内容（蒙版值）
	public static final String PlainAnalysis  = "PlainAnalysis";//习题解析（蒙版值）
	public static final String OrderNo  = "OrderNo";//排序号
	public static final String ProviderUID  = "ProviderUID";//提供者
	public static final String CourseName  = "CourseName";//所属课程
	public static final String PaperTitle  = "PaperTitle";//所属主目录
	public static final String QstnNo  = "QstnNo";//课程里的排序号
}
