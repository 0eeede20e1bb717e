/*
 * Builds the tag-list request. The caller-supplied device ID is the only JSON field, and the
 * request goes to the knowledge tag-list path.
 */
package com.telvoro.presistence.gettaglist;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetTagListAction extends AbsAction{

    String DeviceID;
    
    public GetTagListAction(String DeviceID)
    {
        this.DeviceID=DeviceID;
    }
    
    @Override
    public void constructRequest() {
        HashMap<String, String> map=new HashMap<String, String>();
        map.put("DeviceID", DeviceID);

        requestData=constructJson(map);

        // The path is appended to the inherited url, so call constructRequest once per instance.
        url+="/knowledge/getTagList";

    }

}
