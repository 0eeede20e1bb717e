package com.telvoro.presistence.symptom;

/**
 * Every field is a string, so IsFinish compares as "0" or "1" and RiskLevel needs parsing before
 * arithmetic.
 */
public class GetUserSymptomDetail {
	//BeginTime(DateTime)该症状评估开始时间
	//BloodGlucoseRisk(String)高血糖风险
	//CHOLRisk(String)总胆固醇风险
	//EndTime(DateTime)该症状评估结束时间
	//HDLRisk(String)高密度胆固醇风险
	//IsFinish(enum)是否结束，0者未结束，1者结束
	//Message(String)显示信息
	//RiskLevel(float)危险系数
	//SBPRisk(String)收缩压风险
	//SeeDoctorHint(String)问题到就医程度
	//SmokingRisk(String)吸烟风险
	//SymptomCode(int)症状编号
	//SymptomName(String)症状名称
	//USID(int)该症状序号
	/*FBGRisk	String	空腹血糖风险
	PBGRisk	String	餐后血糖风险
	BMIRisk	String	BMI风险*/
	public String 
	BeginTime,
	BloodGlucoseRisk,
	CHOLRisk,
	EndTime,
	HDLRisk,
	IsFinish,
	Message,
	RiskLevel,
	SBPRisk,
	SeeDoctorHint,
	SmokingRisk,
	SymptomCode,
	SymptomName,
	USID,FBGRisk,PBGRisk,BMIRisk;
}
