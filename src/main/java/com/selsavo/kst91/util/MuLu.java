/*
 * Represents one course catalogue entry as public fields with matching accessors, and can hold its
 * child entries in a list. Parent ID and parent name are stored on the entry itself; MuLuManager
 * fills them from its arguments when it builds an entry from JSON.
 */
package com.selsavo.kst91.util;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 目录
 * 
 */
public class MuLu implements Serializable {

	private static final long serialVersionUID = -6526929769842684033L;

	/**
	 * Child entries; null until setLists is called, and the setter stores the caller's list object
	 * itself.
	 */
	public List<MuLu> lists;

	public MuLu() {
		super();
	}

	/**
	 * Integer ID that reads 0 until set; MuLuManager does not fill it.
	 */
	public int COL_ID;

	public int getCOL_ID() {
		return COL_ID;
	}

	public void setCOL_ID(int cOL_ID) {
		COL_ID = cOL_ID;
	}

	public String CourseUID;

	public String getCourseUID() {
		return CourseUID;
	}

	public void setCourseUID(String courseUID) {
		CourseUID = courseUID;
	}

	public String Name;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String UID;

	public String getUID() {
		return UID;
	}

	public void setUID(String uID) {
		UID = uID;
	}

	public String PID;

	public String getPID() {
		return PID;
	}

	public void setPID(String pID) {
		PID = pID;
	}

	public String PNAME;

	public String getPNAME() {
		return PNAME;
	}

	public void setPNAME(String pNAME) {
		PNAME = pNAME;
	}

	public String PROGRAMS;

	public String getPROGRAMS() {
		return PROGRAMS;
	}

	public void setPROGRAMS(String pROGRAMS) {
		PROGRAMS = pROGRAMS;
	}

	public String HASCHILD;

	public String getHASCHILD() {
		return HASCHILD;
	}

	public void setHASCHILD(String hASCHILD) {
		HASCHILD = hASCHILD;
	}

	public List<MuLu> getLists() {
		return lists;
	}

	public void setLists(List<MuLu> lists) {
		this.lists = lists;
	}

	public String getHASJHUO() {
		return HASJHUO;
	}

	public void setHASJHUO(String hASJHUO) {
		HASJHUO = hASJHUO;
	}

	public String HASJHUO;// 是否有活动（讨论、小测试、作业）

	/**
	 * Leaves out the child list and HASJHUO, so nested entries are not printed.
	 */
	@Override
	public String toString() {
		return "MuLu [COL_ID=" + COL_ID + ", CourseUID=" + CourseUID + ", Name=" + Name + ", UID=" + UID + ", PID="
				+ PID + ", PNAME=" + PNAME + ", PROGRAMS=" + PROGRAMS + ", HASCHILD=" + HASCHILD + "]";
	}

}
