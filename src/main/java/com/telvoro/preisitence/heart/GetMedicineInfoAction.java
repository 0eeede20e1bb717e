/*
 * Builds the request for one medicine's details, sending DeviceID "2" and the MedicineID given to
 * the constructor.
 */
package com.telvoro.preisitence.heart;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetMedicineInfoAction extends AbsAction{

	String MedicineID ;

    public GetMedicineInfoAction(String medicineID ){
    	
    	 MedicineID=medicineID;
    	 
    }
	
	@Override
	public void constructRequest() {
		
		HashMap<String, String > map =  new HashMap<String, String>();
		
		map.put("DeviceID", "2");
		// A null MedicineID goes into the map unchanged.
		map.put("MedicineID", MedicineID);
		requestData =constructJson(map);
		// Appends to the inherited url, so call this once.
		url =url+"/medicine/getMedicineInfo";
	}

}
