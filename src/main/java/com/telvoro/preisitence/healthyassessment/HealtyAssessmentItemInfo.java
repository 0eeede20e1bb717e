/*
 * Holds one assessment item, an Item and its ValueType, both as strings, built by
 * HealthyAssessmentModule.parseListInfo for each array element; it is Serializable.
 */
package com.telvoro.preisitence.healthyassessment;

import java.io.Serializable;

public class HealtyAssessmentItemInfo implements Serializable {

	String Item;
	String ValueType;
	public String getItem() {
		return Item;
	}
	public void setItem(String item) {
		Item = item;
	}
	public String getValueType() {
		return ValueType;
	}
	public void setValueType(String valueType) {
		ValueType = valueType;
	}
	
	
}
