/*
 * Builds a paged request for the user's messages. The caller supplies the paging cursor and page
 * size, which are sent, like all other values, as strings.
 */
package com.telvoro.presistence.getmessagerecord;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetMessageRecordACtion extends AbsAction{
	String DeviceID,UserID,LoginToken,LastMessageTime,PageSize;
    /**
     * LastMessageTime and PageSize are forwarded unchanged. The code applies no format or range
     * checks, so their meaning is left to the server.
     */
    public GetMessageRecordACtion(String DeviceID, String UserID,String LoginToken,String LastMessageTime,String PageSize){
    	this.DeviceID=DeviceID;
    	this.UserID=UserID;
    	this.LoginToken=LoginToken;
    	this.LastMessageTime=LastMessageTime;
    	this.PageSize=PageSize;
    }
	@Override
	public void constructRequest() {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("LastMessageTime", LastMessageTime);
		map.put("PageSize", PageSize);
		requestData=constructJson(map);
		// Appends to the inherited url, so a second constructRequest call doubles the path.
		url+="/contact/getUserMessage";
	}

}
