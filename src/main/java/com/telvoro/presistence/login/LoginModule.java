/*
 * Turns a login response object into a LoginInfo. parseDetailInfo reads thirteen named fields as
 * strings and passes each to the matching setter; the other three hooks are empty.
 */
package com.telvoro.presistence.login;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class LoginModule extends AbsParseModule{
    
    /**
     * Null until parseDetailInfo runs, so callers must check it before use after a failed or
     * unparsed response.
     */
    public LoginInfo info;
    
    @Override
    public void parseDetailInfo(JSONObject obj_objinfo) {
        // A fresh LoginInfo is made on each call, so a later response replaces the earlier result
        // entirely instead of merging into it.
        info=new LoginInfo();
        // fastjson's getString returns null for an absent key, so a missing field leaves that
        // value null. A value sent as a number is stored in its string form.
        info.setUserid(obj_objinfo.getString("UserID"));
        info.setLogintoken(obj_objinfo.getString("LoginToken"));
        info.setTruename(obj_objinfo.getString("TrueName"));
        info.setBirthday(obj_objinfo.getString("BirthDay"));
        info.setHeight(obj_objinfo.getString("Height"));
        info.setWeight(obj_objinfo.getString("Weight"));
        info.setBirthyear(obj_objinfo.getString("BirthYear"));
        info.setBirthmonth(obj_objinfo.getString("BirthMonth"));
        info.setNickName(obj_objinfo.getString("NickName"));
        info.setGender(obj_objinfo.getString("Gender"));
        info.setPreviousHistory(obj_objinfo.getString("PreviousHistory"));
        info.setLivingHabits(obj_objinfo.getString("LivingHabits"));
        info.setMobilephone(obj_objinfo.getString("MobilePhone"));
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
