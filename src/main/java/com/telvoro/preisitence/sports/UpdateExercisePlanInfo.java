/*
 * Bare string holder for one exercise on a date, with its finished flag, the cause when
 * unfinished, and further result fields.
 */
package com.telvoro.preisitence.sports;

public class UpdateExercisePlanInfo {
	public String SportID;
	public String CurrentDate;
	public String IsFinished;
	public String NotFinishCause;
	public String SportEvaluate;
	public String SportTime;
	public String SportNum;
	public String SportFeel;
	public String SportName;
	public String SportForKCal;
}
