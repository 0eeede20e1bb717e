/*
 * Sends a urine routine sheet of five values plus the measure time, built into a JSON body for the
 * urine submit path when constructRequest runs.
 */
package com.telvoro.presistence.submitLaboratorySheet;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SubmitUrineRoutineAction extends AbsAction {
	String UserID,LoginToken,glu,ket,pro,ery,leu,MeasureTime;
	public SubmitUrineRoutineAction(String UserID,String LoginToken,String glu,String ket,String pro,String ery,String leu,String MeasureTime) {
		super();
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.glu=glu;
		this.ket=ket;
		this.pro=pro;
		this.ery=ery;
		this.leu=leu;
		this.MeasureTime=MeasureTime;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		// The wire keys carry a U- prefix the fields lack, so glu is sent as U-glu; renaming a
		// field leaves the key unchanged, while editing a key string changes what the server
		// receives.
		map.put("U-glu", glu);
		map.put("U-ket", ket);
		map.put("U-pro", pro);
		map.put("U-ery", ery);
		map.put("U-leu", leu);
		map.put("MeasureTime", MeasureTime);
		requestData=constructJson(map);
		url=url+"/laboratorySheet/submitUrineRoutine";
	}

}
