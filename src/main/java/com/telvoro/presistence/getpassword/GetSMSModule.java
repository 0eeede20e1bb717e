/*
 * Response parser for the CAPTCHA send request. All hooks are empty, so no field from the reply is
 * kept here.
 */
package com.telvoro.presistence.getpassword;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetSMSModule extends AbsParseModule{

    @Override
    public void parseDetailInfo(JSONObject obj_objinfo) {
        
    }

    @Override
    public void parseListInfo(JSONArray obj_objinfo) {
        
    }

    @Override
    public void parserDoctorInfo(JSONObject obj_objinfo) {

    }

    @Override
    public void parseservice(JSONArray obj_objinfo) {

    }

}
