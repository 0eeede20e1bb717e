/*
 * Holds one parsed question step of the blood glucose investigation: the question, its answer
 * type, the end flag, PreviousUBGID, the conclusion and earlier answers, all as strings, plus a
 * list form of those answers.
 */
package com.telvoro.presistence.answer;

import java.util.ArrayList;

public  class GetBloodGluecoseAnswerInfo {
	public String PreviousUBGID;
    /**
     * GetBloodGluecoseAnswerModule fills PreviousAnswerslist from the response, not this string
     * field.
     */
    public String PreviousAnswers;
	public String QuestionID;
	public String QuestionContent;
	public String AnswerType;
	public String IsEnd;
	public String PreviousConclusion;
	/**
	 * Package-private unlike the other fields, so code outside this package reaches it only
	 * through the getter. The getter returns the stored list itself, so a caller's edits change
	 * this object.
	 */
	ArrayList<String> PreviousAnswerslist;
	public String getPreviousUBGID() {
		return PreviousUBGID;
	}
	public void setPreviousUBGID(String previousUBGID) {
		PreviousUBGID = previousUBGID;
	}
	public String getPreviousAnswers() {
		return PreviousAnswers;
	}
	public void setPreviousAnswers(String previousAnswers) {
		PreviousAnswers = previousAnswers;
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
	public ArrayList<String> getPreviousAnswerslist() {
		return PreviousAnswerslist;
	}
	public void setPreviousAnswerslist(ArrayList<String> previousAnswerslist) {
		PreviousAnswerslist = previousAnswerslist;
	}
	

}
