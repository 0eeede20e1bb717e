/*
 * Builds the previous-history request. It takes no caller input, so the JSON body holds only the
 * fixed DeviceID.
 */
package com.telvoro.presistence.getprevioushistory;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetPriviousHistoryAction extends AbsAction{

    @Override
    public void constructRequest() {
        HashMap<String,String> map=new HashMap<String,String>();

        map.put("DeviceID", "2");

        requestData=constructJson(map);

        url+="/system/getPreviousHistory";
    }

}
