/*
 * Plain holder for one medicine's details, filled field by field by GetMedicineInfoModule.
 */
package com.telvoro.preisitence.heart;

public class MedicalInfo {
	public String  Contraindication;
	public String  GenericName;
	public String  Indication;
	public String  MedicineID;
	public String  Producer;
	public String  ProductName;
	public String  SideEffect;
	public String  Attention;
}
