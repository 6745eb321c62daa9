/*
 * Holds one paper or question record as strings that default to "", so keys missing from the
 * source JSON read back as empty rather than null. Values arrive through PaperManager.getPaper,
 * which binds each field to a literal key string, and toString writes every field on one line for
 * logging.
 */
package com.selsavo.kst91.util;

import java.io.Serializable;

/**
 * Record filled from JSON by PaperManager.getPaper. Fields are public and also have getters and
 * setters that read and write the same fields.
 */
public class Paper implements Serializable {

	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable after compatible edits;
	 * changing it makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 6566534498100429366L;

	/**
	 * An int, so it defaults to 0; PaperManager.getPaper reads no key for it, so a parsed Paper
	 * keeps 0 unless setId is called.
	 */
	public int Id;
	/**
	 * Every String field starts as "", so its getter returns "" for an absent JSON key and is null
	 * only after an explicit set to null. The field names match the keys PaperManager reads, but
	 * that match is made by literal strings there, so renaming a field here does not change which
	 * key fills it.
	 */
	public String UID = "";
	public String CourseUID = "";
	public String Title = "";
	public String Notice = "";
	public String Profile = "";
	/**
	 * Filled from either "type" or "Type"; when the JSON holds both, "Type" wins because
	 * PaperManager reads it second.
	 */
	public String Type = "";
	/**
	 * Kept as the raw string from JSON; getPaper returns a Paper whatever this value is.
	 */
	public String Deleted = "";
	public String OrderNo = "";
	public String Creator = "";
	public String PaperUID = "";
	/**
	 * The three score fields hold the raw JSON text, so any arithmetic must parse them first and
	 * must handle "" for a missing key.
	 */
	public String ScoreCorrect = "";
	public String ScoreError = "";
	public String ScorePatiallyCorrect = "";
	public String QstnTypeName = "";
	public String QstnType = "";
	/**
	 * These counts are strings; with no key they are "", which Integer.parseInt would reject with
	 * NumberFormatException.
	 */
	public String NumOfChoice = "";
	public String NumOfBlanks = "";
	public String PartUID = "";
	public String ParentQstnUID = "";
	/**
	 * A raw timestamp string; this class does no date parsing.
	 */
	public String CreationTime = "";
	/**
	 * Content, RtfContent and PlainContent are each filled from their own key, and none is derived
	 * from another, so one can be empty while another is set. Analyses, RtfAnalysis and
	 * PlainAnalysis work the same way.
	 */
	public String Content = "";
	public String Analyses = "";
	public String Answer = "";
	public String RtfContent = "";
	public String RtfAnalysis = "";
	public String Choises = "";
	public String Stems = "";
	public String StermImgs = "";
	public String PlainAnalysis = "";
	public String PlainContent = "";
	public String ProviderUID = "";
	public String CourseName = "";
	public String PaperTitle = "";
	/**
	 * QstnNo and QstnNum come from separate keys and are stored independently.
	 */
	public String QstnNo = "";
	/**
	 * Stored as received, with no conversion to boolean.
	 */
	public String IsChildQstn = "";
	public String QstnNum = "";
	/**
	 * PaperManager.getPaper reads no key for this field, so it stays "" unless it is set
	 * elsewhere.
	 */
	public String HasQsNum = "";

	public int getId() {
		return Id;
	}

	/**
	 * The setters assign without validation, and because the fields are public, a direct write and
	 * a setter call change the same value.
	 */
	public void setId(int id) {
		Id = id;
	}

	public String getUID() {
		return UID;
	}

	public void setUID(String uID) {
		UID = uID;
	}

	public String getCourseUID() {
		return CourseUID;
	}

	public void setCourseUID(String courseUID) {
		CourseUID = courseUID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getNotice() {
		return Notice;
	}

	public void setNotice(String notice) {
		Notice = notice;
	}

	public String getProfile() {
		return Profile;
	}

	public void setProfile(String profile) {
		Profile = profile;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getDeleted() {
		return Deleted;
	}

	public void setDeleted(String deleted) {
		Deleted = deleted;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getCreator() {
		return Creator;
	}

	public void setCreator(String creator) {
		Creator = creator;
	}

	public String getPaperUID() {
		return PaperUID;
	}

	public void setPaperUID(String paperUID) {
		PaperUID = paperUID;
	}

	public String getScoreCorrect() {
		return ScoreCorrect;
	}

	public void setScoreCorrect(String scoreCorrect) {
		ScoreCorrect = scoreCorrect;
	}

	public String getScoreError() {
		return ScoreError;
	}

	public void setScoreError(String scoreError) {
		ScoreError = scoreError;
	}

	public String getScorePatiallyCorrect() {
		return ScorePatiallyCorrect;
	}

	public void setScorePatiallyCorrect(String scorePatiallyCorrect) {
		ScorePatiallyCorrect = scorePatiallyCorrect;
	}

	public String getQstnTypeName() {
		return QstnTypeName;
	}

	public void setQstnTypeName(String qstnTypeName) {
		QstnTypeName = qstnTypeName;
	}

	public String getQstnType() {
		return QstnType;
	}

	public void setQstnType(String qstnType) {
		QstnType = qstnType;
	}

	public String getNumOfChoice() {
		return NumOfChoice;
	}

	public void setNumOfChoice(String numOfChoice) {
		NumOfChoice = numOfChoice;
	}

	public String getNumOfBlanks() {
		return NumOfBlanks;
	}

	public void setNumOfBlanks(String numOfBlanks) {
		NumOfBlanks = numOfBlanks;
	}

	public String getPartUID() {
		return PartUID;
	}

	public void setPartUID(String partUID) {
		PartUID = partUID;
	}

	public String getParentQstnUID() {
		return ParentQstnUID;
	}

	public void setParentQstnUID(String parentQstnUID) {
		ParentQstnUID = parentQstnUID;
	}

	public String getCreationTime() {
		return CreationTime;
	}

	public void setCreationTime(String creationTime) {
		CreationTime = creationTime;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getAnalyses() {
		return Analyses;
	}

	public void setAnalyses(String analyses) {
		Analyses = analyses;
	}

	public String getAnswer() {
		return Answer;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}

	public String getRtfContent() {
		return RtfContent;
	}

	public void setRtfContent(String rtfContent) {
		RtfContent = rtfContent;
	}

	public String getRtfAnalysis() {
		return RtfAnalysis;
	}

	public void setRtfAnalysis(String rtfAnalysis) {
		RtfAnalysis = rtfAnalysis;
	}

	public String getChoises() {
		return Choises;
	}

	public void setChoises(String choises) {
		Choises = choises;
	}

	public String getStems() {
		return Stems;
	}

	public void setStems(String stems) {
		Stems = stems;
	}

	public String getStermImgs() {
		return StermImgs;
	}

	public void setStermImgs(String stermImgs) {
		StermImgs = stermImgs;
	}

	public String getPlainAnalysis() {
		return PlainAnalysis;
	}

	public void setPlainAnalysis(String plainAnalysis) {
		PlainAnalysis = plainAnalysis;
	}

	public String getPlainContent() {
		return PlainContent;
	}

	public void setPlainContent(String plainContent) {
		PlainContent = plainContent;
	}

	public String getProviderUID() {
		return ProviderUID;
	}

	public void setProviderUID(String providerUID) {
		ProviderUID = providerUID;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getPaperTitle() {
		return PaperTitle;
	}

	public void setPaperTitle(String paperTitle) {
		PaperTitle = paperTitle;
	}

	public String getQstnNo() {
		return QstnNo;
	}

	public void setQstnNo(String qstnNo) {
		QstnNo = qstnNo;
	}

	public String getQstnNum() {
		return QstnNum;
	}

	public void setQstnNum(String qstnNum) {
		QstnNum = qstnNum;
	}

	public String getHasQsNum() {
		return HasQsNum;
	}

	public void setHasQsNum(String hasQsNum) {
		HasQsNum = hasQsNum;
	}

	public String getIsChildQstn() {
		return IsChildQstn;
	}

	public void setIsChildQstn(String isChildQstn) {
		IsChildQstn = isChildQstn;
	}

	@Override
	public String toString() {
		// Joins every field into one line, so long content fields make the output long.
		// NumOfBlanks is labelled "NumOfBlank" here, so a search of the logs must use that label.
		return "Paper [Id=" + Id + ", UID=" + UID + ", CourseUID="
				+ CourseUID + ", Title=" + Title + ", Notice=" + Notice
				+ ", Profile=" + Profile + ", Type=" + Type + ", Deleted="
				+ Deleted + ", OrderNo=" + OrderNo + ", Creator=" + Creator
				+ ", PaperUID=" + PaperUID + ", ScoreCorrect=" + ScoreCorrect
				+ ", ScoreError=" + ScoreError + ", ScorePatiallyCorrect="
				+ ScorePatiallyCorrect + ", QstnTypeName=" + QstnTypeName
				+ ", QstnType=" + QstnType + ", NumOfChoice=" + NumOfChoice
				+ ", NumOfBlank=" + NumOfBlanks + ", PartUID=" + PartUID
				+ ", ParentQstnUID=" + ParentQstnUID + ", CreationTime="
				+ CreationTime + ", Content=" + Content + ", Analyses="
				+ Analyses + ", Answer=" + Answer + ", RtfContent="
				+ RtfContent + ", RtfAnalysis=" + RtfAnalysis + ", Choises="
				+ Choises + ", Stems=" + Stems + ", StermImgs=" + StermImgs
				+ ", PlainAnalysis=" + PlainAnalysis + ", PlainContent="
				+ PlainContent + ", ProviderUID=" + ProviderUID
				+ ", CourseName=" + CourseName + ", PaperTitle=" + PaperTitle
				+ ", QstnNo=" + QstnNo + ", IsChildQstn=" + IsChildQstn
				+ ", QstnNum=" + QstnNum + ", HasQsNum=" + HasQsNum + "]";
	}

}
