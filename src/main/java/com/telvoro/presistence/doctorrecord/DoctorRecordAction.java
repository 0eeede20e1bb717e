/*
 * Builds a paged request for the doctor list. The device ID, plus the page index and size as
 * decimal strings (pageIndex 2 becomes "2"), go into the JSON body, and the doctor-list path is
 * appended to the inherited url.
 */
package com.telvoro.presistence.doctorrecord;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class DoctorRecordAction extends AbsAction {

	String DeviceID;
	int PageIndex;
	int PageSize;
	
	
	
	public DoctorRecordAction(String deviceID, int pageIndex, int pageSize) {
		super();
		DeviceID = deviceID;
		PageIndex = pageIndex;
		PageSize = pageSize;
	}



	@Override
	public void constructRequest() {
		
		HashMap<String, String> map = new HashMap<String,String>();
	        map.put("DeviceID", DeviceID);
	        map.put("PageIndex", String.valueOf(PageIndex));
	        map.put("PageSize", String.valueOf(PageSize));
	        
	        requestData=constructJson(map);
	        url=url+"/doctor/getDoctorList";

	}

}
