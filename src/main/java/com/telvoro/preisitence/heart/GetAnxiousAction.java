/*
 * Builds the request that fetches the anxious-question list, sending only DeviceID "2" as JSON.
 */
package com.telvoro.preisitence.heart;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetAnxiousAction extends AbsAction{

	@Override
	public void constructRequest() {
		HashMap<String, String > map =new HashMap<String, String>();
		map.put("DeviceID", "2");
		requestData =constructJson(map);
		// Appends to the inherited url, so each call lengthens it again.
		url =url+"/psychology/getAnxiousQuestion";
		
	}

}
