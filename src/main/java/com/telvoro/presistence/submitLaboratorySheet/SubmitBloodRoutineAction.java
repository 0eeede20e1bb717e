/*
 * Sends one blood routine sheet: WBC, RBC, HGB and PLT plus the measure time and credentials are
 * stored at construction and mapped one to one onto same-named JSON keys by constructRequest.
 */
package com.telvoro.presistence.submitLaboratorySheet;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SubmitBloodRoutineAction extends AbsAction {
	String UserID,LoginToken,WBC,RBC,HGB,PLT,MeasureTime;
	public SubmitBloodRoutineAction(String UserID,String LoginToken,String WBC,String RBC,String HGB,String PLT,String MeasureTime) {
		super();
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.WBC=WBC;
		this.RBC=RBC;
		this.HGB=HGB;
		this.PLT=PLT;
		this.MeasureTime=MeasureTime;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("WBC", WBC);
		map.put("RBC", RBC);
		map.put("HGB", HGB);
		map.put("PLT", PLT);
		map.put("MeasureTime", MeasureTime);
		requestData=constructJson(map);
		// Appends to the inherited url, so build the request only once per instance.
		url=url+"/laboratorySheet/submitBloodRoutine";
	}

}
