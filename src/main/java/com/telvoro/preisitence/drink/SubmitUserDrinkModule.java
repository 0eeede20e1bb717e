/*
 * Reads the reply to a drink submission. parseDetailInfo takes the day's total, the over-limit
 * count, the day and the report flag from the response object. parseListInfo turns the array into
 * WarnType tips. The service and doctor hooks are empty.
 */
package com.telvoro.preisitence.drink;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class SubmitUserDrinkModule extends AbsParseModule {

	/**
	 * 饮入总量（当天的总量）。 Value:数值+空格+单位
	 */
	public String DrinkAmount;
	/**
	 * 超标次数。
	 */
	public String OutOfLimitTimes;
	/**
	 * 当天  yyyyMMdd
	 */
	public String DataTime;
	/**
	 * 是否已经生成健康报告。0为否，1为是。
	 */
	public String HasReport;

	/**
	 * list<WarnType>/一组安全提示
	 */
	public List<WarnType> list;

	@Override
	public void parseservice(JSONArray jar) {

	}

	@Override
	public void parserDoctorInfo(JSONObject jo) {

	}

	@Override
	public void parseDetailInfo(JSONObject jo) {
		this.DataTime = jo.getString("DataTime");
		this.DrinkAmount = jo.getString("DrinkAmount");
		// The count is read from the key OverdrinkTimes, although the field is named
		// OutOfLimitTimes.
		this.OutOfLimitTimes = jo.getString("OverdrinkTimes");
		this.HasReport = jo.getString("HasReport");
	}

	@Override
	public void parseListInfo(JSONArray jar) {

		// The list is rebuilt on each call, so tips from an earlier parse are discarded.
		list = new ArrayList<WarnType>();
		for (int i = 0; i < jar.size(); i++) {
			JSONObject jo = jar.getJSONObject(i);

			WarnType warnType = new WarnType();
			warnType.WarnType = jo.getString("WarnType");
			warnType.WarnMessage = jo.getString("WarnMessage");

			list.add(warnType);
		}

	}

}
