/*
 * Holds one dose time as hour and minute strings, with every medicine entry taken at that time.
 */
package com.telvoro.activity.user.medicalmanage;

import com.telvoro.preisitence.medicalmanager.UpdateMedicineInfo;

import java.util.ArrayList;
import java.util.List;

public class MedicineTimeInfo {
	public String userHour;	
	
	public String userMinute;
	
	public List<UpdateMedicineInfo> list = new ArrayList<UpdateMedicineInfo>();
	
}
