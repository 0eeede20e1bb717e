/*
 * Builds the doctor-profile request. Unlike the subscribe actions, DeviceID comes from the caller,
 * and no login token is sent.
 */
package com.telvoro.presistence.getdoctorinfo;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetDoctorInfoAction extends AbsAction {
    /**
     * The constructor takes DeviceID first, which differs from the order these fields are declared
     * in.
     */
    String UserID,DeviceID,DoctorID;
    public GetDoctorInfoAction(String DeviceID,String UserID,String DoctorID){
    	this.DeviceID=DeviceID;
    	this.UserID=UserID;
    	this.DoctorID=DoctorID;
    }
	@Override
	public void constructRequest() {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("DoctorID",DoctorID );
		requestData=constructJson(map);
		// Appends to the inherited url, so repeated calls on one instance stack the path.
		url+="/doctor/getDoctorProfile";
	}

}
