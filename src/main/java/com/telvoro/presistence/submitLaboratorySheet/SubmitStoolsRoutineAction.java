/*
 * Sends a stool routine result, carrying only the OB value and the measure time with the
 * credentials, as a JSON body for the stools submit path.
 */
package com.telvoro.presistence.submitLaboratorySheet;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SubmitStoolsRoutineAction extends AbsAction {
	String UserID,LoginToken,OB,MeasureTime;
	public SubmitStoolsRoutineAction(String UserID,String LoginToken,String OB,String MeasureTime) {
		super();
		this.UserID=UserID;
		this.LoginToken=LoginToken;

		this.OB=OB;
		this.MeasureTime=MeasureTime;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		// OB is passed through untouched; no format or range is enforced here.
		map.put("OB", OB);
		map.put("MeasureTime", MeasureTime);
		requestData=constructJson(map);
		url=url+"/laboratorySheet/submitStoolsRoutine";
	}

}
