/*
 * Holds one symptom's code and tested state, both as strings.
 */
package com.telvoro.presistence.symptom;

public class StatusInfo {
	public String SymptomCode;
	public String HasTested;
}
