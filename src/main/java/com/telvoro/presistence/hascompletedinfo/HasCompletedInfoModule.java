/*
 * Reads the completed-info reply into one boolean flag. parseDetailInfo checks the HasCompleted
 * text, and the other hooks are empty.
 */
package com.telvoro.presistence.hascompletedinfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class HasCompletedInfoModule extends AbsParseModule{
    
    public boolean HasCompleted=false;
    
    @Override
    public void parseDetailInfo(JSONObject obj_objinfo) {
        // Only the exact string "True" sets the flag; "true" or "False" leave it unchanged.
        // Nothing sets it back to false, so a reused instance stays true.
        if(obj_objinfo.getString("HasCompleted").equals("True"))
        {
            HasCompleted=true;
        }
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
