/*
 * Stores and reads exam papers, paper parts and questions in a local SQLite database, using Paper
 * as the one carrier object for all three tables. Each public method asks the shared helper for a
 * database and runs one insert, update, count or select. For reads, it hands the cursor to a
 * private mapper that copies each row's columns into a new Paper. The tables link by UID:
 * paperpart.PaperUID points at a paper and qstn.PartUID at a part, and queryFromQstn walks that
 * chain to list a paper's questions. Most methods close the database before returning.
 */
package com.selsavo.kst91.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selsavo.kst91.util.Paper;

import java.util.ArrayList;
import java.util.List;

public class PaperDao {
	/**
	 * Shared by every method; it creates the tables on first open and hands out the database each
	 * call works on.
	 */
	private PaperOpenHelper helper;

	/**
	 * Binds to the database file "pagerdb"; nothing is opened until a method first asks the helper
	 * for a database.
	 */
	public PaperDao(Context context) {
		helper = new PaperOpenHelper(context, "pagerdb");
	}
	/**
	 * Writes one paper row without HasQsNum, so that column stays null until update fills it. If
	 * the UID is already in the table, where it is the primary key, SQLiteDatabase.insert adds no
	 * row and returns -1, and this method gives no sign of it.
	 */
	public void insert(Paper paper) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("CourseUID", paper.getCourseUID());
		values.put("Creator", paper.getCreator());
		values.put("Notice", paper.getNotice());
		values.put("OrderNo", paper.getOrderNo());
		values.put("Profile", paper.getProfile());
		values.put("QstnNum", paper.getQstnNum());
		values.put("UID", paper.getUID());
		values.put("Deleted", paper.getDeleted());
		values.put("Title", paper.getTitle());
		values.put("Type", paper.getType());
		db.insert("paper", null, values);
		db.close();
	}

	/**
	 * Changes only the HasQsNum column of the paper whose UID matches; SQLite compares column
	 * names without regard to case, so "uid" finds the UID column. Returns true when at least one
	 * row changed, so an unknown UID gives false.
	 */
	public boolean update(Paper paper){
		SQLiteDatabase db = helper.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("HasQsNum", paper.getHasQsNum());
		String whereClause = "uid=?";
		String[] whereArgs={ paper.getUID()};
		int  x = db.update("paper", cv, whereClause, whereArgs);
		if (x>0) {
			return true;
		}else {
			return false;
		}
		
	}
	/**
	 * Reads every paper row, in no set order; an empty table gives an empty list.
	 */
	public List<Paper> query(){
		List<Paper> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		
		Cursor cursor = db.query("paper", null, null, null, null, null, null);
		if (cursor!=null) {
			list = createPapers(cursor);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Returns one page of papers matching both a course UID and a type.
	 */
	public List<Paper> query(String CourseUID,String MType,int currentPage,int pageSize){
		// Pages count from 1: with currentPage 3 and pageSize 10 the offset is (3 - 1) * 10 = 20,
		// so rows 21 to 30 come back, and a page past the end gives an empty list.
		int firstResult = (currentPage - 1) * pageSize;
		int i = currentPage * pageSize;
		List<Paper> list = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		// In SQLite "limit ?,?" takes the offset first and the row count second.
		String sql = "select * from paper where CourseUID=? and Type=? limit ?,?";
		Cursor cursor = db.rawQuery(sql, new String[] { CourseUID,String.valueOf(MType),String.valueOf(firstResult), String.valueOf(pageSize) });
		
		if (cursor!=null) {
			list = createPapers(cursor);
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * 检查指定表中指定列是否存在指定值
	 * @param name
	 * @param MType
	 * @param courseUID
	 * @param fieldName
	 * @return
	 */
	public boolean tabIsExist(String name,String MType,String courseUID,String fieldName) {
		boolean is = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		// Table and column names are spliced into the SQL text because SQLite cannot bind
		// identifiers; only the two values are bound. With name "paper" and fieldName "CourseUID"
		// it counts papers of type MType in course courseUID.
		String sql = "select count(*) from " + name + " where Type=? and "+fieldName+"=?";
		System.out.println("sql="+sql);
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(MType), String.valueOf(courseUID) });
		// count(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds the
		// count, which is zero when nothing matches.
		cursor.moveToFirst();
		Long count = cursor.getLong(0);
		cursor.close();
		if (count > 0) {
			is = true;
		}
		db.close();
		return is;
	}
	
	/**
	 * Reports whether the named table holds any row whose PaperUID equals paperUID; with name
	 * "paperpart" this tells whether any part of that paper is stored.
	 */
	public boolean tabIsExist(String name,String paperUID) {
		boolean is = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select count(*) from " + name + " where "+ PaperPartColumns.PaperUID+"=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(paperUID) });
		cursor.moveToFirst();
		Long count = cursor.getLong(0);
		cursor.close();
		if (count > 0) {
			is = true;
		}
		db.close();
		return is;
	}

	/**
	 * Copies each row into a new Paper by column name, so the cursor must carry all eleven paper
	 * columns, as select * does; a name missing from the cursor makes getColumnIndex return -1 and
	 * the read fail. A null column gives a null field.
	 */
	private List<Paper> createPapers(Cursor cursor) {
		List<Paper> list = new ArrayList<Paper>();
		// The cursor starts before its first row, so moveToNext visits every row, and an empty
		// cursor skips the loop.
		while (cursor.moveToNext()) {
			Paper ml = new Paper();
			String UID = cursor.getString(cursor.getColumnIndex("UID"));
			String CourseUID = cursor.getString(cursor.getColumnIndex("CourseUID"));
			String title = cursor.getString(cursor.getColumnIndex("Title"));
			String Notice = cursor.getString(cursor.getColumnIndex("Notice"));
			String Profile = cursor.getString(cursor.getColumnIndex("Profile"));
			String Type = cursor.getString(cursor.getColumnIndex("Type"));
			String Deleted = cursor.getString(cursor.getColumnIndex("Deleted"));
			String OrderNo = cursor.getString(cursor.getColumnIndex("OrderNo"));
			String Creator = cursor.getString(cursor.getColumnIndex("Creator"));
			String QstnNum = cursor.getString(cursor.getColumnIndex("QstnNum"));
			String HasQsNum = cursor.getString(cursor.getColumnIndex("HasQsNum"));
			
			ml.setUID(UID);
			ml.setCourseUID(CourseUID);
			ml.setTitle(title);
			ml.setNotice(Notice);
			ml.setProfile(Profile);
			ml.setType(Type);
			ml.setDeleted(Deleted);
			ml.setOrderNo(OrderNo);
			ml.setCreator(Creator);
			ml.setQstnNum(QstnNum);
			ml.setHasQsNum(HasQsNum);
			list.add(ml);
		}
		return list;
	}

	/**
	 * Writes one paperpart row; here getUID is the part's own key and getPaperUID links it to its
	 * paper. The blank count goes from getNumOfBlanks into the NumOfBlank column.
	 */
	public void insertIntopaperpart(Paper paper) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(PaperPartColumns.UID, paper.getUID());
		values.put(PaperPartColumns.PaperUID, paper.getPaperUID());
		values.put(PaperPartColumns.ScoreCorrect, paper.getScoreCorrect());
		values.put(PaperPartColumns.ScoreError, paper.getScoreError());
		values.put(PaperPartColumns.ScorePatiallyCorrect, paper.getScorePatiallyCorrect());
		values.put(PaperPartColumns.Title, paper.getTitle());
		values.put(PaperPartColumns.Deleted, paper.getDeleted());
		values.put(PaperPartColumns.OrderNo, paper.getOrderNo());
		values.put(PaperPartColumns.QstnType, paper.getQstnType());
		values.put(PaperPartColumns.NumOfChoice, paper.getNumOfChoice());
		values.put(PaperPartColumns.NumOfBlank, paper.getNumOfBlanks());
		values.put(PaperPartColumns.QstnTypeName, paper.getQstnTypeName());
		db.insert("paperpart", null, values);
		db.close();
	}
	
	/**
	 * Pages over all paperpart rows with no filter by paper, using the same 1-based offset as
	 * query: page 1 with size 20 reads rows 1 to 20.
	 */
	public List<Paper> queryFromPaperPart(int currentPage,int pageSize){
		int firstResult = (currentPage - 1) * pageSize;
		
		List<Paper> list = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select * from paperpart limit ?,?";
		
		Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(firstResult), String.valueOf(pageSize) });
		
		if (cursor!=null) {
			list = createPapersFromPaperPart(cursor);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Reads back the same twelve part fields that insertIntopaperpart writes, looked up by the
	 * names in PaperPartColumns.
	 */
	private List<Paper> createPapersFromPaperPart(Cursor cursor) {
		List<Paper> list = new ArrayList<Paper>();
		while (cursor.moveToNext()) {
			Paper ml = new Paper();
			String UID = cursor.getString(cursor.getColumnIndex(PaperPartColumns.UID));
			String Deleted = cursor.getString(cursor.getColumnIndex(PaperPartColumns.Deleted));
			String title = cursor.getString(cursor.getColumnIndex(PaperPartColumns.Title));
			String NumOfBlank = cursor.getString(cursor.getColumnIndex(PaperPartColumns.NumOfBlank));
			String NumOfChoice = cursor.getString(cursor.getColumnIndex(PaperPartColumns.NumOfChoice));
			String OrderNo = cursor.getString(cursor.getColumnIndex(PaperPartColumns.OrderNo));
			String PaperUID = cursor.getString(cursor.getColumnIndex(PaperPartColumns.PaperUID));
			String QstnTypeName = cursor.getString(cursor.getColumnIndex(PaperPartColumns.QstnTypeName));
			String QstnType = cursor.getString(cursor.getColumnIndex(PaperPartColumns.QstnType));
			String ScoreCorrect = cursor.getString(cursor.getColumnIndex(PaperPartColumns.ScoreCorrect));
			String ScoreError = cursor.getString(cursor.getColumnIndex(PaperPartColumns.ScoreError));
			String ScorePatiallyCorrect = cursor.getString(cursor.getColumnIndex(PaperPartColumns.ScorePatiallyCorrect));
			
			ml.setUID(UID);
			ml.setDeleted(Deleted);
			ml.setTitle(title);
			ml.setNumOfBlanks(NumOfBlank);
			ml.setNumOfChoice(NumOfChoice);
			ml.setOrderNo(OrderNo);
			ml.setScoreCorrect(ScoreCorrect);
			ml.setScoreError(ScoreError);
			ml.setPaperUID(PaperUID);
			ml.setQstnTypeName(QstnTypeName);
			ml.setQstnType(QstnType);
			ml.setScorePatiallyCorrect(ScorePatiallyCorrect);
			list.add(ml);
		}
		return list;
	}
	
	/**
	 * Writes one question row, linked to its part through PartUID; the Paper here carries question
	 * fields.
	 */
	public void insertIntoQstn(Paper paper) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(QstnColumns.UID, paper.getUID());
		values.put(QstnColumns.PartUID, paper.getPartUID());
		values.put(QstnColumns.ParentQstnUID, paper.getParentQstnUID());
		values.put(QstnColumns.CreationTime, paper.getCreationTime());
		values.put(QstnColumns.Content, paper.getContent());
		values.put(QstnColumns.Creator, paper.getCreator());
		values.put(QstnColumns.Type, paper.getType());
		values.put(QstnColumns.Analyses, paper.getAnalyses());
		values.put(QstnColumns.NumOfChoice, paper.getNumOfChoice());
		values.put(QstnColumns.IsChildQstn, paper.getIsChildQstn());
		values.put(QstnColumns.NumOfBlanks, paper.getNumOfBlanks());
		values.put(QstnColumns.RtfContent, paper.getRtfContent());
		values.put(QstnColumns.RtfAnalysis, paper.getRtfAnalysis());
		values.put(QstnColumns.Choises, paper.getChoises());
		values.put(QstnColumns.Stems, paper.getStems());
		values.put(QstnColumns.StermImgs, paper.getStermImgs());
		values.put(QstnColumns.Deleted, paper.getDeleted());
		values.put(QstnColumns.PlainContent, paper.getPlainContent());
		values.put(QstnColumns.PlainAnalysis, paper.getPlainAnalysis());
		values.put(QstnColumns.OrderNo, paper.getOrderNo());
		values.put(QstnColumns.ProviderUID, paper.getProviderUID());
		values.put(QstnColumns.CourseName, paper.getCourseName());
		values.put(QstnColumns.PaperTitle, paper.getPaperTitle());
		values.put(QstnColumns.QstnNo, paper.getQstnNo());
		values.put(QstnColumns.Answer, paper.getAnswer());
		db.insert("qstn", null, values);
		db.close();
	}
	
	public  List<Paper> queryFromQstn(String paperUID){
		List<Paper> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		
		// Joins each question to its part on PartUID and keeps only parts whose PaperUID is the
		// given paper; the bare PartUID can only mean the qstn column, since paperpart has none.
		// Of the part's columns only the five named here are taken, and none of their names occurs
		// in qstn, so each name in the result is unique for lookup by name. Rows sort by the
		// part's QstnType, then the part's OrderNo.
		String sql = "select q.*,p."+PaperPartColumns.QstnType+",p."+PaperPartColumns.QstnTypeName+",p."+PaperPartColumns.Title+"," +
				"p."+PaperPartColumns.ScoreCorrect+",p."+PaperPartColumns.ScoreError+" from " +
				"qstn q, paperpart p where q."+QstnColumns.PartUID+"=p."+PaperPartColumns.UID+" and PartUID in(select uid from "+
				"paperpart where PaperUID=?) order by p."+PaperPartColumns.QstnType+",p."+PaperPartColumns.OrderNo;
		Cursor cursor = db.rawQuery(sql, new String[]{paperUID});
		
		if (cursor!=null) {
			list = createPapersFromQstn(cursor);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Reads question fields from q.* plus the part's type, type name, title and scores; the qstn
	 * table's own PaperTitle column is not read. A paper with no parts or questions gives an empty
	 * list.
	 */
	private List<Paper> createPapersFromQstn(Cursor cursor) {
		List<Paper> list = new ArrayList<Paper>();
		while (cursor.moveToNext()) {
			Paper ml = new Paper();
			String UID = cursor.getString(cursor.getColumnIndex(QstnColumns.UID));
			String PartUID = cursor.getString(cursor.getColumnIndex(QstnColumns.PartUID));
			String ParentQstnUID = cursor.getString(cursor.getColumnIndex(QstnColumns.ParentQstnUID));
			String CreationTime = cursor.getString(cursor.getColumnIndex(QstnColumns.CreationTime));
			String Content = cursor.getString(cursor.getColumnIndex(QstnColumns.Content));
			String Creator = cursor.getString(cursor.getColumnIndex(QstnColumns.Creator));
			String Type = cursor.getString(cursor.getColumnIndex(QstnColumns.Type));
			String Analyses = cursor.getString(cursor.getColumnIndex(QstnColumns.Analyses));
			
			String NumOfChoice = cursor.getString(cursor.getColumnIndex(QstnColumns.NumOfChoice));
			String IsChildQstn = cursor.getString(cursor.getColumnIndex(QstnColumns.IsChildQstn));
			String NumOfBlanks = cursor.getString(cursor.getColumnIndex(QstnColumns.NumOfBlanks));
			String RtfContent = cursor.getString(cursor.getColumnIndex(QstnColumns.RtfContent));
			
			String RtfAnalysis = cursor.getString(cursor.getColumnIndex(QstnColumns.RtfAnalysis));
			String Choises = cursor.getString(cursor.getColumnIndex(QstnColumns.Choises));
			String Stems = cursor.getString(cursor.getColumnIndex(QstnColumns.Stems));
			String StermImgs = cursor.getString(cursor.getColumnIndex(QstnColumns.StermImgs));
			
			String Deleted = cursor.getString(cursor.getColumnIndex(QstnColumns.Deleted));
			String PlainContent = cursor.getString(cursor.getColumnIndex(QstnColumns.PlainContent));
			String PlainAnalysis = cursor.getString(cursor.getColumnIndex(QstnColumns.PlainAnalysis));
			String OrderNo = cursor.getString(cursor.getColumnIndex(QstnColumns.OrderNo));
			String ProviderUID = cursor.getString(cursor.getColumnIndex(QstnColumns.ProviderUID));
			String CourseName = cursor.getString(cursor.getColumnIndex(QstnColumns.CourseName));
			// 试卷标题取自 paperpart 的 Title 列
			String PaperTitle = cursor.getString(cursor.getColumnIndex(PaperPartColumns.Title));
			String QstnNo = cursor.getString(cursor.getColumnIndex(QstnColumns.QstnNo));
			String Answer = cursor.getString(cursor.getColumnIndex(QstnColumns.Answer));
			String QstnTypeName = cursor.getString(cursor.getColumnIndex(PaperPartColumns.QstnTypeName));
			String QstnType = cursor.getString(cursor.getColumnIndex(PaperPartColumns.QstnType));
			String ScoreCorrect = cursor.getString(cursor.getColumnIndex(PaperPartColumns.ScoreCorrect));
			String ScoreError = cursor.getString(cursor.getColumnIndex(PaperPartColumns.ScoreError));
			
			ml.setQstnType(QstnType);
			ml.setQstnTypeName(QstnTypeName);
			
			ml.setUID(UID);
			ml.setPartUID(PartUID);
			ml.setParentQstnUID(ParentQstnUID);
			ml.setCreationTime(CreationTime);
			ml.setContent(Content);
			ml.setCreator(Creator);
			
			
			ml.setType(Type);
			ml.setAnalyses(Analyses);
			ml.setNumOfChoice(NumOfChoice);
			ml.setIsChildQstn(IsChildQstn);
			ml.setNumOfBlanks(NumOfBlanks);
			ml.setRtfContent(RtfContent);
			ml.setRtfAnalysis(RtfAnalysis);
			ml.setChoises(Choises);
			ml.setStems(Stems);
			ml.setDeleted(Deleted);
			ml.setStermImgs(StermImgs);
			ml.setPlainContent(PlainContent);
			ml.setPlainAnalysis(PlainAnalysis);
			ml.setOrderNo(OrderNo);
			ml.setProviderUID(ProviderUID);
			ml.setCourseName(CourseName);
			
			ml.setPaperTitle(PaperTitle);
			ml.setQstnNo(QstnNo);
			ml.setAnswer(Answer);
			ml.setScoreCorrect(ScoreCorrect);
			ml.setScoreError(ScoreError);
			
			list.add(ml);
		}
		return list;
	}
	
	/**
	 * Looks up a paper by UID; since UID is the primary key, the list holds one Paper or none.
	 */
	public  List<Paper> queryByUid(String uid){
		List<Paper> list = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from paper where uid=?";
		Cursor cursor = db.rawQuery(sql, new String[]{uid});
		if (cursor!=null) {
			list = createPapers(cursor);
		}
		cursor.close();
		db.close();
		return list;
	}
	
}
