package com.telvoro.preisitence.drink;

/**
 * 一组安全提示 
 * 
 */
public class WarnType {

	/**
	 * 警告类型  
	 */
	public String WarnType;
	/**
	 * 警告信息
	 */
	public String WarnMessage;
}
