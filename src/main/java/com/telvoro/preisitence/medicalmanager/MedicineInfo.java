package com.telvoro.preisitence.medicalmanager;

import java.util.List;

/**
 * A medicine of the user (with its dose times in list) or a search result (ID, name, producer).
 */
public class MedicineInfo {

	String MedicineID;
	String MedicineName;
	String Producer;
	String UMID;
	List<UpdateMedicineInfo> list;

	public String getMedicineID() {
		return MedicineID;
	}

	public void setMedicineID(String medicineID) {
		MedicineID = medicineID;
	}

	public String getMedicineName() {
		return MedicineName;
	}

	public void setMedicineName(String medicineName) {
		MedicineName = medicineName;
	}

	public String getProducer() {
		return Producer;
	}

	public void setProducer(String producer) {
		Producer = producer;
	}

	public String getUMID() {
		return UMID;
	}

	public void setUMID(String uMID) {
		UMID = uMID;
	}

	public List<UpdateMedicineInfo> getList() {
		return list;
	}

	public void setList(List<UpdateMedicineInfo> list) {
		this.list = list;
	}
}
