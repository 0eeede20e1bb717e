package com.telvoro.preisitence.bloodsurvey;

/**
 * One answer option of a blood pressure survey question; IsExclusive "True" means it excludes the others.
 */
public class BloodSurveyItemInfo {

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
