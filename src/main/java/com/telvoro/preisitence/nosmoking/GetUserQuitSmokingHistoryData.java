/*
 * One dated quit-smoking history record, with each value kept as the string the server sent.
 */
package com.telvoro.preisitence.nosmoking;

public class GetUserQuitSmokingHistoryData {
	/**
	 * 依从度
	 */
	public String UserPercent;
	/**
	 * 完成情况
	 */
	public String Completion;
	/**
	 * 内容
	 */
	public String MethodContent;
	/**
	 * 戒烟记录id
	 */
	public String QSMID;
	/**
	 * 日期
	 */
	public String Date;
}
