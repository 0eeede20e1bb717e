/*
 * Keeps the Hint string from a detail response in a list. Only parseDetailInfo does any work; the
 * other hooks are empty.
 */
package com.telvoro.presistence.collectindividuation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;

public class BloodIndividuationModule extends AbsParseModule {

	public ArrayList<String> list;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		// A new list is made on each call, so it holds exactly one entry, the latest hint, which
		// is null if the key is absent.
		list=new ArrayList<String>();
		list.add(obj.getString("Hint"));
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
	
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}

}
