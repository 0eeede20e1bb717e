/*
 * Builds the password-reset request from four caller values: device ID, login ID, CAPTCHA and new
 * password. constructRequest puts all four into one JSON body and targets the reset path.
 */
package com.telvoro.presistence.getpassword;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetPasswordAction extends AbsAction{

    String DeviceID;

    String LoginID;

    String CAPTCHA;
    String Password;

    public GetPasswordAction(String DeviceID, String LoginID, String CAPTCHA,
            String Password)
    {
        this.DeviceID=DeviceID;

        this.LoginID=LoginID;

        this.CAPTCHA=CAPTCHA;

        this.Password=Password;
    }

    @Override
    public void constructRequest() {
        HashMap<String,String> map=new HashMap<String,String>();

        // Unlike the CAPTCHA check, DeviceID here comes from the caller rather than a fixed value.
        map.put("DeviceID", DeviceID);

        map.put("LoginID", LoginID);

        map.put("CAPTCHA", CAPTCHA);

        map.put("Password", Password);

        requestData=constructJson(map);

        // Appending to url means one call per instance; a second call would add the path twice.
        url+="/user/ResetPassword";
    }

}
