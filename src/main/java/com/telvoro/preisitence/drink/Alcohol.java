package com.telvoro.preisitence.drink;

/**
 * 死亡数据---酒精摄入量图表
 * 
 */
public class Alcohol {

	/**
	 * 单位毫升（ml）
	 */
	public String Alcohol;
	/**
	 * yyyyMM 01-12
	 */
	public String DataTime;

}
