/*
 * Holds one survey step parsed from a response: the question, its answer type, the end flag, the
 * earlier BPID and conclusion, and the answer options in list. All values stay as the strings the
 * server sent, IsEnd included, so callers compare text rather than booleans.
 */
package com.telvoro.preisitence.bloodsurvey;

import java.util.ArrayList;
import java.util.List;

public class BloodSurveyInfo {
	List<BloodSurveyItemInfo> list;
	String QuestionID;
	String QuestionContent;
	String AnswerType;
	String IsEnd;
	String PreviousBPID;
	/**
	 * Not filled by BloodSurveyModule, which stores earlier answers only in PreviousAnswerslist.
	 */
	String PreviousAnswers;
	String PreviousConclusion;
	/**
	 * Set by BloodSurveyModule.parseDetailInfo; holds only the entries after the last null in the
	 * response array.
	 */
	ArrayList<String> PreviousAnswerslist;

	public ArrayList<String> getPreviousAnswerslist() {
		return PreviousAnswerslist;
	}

	public void setPreviousAnswerslist(ArrayList<String> previousAnswerslist) {
		PreviousAnswerslist = previousAnswerslist;
	}

	public String getPreviousAnswers() {
		return PreviousAnswers;
	}

	public void setPreviousAnswers(String previousAnswers) {
		PreviousAnswers = previousAnswers;
	}

	public String getPreviousBPID() {
		return PreviousBPID;
	}

	public void setPreviousBPID(String previousBPID) {
		PreviousBPID = previousBPID;
	}

	public List<BloodSurveyItemInfo> getList() {
		return list;
	}

	public void setList(List<BloodSurveyItemInfo> list) {
		this.list = list;
	}

	public String getQuestionID() {
		return QuestionID;
	}

	public void setQuestionID(String questionID) {
		QuestionID = questionID;
	}

	public String getQuestionContent() {
		return QuestionContent;
	}

	public void setQuestionContent(String questionContent) {
		QuestionContent = questionContent;
	}

	public String getAnswerType() {
		return AnswerType;
	}

	public void setAnswerType(String answerType) {
		AnswerType = answerType;
	}

	public String getIsEnd() {
		return IsEnd;
	}

	public void setIsEnd(String isEnd) {
		IsEnd = isEnd;
	}

	public String getPreviousConclusion() {
		return PreviousConclusion;
	}

	public void setPreviousConclusion(String previousConclusion) {
		PreviousConclusion = previousConclusion;
	}

}
