/*
 * Stores and reads course-directory entries in the rootmenu table through MuLuOpenHelper. Reads
 * turn cursor rows into MuLu objects with createMulu. queryById and queryByUid then attach
 * children recursively wherever haschild holds the text "true", which builds a tree. update writes
 * only the hasjihuo flag, and updateUP copies it one level up to the parent.
 */
package com.selsavo.kst91.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selsavo.kst91.util.MuLu;

import java.util.ArrayList;
import java.util.List;

public class MuLuDao {
	private MuLuOpenHelper dbHelper;

	public MuLuDao(Context context) {
		// 创建数据库的打开对象
		this.dbHelper = new MuLuOpenHelper(context, DataBaseCofig.DataBase_NAME);

	}

	/**
	 * 插入一条目录记录
	 * 
	 * @param mulu
	 * @return 总是返回 false
	 */
	public boolean insert(MuLu mulu) {
		boolean key = false;
		// hasjihuo is not written here, so a new row holds NULL in that column until update sets
		// it.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(MuLuColumns.CourseUID, mulu.getCourseUID());
		values.put(MuLuColumns.UID, mulu.getUID());
		values.put(MuLuColumns.Name, mulu.getName());
		values.put(MuLuColumns.PID, mulu.getPID());
		values.put(MuLuColumns.PNAME, mulu.getPNAME());
		values.put(MuLuColumns.PROGRAMS, mulu.PROGRAMS);
		values.put(MuLuColumns.HASCHILD, mulu.HASCHILD);

		db.insert(DataBaseCofig.MuLu_NAME, null, values);
		db.close();
		return key;
	}
	
	public List<MuLu> query() {
		List<MuLu> mulus = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(DataBaseCofig.MuLu_NAME, null, null, null,
				null, null, null);
		if (cursor != null) {
			mulus = createMulu(cursor);
		}
		cursor.close();
		db.close();
		return mulus;
	}

	public List<MuLu> queryById(String pid) {
		List<MuLu> mulus = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Children are sorted by hasjihuo in descending text order. SQLite sorts NULL lowest, so
		// rows with the flag set come first and NULL rows come last.
		Cursor cursor = db.query(DataBaseCofig.MuLu_NAME, null, "pid=?",
				new String[] { pid }, null, null, MuLuColumns.HASJIHUO+" desc");
		if (cursor != null) {
			mulus = createMulu(cursor);
		}
		cursor.close();
		// The recursion follows uid-to-pid links and stops only at rows whose haschild is not
		// "true", so the stored links must form a tree.
		for (int i = 0; i < mulus.size(); i++) {
			if (mulus.get(i).getHASCHILD() != null
					&& mulus.get(i).getHASCHILD().equals("true")) {
				mulus.get(i).setLists(queryById(mulus.get(i).getUID()));
			}
		}
		db.close();
		return mulus;
	}

	public List<MuLu> queryByUid(String uid) {
		List<MuLu> mulus = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(DataBaseCofig.MuLu_NAME, null, "uid=?",
				new String[] { uid }, null, null, null);
		if (cursor != null) {
			mulus = createMulu(cursor);
		}
		cursor.close();
		// Each matching row gets its full subtree, built the same way queryById builds it.
		for (int i = 0; i < mulus.size(); i++) {
			if (mulus.get(i).getHASCHILD() != null
					&& mulus.get(i).getHASCHILD().equals("true")) {
				mulus.get(i).setLists(queryById(mulus.get(i).getUID()));
			}
		}
		db.close();
		return mulus;
	}

	public boolean tabIsExist() {
		boolean is = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Counts rows rather than inspecting the schema. It returns true only when rootmenu holds
		// at least one row, so an empty table gives false.
		String sql = "select count(*) from " + DataBaseCofig.MuLu_NAME;
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		Long count = cursor.getLong(0);
		cursor.close();

		if (count > 0) {
			is = true;
		}

		db.close();

		return is;
	}

	public boolean update(MuLu mulu) {
		System.out.println("UID=" + mulu.getUID());
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		ContentValues cv = new ContentValues();
		// Only hasjihuo changes; the other columns of the matching rows stay as they were. The
		// result is true when at least one row matched the uid.
		cv.put(MuLuColumns.HASJIHUO, mulu.getHASJHUO());
		String whereClause = MuLuColumns.UID + "=?";
		String[] whereArgs = { mulu.getUID() };
		int x = db.update(DataBaseCofig.MuLu_NAME, cv, whereClause, whereArgs);
		return x > 0;
	}

	public boolean updateUP(MuLu mulu) {
		// Example: for the row with uid B and pid A, the first update flags B. The lookup then
		// finds pid A, mulu's uid is overwritten with A, and the second update flags A. The
		// caller's object still holds uid A afterwards. If no row has the uid, the same update
		// simply runs twice.
		update(mulu);
		List<MuLu> list = queryByUid(mulu.getUID());
		if (list != null && list.size() > 0) {
			mulu.setUID(list.get(0).getPID());
		}
		return update(mulu);
	}


	private List<MuLu> createMulu(Cursor cursor) {
		List<MuLu> mulus = new ArrayList<MuLu>();
		// A fresh cursor sits before the first row, so moveToNext visits every row. Columns are
		// found by name, so their order in the table does not matter.
		while (cursor.moveToNext()) {
			MuLu ml = new MuLu();
			int _id = cursor.getInt(cursor.getColumnIndex(MuLuColumns.COL_ID));
			String name = cursor.getString(cursor
					.getColumnIndex(MuLuColumns.Name));
			String CourseUID = cursor.getString(cursor
					.getColumnIndex(MuLuColumns.CourseUID));
			String UID = cursor.getString(cursor.getColumnIndex(MuLuColumns.UID));
			String PROGRAMS = cursor.getString(cursor
					.getColumnIndex(MuLuColumns.PROGRAMS));
			String PID = cursor.getString(cursor.getColumnIndex(MuLuColumns.PID));
			String PNAME = cursor.getString(cursor
					.getColumnIndex(MuLuColumns.PNAME));

			String HASCHILD = cursor.getString(cursor
					.getColumnIndex(MuLuColumns.HASCHILD));
			String HASJIHUO = cursor.getString(cursor
					.getColumnIndex(MuLuColumns.HASJIHUO));
			ml.setCOL_ID(_id);
			ml.setName(name);
			ml.setCourseUID(CourseUID);
			ml.setUID(UID);
			ml.setPNAME(PNAME);
			ml.setPROGRAMS(PROGRAMS);
			ml.setPID(PID);
			ml.setHASCHILD(HASCHILD);
			ml.setHASJHUO(HASJIHUO);
			mulus.add(ml);
		}
		return mulus;
	}
}
