/*
 * Holds one added-symptom result; every value, including RiskLevel and SymptomCode, is stored as
 * text rather than a number.
 */
package com.telvoro.presistence.symptom;

public class AddSymptomInfo {
	//BeginTime(DateTime)开始时间
	//Message(String)显示信息
	//RiskLevel(float)危险系数
	//SymptomCode(int)症状编号
	//SymptomName(String)症状名称
	public String SymptomCode;
	public String SymptomName;
	public String BeginTime;
	public String RiskLevel;
	public String Message;
}
