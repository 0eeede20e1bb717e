/*
 * Builds the request that asks whether a user has completed their info. It sends the caller's user
 * ID and login token along with a fixed DeviceID.
 */
package com.telvoro.presistence.hascompletedinfo;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class HasCompletedInfoAction extends AbsAction{

    String UserID;
    String LoginToken;

    public HasCompletedInfoAction(String UserID,String LoginToken)
    {
        this.UserID=UserID;  
        this.LoginToken=LoginToken;
    }
    
    @Override
    public void constructRequest() {
        HashMap<String,String> map=new HashMap<String,String>();

        map.put("DeviceID", "2");    
        map.put("UserID", UserID);
        map.put("LoginToken", LoginToken);
        requestData=constructJson(map);

        // Appending to url makes a second constructRequest call on the same instance repeat the
        // path.
        url+="/user/HasCompletedInfo";
    }

}
