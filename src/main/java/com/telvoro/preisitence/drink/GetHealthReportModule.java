/*
 * Holds a parsed health risk report. Only parseDetailInfo does any work: it copies eight string
 * fields from the response object. The service, doctor and list hooks are empty, so the report is
 * filled only through the detail path.
 */
package com.telvoro.preisitence.drink;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

/**
 * 查询（最新）死亡风险评估
 * 
 */
public class GetHealthReportModule extends AbsParseModule {
	/**
	 * 年龄（数值）
	 */
	public String Age;
	/**
	 * 性别，0表示女（value:0或1）
	 */
	public String Gender;
	/**
	 * 
	 * 是否有心血管疾病（value:0或1）
	 */
	public String HasHeartDisease;
	/**
	 * 近期平均每天饮酒情况(Value:数值+空格+单位)
	 */
	public String RecentDrink;
	/**
	 * 近期平均血压水平(Value:数值+空格+单位)
	 */
	public String RecentBloodPress;
	/**
	 * 近期平均血脂水平(Value:数值+空格+单位)
	 */
	public String RecentBloodLipid;
	/**
	 * 近期平均血糖水平(Value:数值+空格+单位)
	 */
	public String RecentBloodGlucose;
	/**
	 * 
	 * 减少死亡风险建议
	 */
	public String Suggestion;


	@Override
	public void parseservice(JSONArray jar) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject jo) {

	}

	@Override
	public void parseDetailInfo(JSONObject jo) {
		// Each value is read with fastjson getString, so a missing key leaves the field null and
		// numbers arrive as text; for example, an Age of 45 becomes "45".
		this.Age=jo.getString("Age");
		this.Gender=jo.getString("Gender");
		this.HasHeartDisease=jo.getString("HasHeartDisease");
		this.RecentDrink=jo.getString("RecentDrink");
		this.RecentBloodPress=jo.getString("RecentBloodPress");
		this.RecentBloodLipid=jo.getString("RecentBloodLipid");
		this.RecentBloodGlucose=jo.getString("RecentBloodGlucose");
		this.Suggestion=jo.getString("Suggestion");
	}

	@Override
	public void parseListInfo(JSONArray jar) {

	}

}
