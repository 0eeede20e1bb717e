/*
 * Builds the login request from six caller strings: credentials plus device details (ID, serial,
 * model, OS version). All six go into one JSON body aimed at the login path.
 */
package com.telvoro.presistence.login;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class LoginAction extends AbsAction{
    String DeviceID;
    
    String LoginID;
    
    String Password; 
    
    String DeviceSN;
    
    String DeviceModel;
    
    String OSVersion;
    
    /**
     * The constructor only stores the values and checks none of them, so nulls pass through
     * unchanged into the request map.
     */
    public LoginAction(String DeviceID,String LoginID,String Password,String DeviceSN,String DeviceModel,String OSVersion)
    {
        this.DeviceID=DeviceID;
        this.LoginID=LoginID;
        this.Password=Password;
        this.DeviceSN=DeviceSN;
        this.DeviceModel=DeviceModel;
        this.OSVersion=OSVersion;
    }

    @Override
    public void constructRequest() {
        HashMap<String,String> map=new HashMap<String, String>();
        map.put("DeviceID", DeviceID);      
        map.put("LoginID", LoginID);
        map.put("Password", Password);
        map.put("DeviceSN", DeviceSN);
        map.put("DeviceModel", DeviceModel);
        map.put("OSVersion", OSVersion);
        requestData=constructJson(map);
        
        // Appended to the inherited url, so each LoginAction should build its request only once.
        url+="/user/login";
    }
}
