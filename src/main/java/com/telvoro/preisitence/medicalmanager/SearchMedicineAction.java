/*
 * Builds a medicine search request. When constructRequest runs, it sends the constructor's keyword
 * with DeviceID "2" to the searchMedicine endpoint.
 */
package com.telvoro.preisitence.medicalmanager;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SearchMedicineAction extends AbsAction{
  String Keyword;
  public SearchMedicineAction(String Keyword) {
	this.Keyword=Keyword;
}
	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap();
		map.put("DeviceID", "2");
		map.put("Keyword", Keyword);
		requestData = constructJson(map);
		url += "/medicine/searchMedicine";
	}

}
