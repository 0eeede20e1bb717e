/*
 * Holds a user's quit-smoking plan. In qsids, contents and completeStatus, index i of each list
 * comes from the same response element.
 */
package com.telvoro.preisitence.nosmoking;

import java.util.List;

public class GetUserQuitSmokingData {

	public List<String> qsids;
	/**
	 * 几日内戒烟
	 */
	public String QuitSmokingDays;
	/**
	 * 依赖性
	 */
	public String Dependece;
	/**
	 * 内容
	 */
	public List<String> contents;
	/**
	 * 方案完成状态
	 */
	public List<String> completeStatus;
	/**
	 * 影响程度
	 */
	public List<String> dependences;
}
