/*
 * Builds the request that asks the server to send a reset-password CAPTCHA for a login ID. The
 * device ID and login ID are the only two fields in the JSON body.
 */
package com.telvoro.presistence.getpassword;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetSMSAction extends AbsAction{

    String DeviceID;

    String LoginID;

    public GetSMSAction(String DeviceID, String LoginID)
    {
        this.DeviceID=DeviceID;

        this.LoginID=LoginID;
    }

    @Override
    public void constructRequest() {
        HashMap<String,String> map=new HashMap<String,String>();

        map.put("DeviceID", DeviceID);

        map.put("LoginID", LoginID);

        requestData=constructJson(map);

        // The path is added to the inherited url on every call, so build each instance only once.
        url+="/user/sendResetPasswordCAPTCHA";
    }

}
