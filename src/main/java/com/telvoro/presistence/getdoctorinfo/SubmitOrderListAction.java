/*
 * Builds a submit-order request for one product, sending the caller's device, user, login token
 * and product ID as the JSON body.
 */
package com.telvoro.presistence.getdoctorinfo;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SubmitOrderListAction extends AbsAction {
	String DeviceID,UserID,ProductID,LoginToken;
    /**
     * The constructor takes LoginToken before ProductID, unlike the field declaration order, so
     * positional callers must follow this signature.
     */
    public SubmitOrderListAction(String DeviceID, String UserID,String LoginToken,String ProductID){
    	this.DeviceID=DeviceID;
    	this.UserID=UserID;
    	this.LoginToken=LoginToken;
    	this.ProductID=ProductID;
    }
	
	@Override
	public void constructRequest() {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("ProductID", ProductID);
		requestData=constructJson(map);
		// Appends to the inherited url, so repeated calls stack the path.
		url+="/order/submitOrder";
		
	}

}
