package com.telvoro.presistence.answer;

import java.io.Serializable;

/**
 * One answer option of a question; IsExclusive "True" means it excludes the other options.
 */
public class AnswerItemInfo implements Serializable {

	String AnswerID;
	String AnswerContent;
	String IsExclusive;

	public String getAnswerID() {
		return AnswerID;
	}

	public void setAnswerID(String answerID) {
		AnswerID = answerID;
	}

	public String getAnswerContent() {
		return AnswerContent;
	}

	public void setAnswerContent(String answerContent) {
		AnswerContent = answerContent;
	}

	public String getIsExclusive() {
		return IsExclusive;
	}

	public void setIsExclusive(String isExclusive) {
		IsExclusive = isExclusive;
	}
}
