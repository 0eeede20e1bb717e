/*
 * One parsed question: its PQID, CategoryID and QuestionContent, kept as strings.
 */
package com.telvoro.preisitence.heart;

public class GetBehaviorQuestionInfo {
	public String PQID;
	public String CategoryID;
	public String QuestionContent;
}
