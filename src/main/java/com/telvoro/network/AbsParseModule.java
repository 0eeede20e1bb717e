/*
 * Parses the common response envelope and hands its sections to subclass hooks. parseData expects
 * result to be a fastjson JSONObject with a Result object carrying Type, Status and Message.
 */
package com.telvoro.network;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public abstract class AbsParseModule extends AbsModule {
    private static final String TAG ="AbsParseModule";
    /**
     * Set true once the envelope is read, whatever the Status, so it does not by itself mean the
     * call succeeded.
     */
    public boolean isReturn = false;   // 是否请求返回不为空
    @Override
    public void parseData() throws Exception {
        try {
            // A missing Result or Status ends in an exception here, which reaches HttpTask and
            // becomes a parse error module.
            backJson =  (JSONObject) result;
            Log.i(TAG, "请求返回：" + result);
            JSONObject resultJson = backJson.getJSONObject("Result");
            type = resultJson.getString("Type");
            status = resultJson.getString("Status");
            message = resultJson.getString("Message");

            // Only status "200" dispatches; each section present goes to its hook in this order:
            // DetailInfo, ListInfo, Service, DoctorInfo. Absent sections are skipped, so a
            // subclass must not rely on every hook being called.
            if(status.equals("200")){
                if (resultJson.containsKey("DetailInfo")){
                    JSONObject detailInfoJson = resultJson.getJSONObject("DetailInfo");
                    parseDetailInfo(detailInfoJson);
                }
                if(resultJson.containsKey("ListInfo")){
                    JSONArray listInfoJson = resultJson.getJSONArray("ListInfo");
                    parseListInfo(listInfoJson);
                }
                if(resultJson.containsKey("Service")){
                    JSONArray serviceJson = resultJson.getJSONArray("Service");
                    parseservice(serviceJson);
                }
                if(resultJson.containsKey("DoctorInfo")){
                    JSONObject doctorInfoJson = resultJson.getJSONObject("DoctorInfo");
                    parserDoctorInfo(doctorInfoJson);
                }

            }
            isReturn = true;
        } catch (Exception e) {
            throw e;
        }
    }
    /**
     * 解析DetailInfo的数据
     * @param jsonObject
     */

    public abstract void parseDetailInfo(JSONObject jsonObject);
    /**
     *
     *  解析ListInfo列表的数据
     *
     * @param json
     */
    public abstract void parseListInfo(JSONArray json);

    /**
     *
     * 解析Service的数据
     *
     * @param json
     */
   public abstract   void parseservice(JSONArray  json);

    /**
     *
     * 解析DoctorInfo的数据
     *
     * @param json
     */
    public abstract  void parserDoctorInfo(JSONObject json);

}
