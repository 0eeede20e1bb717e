/*
 * Holds one question of the inquiry flow with a getter and setter per field; the type codes and
 * the IsBegin flag are strings, so they are tested by text and not as numbers or booleans.
 */
package com.telvoro.presistence.answer;

/**
 * One inquiry question. QuestionType "2" is the conclusion; AnswerType "1" is single choice.
 */
public class AnswerInfo {

	String QuestionID;
	String QuestionContent;
	String QuestionType;
	String AnswerType;
	/**
	 * Kept as text like the other flags; its value is whatever the reply sends.
	 */
	String IsBegin;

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

	public String getQuestionType() {
		return QuestionType;
	}

	public void setQuestionType(String questionType) {
		QuestionType = questionType;
	}

	public String getAnswerType() {
		return AnswerType;
	}

	public void setAnswerType(String answerType) {
		AnswerType = answerType;
	}

	public String getIsBegin() {
		return IsBegin;
	}

	public void setIsBegin(String isBegin) {
		IsBegin = isBegin;
	}
}
