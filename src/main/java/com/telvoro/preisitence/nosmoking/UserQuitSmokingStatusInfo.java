/*
 * Plain holder of quit-smoking status values, all kept as strings.
 */
package com.telvoro.preisitence.nosmoking;

public class UserQuitSmokingStatusInfo {
	public String FailDays,RemainDays;
	public String SmokeCountPerDay;
	public String StatusID;
	public String SmokeYears;
}
