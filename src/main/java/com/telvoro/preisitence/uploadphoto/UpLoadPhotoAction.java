/*
 * Builds the request for the laboratory-sheet image endpoint from LSType, MeasureTime and the
 * login pair. The params hold only these strings and no image data.
 */
package com.telvoro.preisitence.uploadphoto;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class UpLoadPhotoAction extends AbsAction{
	String UserID;
	String LoginToken;
	String LSType ;
	String MeasureTime;
	public UpLoadPhotoAction(String UserID,String LoginToken,String LSType,String MeasureTime) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.LSType=LSType ;
		this.MeasureTime=MeasureTime;
	}
	@Override
	public void constructRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("DeviceID", "2");
		params.put("UserID", UserID);
		params.put("LoginToken", LoginToken);
		params.put("LSType", LSType);
		params.put("MeasureTime", MeasureTime);
		requestData = constructJson(params);
		// Appending to the inherited url means one call per instance.
		url = url + "/laboratorySheet/uploadLaboratorySheetImage";
	}

}
