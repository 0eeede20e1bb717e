/*
 * Pairs a date string with the history records listed under it.
 */
package com.telvoro.preisitence.nosmoking;

import java.util.List;

public class GetUserQuitSmokingHistoryTimeItem {
	public String date;
	public List<GetUserQuitSmokingHistoryData> list;
	
}
