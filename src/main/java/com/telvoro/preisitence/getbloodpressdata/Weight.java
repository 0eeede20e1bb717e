/*
 * Plain holder for one weight record, filled by GetWeightModule.
 */
package com.telvoro.preisitence.getbloodpressdata;

/**
 * 体重数据
 */
public class Weight {
	public String Date;
	public String Weight;
}
