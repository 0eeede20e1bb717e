/*
 * Base for response parsers: HttpTask passes the raw reply to setMyObject, then calls parseData,
 * which fills the public fields.
 */
package com.telvoro.network;

import com.alibaba.fastjson.JSONObject;

/**
 * 按数据类型任务任务处理解析数据的抽象类
 */
public abstract class AbsModule {
    public String type,status,message;
    protected Object result;
    protected JSONObject backJson;
    protected JSONObject jsonObj;
    public void setMyObject(Object result){
        this.result = result;
    }
    public abstract void parseData() throws Exception;   // 解析数据



}
