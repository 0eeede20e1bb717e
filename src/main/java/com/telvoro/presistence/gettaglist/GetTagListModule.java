/*
 * Stores the tag-list response as JSON text by re-serializing the array passed to parseListInfo.
 * The other hooks are empty, so no TagInfo objects are built here.
 */
package com.telvoro.presistence.gettaglist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetTagListModule extends AbsParseModule{
    
    /**
     * Null until parseListInfo runs; replaced on each call.
     */
    public String str;
    
    @Override
    public void parseDetailInfo(JSONObject obj_objinfo) {

    }

    @Override
    public void parseListInfo(JSONArray obj_objinfo) {
        str=obj_objinfo.toJSONString();
    }

    @Override
    public void parserDoctorInfo(JSONObject obj_objinfo) {

    }

    @Override
    public void parseservice(JSONArray obj_objinfo) {

    }

}
