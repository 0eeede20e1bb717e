/*
 * Turns the drinking-data response array into a list of Alcohol entries through parseListInfo; the
 * other parse hooks do nothing.
 */
package com.telvoro.preisitence.drink;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户饮酒数据（死亡数据        ---- 表格/折线图）
 * 
 */
public class GetUserDrinkDataModule extends AbsParseModule{

	/**
	 * list<Alcohol>
	 */
	public List<Alcohol> list;
	
	@Override
	public void parseservice(JSONArray jar) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject jo) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject jo) {

		
	}

	@Override
	public void parseListInfo(JSONArray jar) {
		
		// A fresh list replaces any earlier one on each call, and an empty array gives an empty
		// list.
		list = new ArrayList<Alcohol>();
		
		for (int i = 0; i < jar.size(); i++) {
			JSONObject jo = jar.getJSONObject(i);
			
			Alcohol alcohol = new Alcohol();
			alcohol.Alcohol = jo.getString("Alcohol");
			// The month is read from the response key DateTime, not DataTime.
			alcohol.DataTime = jo.getString("DateTime");
			
			list.add(alcohol);
		}
	}

}
