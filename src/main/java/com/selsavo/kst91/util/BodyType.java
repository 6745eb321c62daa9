/*
 * Holds one exam question with its options, the student's single or multiple-choice answer, the
 * correct answer, a done flag and per-question scores. It is a plain Serializable bean whose
 * accessors read and write the fields directly.
 */
package com.selsavo.kst91.util;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 考试各个题型中题目的实体类
 * 
 */
public class BodyType implements Serializable {

	/**
	 * Fixed value so serialized instances keep matching this class as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 3674387485758702276L;
	private String type;// 作业类别
	private String typename;// 作业类型名称
	private String question;// 问题
	private List<String> answers;// 选择题答案
	private String answer;// 普通答案
	private List<String> manswers;// 多选题答案
	private String manswer;// 学生对多选题的答案
	/**
	 * Boxed Boolean defaulting to false; setIs accepts null, so getIs can return null after such a
	 * call.
	 */
	private Boolean is = false;// true为做题，false为空题

	/**
	 * Defaults to false and is read through isRight and written through setRight, without a get
	 * prefix.
	 */
	private boolean isRight = false;
	private String rightAns;// 某些题的正确答案
	private List<String> rightAnss;// 多选题多个的正确答案数组

	private String paperTitle;// 本题的试卷名称

	private String QstnNo;// 习题编号
	/**
	 * Scores are plain doubles with no range check; when unset they read 0.0.
	 */
	private double ScoreCorrect;// 每道习题的正确得分
	private double ScoreError;// 每道习题的错误扣分

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public List<String> getAnswers() {
		return answers;
	}

	public void setAnswers(List<String> answers) {
		this.answers = answers;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public List<String> getManswers() {
		return manswers;
	}

	public void setManswers(List<String> manswers) {
		this.manswers = manswers;
	}

	public String getManswer() {
		return manswer;
	}

	public void setManswer(String manswer) {
		this.manswer = manswer;
	}

	public Boolean getIs() {
		return is;
	}

	public void setIs(Boolean is) {
		this.is = is;
	}

	@Override
	public String toString() {
		// Only type, question and the answer fields are printed; typename, scores, correctness and
		// paper title are left out.
		return "BodyType [type=" + type + ", question=" + question + ", answers=" + answers + ", answer=" + answer
				+ ", manswers=" + manswers + ", manswer=" + manswer + "]";
	}

	public boolean isRight() {
		return isRight;
	}

	public void setRight(boolean isRight) {
		this.isRight = isRight;
	}

	public String getRightAns() {
		return rightAns;
	}

	public void setRightAns(String rightAns) {
		this.rightAns = rightAns;
	}

	public List<String> getRightAnss() {
		return rightAnss;
	}

	public void setRightAnss(List<String> rightAnss) {
		this.rightAnss = rightAnss;
	}

	public String getPaperTitle() {
		return paperTitle;
	}

	public void setPaperTitle(String paperTitle) {
		this.paperTitle = paperTitle;
	}

	public String getQstnNo() {
		return QstnNo;
	}

	public void setQstnNo(String qstnNo) {
		// The field name starts with a capital letter, so it differs from the parameter only in
		// case and needs no this prefix.
		QstnNo = qstnNo;
	}

	public double getScoreCorrect() {
		return ScoreCorrect;
	}

	public void setScoreCorrect(double scoreCorrect) {
		ScoreCorrect = scoreCorrect;
	}

	public double getScoreError() {
		return ScoreError;
	}

	public void setScoreError(double scoreError) {
		ScoreError = scoreError;
	}

}
