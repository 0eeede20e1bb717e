/*
 * Holds one row of the symptom list as public strings; nothing here parses or converts, so
 * IsFinish, RiskLevel and USID stay text.
 */
package com.telvoro.presistence.symptom;

public class GetUserSymptomListInfo {
	//BeginTime(DateTime)该症状评估开始时间
	//EndTime(DateTime)该症状评估结束时间
	//IsFinish(enum)是否结束，0者未结束，1者结束
	//Message(String)显示信息
	//RiskLevel(float)危险系数
	//SymptomCode(int)症状编号
	//SymptomName(String)症状名称
	//USID(int)该症状序号
	public String BeginTime; 
	public String EndTime; 
	public String IsFinish; 
	public String Message; 
	public String RiskLevel; 
	public String SymptomCode; 
	public String SymptomName; 
	public String USID;
}
