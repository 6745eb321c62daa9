/*
 * Names and the schema version for the local SQLite database and its tables, plus the letter list
 * used for answer options.
 */
package com.selsavo.kst91.datebase;

public class DataBaseCofig {
	// 数据库名
	public final static String DataBase_NAME = "kst.database";

	// 目录表名
	public final static String MuLu_NAME = "rootmenu";

	// 考卷的信息
	public final static String PAPER_NAME = "paper";

	public final static String PAPER_PART_NAME = "paperpart";

	public final static String QSTN = "qstn";

	// 历史纪录
    public final static String HISTORY = "histoty";

	/**
	 * Passed as the schema version by MuLuOpenHelper's name-based constructor.
	 */
	public final static int VERSION = 1;

	// 选项字符串
	public final static char[] ANSWER_LIST = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();
}
