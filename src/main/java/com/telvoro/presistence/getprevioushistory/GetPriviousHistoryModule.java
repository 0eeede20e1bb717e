/*
 * Keeps the previous-history response as raw text. parseListInfo turns the array it receives back
 * into a JSON string and stores it in backString; the other hooks do nothing.
 */
package com.telvoro.presistence.getprevioushistory;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetPriviousHistoryModule extends AbsParseModule{

    /**
     * Null until parseListInfo runs; each later call overwrites it with the newest array's text.
     */
    public String backString;
    
    @Override
    public void parseDetailInfo(JSONObject obj_objinfo) {

    }

    @Override
    public void parseListInfo(JSONArray obj_objinfo) {
      backString=obj_objinfo.toJSONString();
    }

    @Override
    public void parserDoctorInfo(JSONObject obj_objinfo) {

    }

    @Override
    public void parseservice(JSONArray obj_objinfo) {

    }

}
