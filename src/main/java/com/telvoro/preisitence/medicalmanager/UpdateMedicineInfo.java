/*
 * One scheduled dose of a medicine, with each value kept as the string the server sent.
 */
package com.telvoro.preisitence.medicalmanager;

public class UpdateMedicineInfo {
	public String UseHour;
	public String UseMinute;
	public String Dosage;
	public String UseType;
	public String IsDelete;
	public String UMID;
	
	public String MedicineName;
	public String MedicineID;
}
