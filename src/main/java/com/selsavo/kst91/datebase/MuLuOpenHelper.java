/*
 * Opens the local SQLite database and creates the rootmenu table the first time the database is
 * created.
 */
package com.selsavo.kst91.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 封装open方法
 * 
 */
public class MuLuOpenHelper extends SQLiteOpenHelper {

	/**
	 * The schema is an autoincrement _id key plus eight TEXT columns; haschild and hasjihuo are
	 * also stored as text.
	 */
	private String createtab = "CREATE TABLE if not exists "
			+ DataBaseCofig.MuLu_NAME
			+ " ("
			+ MuLuColumns.COL_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MuLuColumns.CourseUID
			+ " TEXT,"
			+ MuLuColumns.Name
			+ " TEXT,"
			+ MuLuColumns.UID
			+ " TEXT,"
			+ MuLuColumns.PROGRAMS
			+ " TEXT,"
			+ MuLuColumns.PNAME
			+ " TEXT,"
			+ MuLuColumns.PID
			+ " TEXT,"
			+ MuLuColumns.HASJIHUO
			+ " TEXT,"
			+ MuLuColumns.HASCHILD + " TEXT" + ")";

	/**
	 * This constructor uses the table name as the database file name and takes the version from
	 * the caller.
	 */
	public MuLuOpenHelper(Context context, int version) {
		super(context, DataBaseCofig.MuLu_NAME, null, version);
	}

	public MuLuOpenHelper(Context context, String name) {
		super(context, name, null, DataBaseCofig.VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createtab);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only a table named files is dropped. Because the create statement uses "if not exists",
		// an existing rootmenu table and its rows survive the upgrade.
		db.execSQL("drop table if exists files");
		onCreate(db);
	}

}
