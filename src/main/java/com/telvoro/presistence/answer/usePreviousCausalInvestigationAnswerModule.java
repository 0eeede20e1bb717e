/*
 * Parse module whose four inherited parse callbacks all have empty bodies, so any JSON object or
 * array passed to it is accepted and dropped without storing anything.
 */
package com.telvoro.presistence.answer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

/*
@当使用上次问卷调查时
@
**/
public class usePreviousCausalInvestigationAnswerModule extends AbsParseModule{

	@Override
	public void parseDetailInfo(JSONObject obj) {
		
		
		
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
