/*
 * Holds one test record's date and conclusion, both as strings.
 */
package com.telvoro.presistence.symptom;

public class TestList {
	public String TestDate;
	public String Conclusion;
}
