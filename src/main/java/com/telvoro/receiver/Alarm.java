/*
 * Holds one alarm time as an hour and a minute, and marks whether it falls on the next day.
 */
package com.telvoro.receiver;

/***
 * 临时用来存储Alarm 实体的Bean
 */
public class Alarm {
	public int UseHour;
	public int UseMinute;
	public boolean nextDay=false;
}
