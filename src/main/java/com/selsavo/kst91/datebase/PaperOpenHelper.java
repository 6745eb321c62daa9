/*
 * Defines the SQLite schema behind PaperDao: tables for papers, paper parts, questions and a
 * history table named histoty. SQLiteOpenHelper calls onCreate when the database file is first
 * created, which runs the four CREATE statements in order.
 */
package com.selsavo.kst91.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PaperOpenHelper extends SQLiteOpenHelper {
	/**
	 * Every paper column is TEXT, numeric ones included, and UID is the primary key that
	 * PaperDao's update and queryByUid match on.
	 */
	private  String createtab_paper="CREATE TABLE paper (CourseUID TEXT"
			+ ",UID TEXT PRIMARY KEY" + ","
			+ "Title TEXT" + "," 
			+ "Notice TEXT" + "," 
			+ "Profile TEXT" + ","
			+ "Type TEXT" + "," 
			+ "Deleted TEXT" + ","
			+ "OrderNo TEXT" + ","
			+ "QstnNum TEXT" + ","
			+ "HasQsNum TEXT" + ","
			+ "Creator TEXT)";
	/**
	 * Column names come from PaperPartColumns, so the schema and PaperDao's reads and writes share
	 * one spelling; UID here is the key that qstn.PartUID refers to.
	 */
	private  String createtab_paperpart="CREATE TABLE paperpart (" + PaperPartColumns.UID
			+ " TEXT PRIMARY KEY" 
			+ ","+ PaperPartColumns.PaperUID + " TEXT" 
			+ "," + PaperPartColumns.ScoreCorrect
			+ " TEXT" + ","
			+ PaperPartColumns.ScoreError + " TEXT" 
			+ ","
			+ PaperPartColumns.ScorePatiallyCorrect + " TEXT" 
			+ ","
			+ PaperPartColumns.Title + " TEXT" + ","
			+ PaperPartColumns.Deleted + " TEXT" + ","
			+ PaperPartColumns.OrderNo + " TEXT" 
			+ ","
			+ PaperPartColumns.QstnType + " TEXT" + "," 
			+ PaperPartColumns.NumOfChoice
			+ " TEXT" 
			+ ","
			+ PaperPartColumns.NumOfBlank + " TEXT"+ ","+ PaperPartColumns.QstnTypeName + " TEXT)";
	/**
	 * Question columns come from QstnColumns; PartUID links each question to a paperpart row.
	 */
	private String createtab_qstn="CREATE TABLE qstn (" 
			+ QstnColumns.UID + " TEXT PRIMARY KEY"+ ","
			+ QstnColumns.PartUID + " TEXT" + "," 
			+ QstnColumns.ParentQstnUID + " TEXT" 
			+ ","
			+ QstnColumns.CreationTime + " TEXT" 
			+ "," 
			+ QstnColumns.Content
			+ " TEXT" + ","
			+ QstnColumns.Creator + " TEXT" + "," 
			+ QstnColumns.Type + " TEXT" + ","
			+ QstnColumns.Analyses + " TEXT" 
			+ ","
			+ QstnColumns.Answer + " TEXT" + ","
			+ QstnColumns.NumOfChoice + " TEXT" 
			+ ","
			+ QstnColumns.IsChildQstn + " TEXT" 
			+ ","
			+ QstnColumns.NumOfBlanks + " TEXT" 
			+ ","
			+ QstnColumns.RtfContent + " TEXT" 
			+ ","
			+ QstnColumns.RtfAnalysis + " TEXT" 
			+ ","
			+ QstnColumns.Choises + " TEXT" 
			+ ","
			+ QstnColumns.Stems + " TEXT" 
			+ "," 
			+ QstnColumns.StermImgs
			+ " TEXT" + ","
			+ QstnColumns.Deleted + " TEXT" + ","
			+ QstnColumns.PlainContent + " TEXT" + ","
			+ QstnColumns.PlainAnalysis + " TEXT" + ","
			
			+ QstnColumns.OrderNo + " TEXT" 
			+ ","
			+ QstnColumns.ProviderUID + " TEXT" 
			+ "," 
			+ QstnColumns.CourseName
			+ " TEXT"+ ","+ QstnColumns.QstnNo
			+ " TEXT"+ ","+ QstnColumns.PaperTitle + " TEXT)";
	/**
	 * The only integer key: SQLite fills id with a new number on each insert.
	 */
	private String  createtab_history = "CREATE TABLE histoty ("+HistoryColumns.id
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," +HistoryColumns.typeUid+ " TEXT ," +
					HistoryColumns.paperUid+ " TEXT,"+  HistoryColumns.qstnUid+" TEXT)";
	
	/**
	 * Uses schema version 1 and the default cursor factory.
	 */
	public PaperOpenHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	public PaperOpenHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	public PaperOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createtab_paper);
		db.execSQL(createtab_paperpart);
		db.execSQL(createtab_qstn);
		db.execSQL(createtab_history);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		db.execSQL("drop table if exists files");
		onCreate(db);
	}

}
