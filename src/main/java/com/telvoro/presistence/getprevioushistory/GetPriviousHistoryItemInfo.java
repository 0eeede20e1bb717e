/*
 * Pairs one question's text and answer type with its options, reusing AnswerItemInfo from the
 * answer package for each option.
 */
package com.telvoro.presistence.getprevioushistory;

import com.telvoro.presistence.answer.AnswerItemInfo;
import java.util.List;

/**
 * One question about an illness with its answer options; AnswerType "1" is single choice.
 */
public class GetPriviousHistoryItemInfo {

	String Question;
	String AnswerType;
	/**
	 * Null until set; no empty list is created here.
	 */
	List<AnswerItemInfo> list;

	public String getQuestion() {
		return Question;
	}

	public void setQuestion(String question) {
		Question = question;
	}

	public String getAnswerType() {
		return AnswerType;
	}

	public void setAnswerType(String answerType) {
		AnswerType = answerType;
	}

	public List<AnswerItemInfo> getList() {
		return list;
	}

	public void setList(List<AnswerItemInfo> list) {
		this.list = list;
	}
}
